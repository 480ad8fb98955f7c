/*
 * Rebuilds objects from a Parcel, and type picks which class is built. Most cases hand the parcel
 * to the target class's own Parcel constructor. Cases 2, 3, 9, 10, 22, 26 and the default read the
 * fields themselves. Because each case reads its fields in a fixed order, that order must match
 * the order in which the object was written, or later fields pick up the wrong values.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;
import com.google.android.exoplayer2.metadata.mp4.MdtaMetadataEntry;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector$Parameters;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector$SelectionOverride;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.zalvolia.my.data.model.FaceControlGesture$$Parcelable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * One Creator serves many parcelable classes, and type selects which one. createFromParcel and
 * newArray must map each index to the same class. Any index outside 0 to 28 falls through to the
 * media session token. Type 16, the face gestures pack, is GesturesPackCreator.
 */
public final class ParcelableCreatorFactory
        implements android.os.Parcelable.Creator<Object> {
    /**
     * Set once and final, so a given instance always builds and sizes arrays for the same class.
     */
    public final int type;

    /**
     * Takes any int without checking it; values with no matching case get the default branch in
     * both methods.
     */
    public ParcelableCreatorFactory(int type) {
        this.type = type;
    }

    /**
     * Reads from the parcel's current position, so the data must start exactly where this type's
     * fields were written.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                return new ActivityResult(parcel);
            }
            case 1: {
                return new ApicFrame(parcel);
            }
            // The string comes first in the parcel even though the constructor takes the int
            // first; a null string throws NullPointerException.
            case 2: {
                String value = parcel.readString();
                Objects.requireNonNull(value);
                int code = parcel.readInt();
                return new AppInfoTable(code, value);
            }
            case 3: {
                BadgeState$State result = new BadgeState$State();
                // defaults, then the parcelled values
                result.K = 255;
                result.M = -2;
                result.N = -2;
                result.O = -2;
                result.U = Boolean.TRUE;

                // The reads below must keep the writer's exact sequence; note that d0 comes before
                // b0 and c0, so reordering them would swap values. Boxed fields go through
                // readSerializable, so they may come back null.
                result.e = parcel.readInt();
                result.D = (Integer) parcel.readSerializable();
                result.E = (Integer) parcel.readSerializable();
                result.F = (Integer) parcel.readSerializable();
                result.G = (Integer) parcel.readSerializable();
                result.H = (Integer) parcel.readSerializable();
                result.I = (Integer) parcel.readSerializable();
                result.J = (Integer) parcel.readSerializable();
                result.K = parcel.readInt();
                result.L = parcel.readString();
                result.M = parcel.readInt();
                result.N = parcel.readInt();
                result.O = parcel.readInt();
                result.Q = parcel.readString();
                result.R = parcel.readString();
                result.S = parcel.readInt();
                result.T = (Integer) parcel.readSerializable();
                result.V = (Integer) parcel.readSerializable();
                result.W = (Integer) parcel.readSerializable();
                result.X = (Integer) parcel.readSerializable();
                result.Y = (Integer) parcel.readSerializable();
                result.Z = (Integer) parcel.readSerializable();
                result.a0 = (Integer) parcel.readSerializable();
                result.d0 = (Integer) parcel.readSerializable();
                result.b0 = (Integer) parcel.readSerializable();
                result.c0 = (Integer) parcel.readSerializable();
                // U is read here as a serializable Boolean, after the Integer block, and replaces
                // the default set above.
                result.U = (Boolean) parcel.readSerializable();
                // P holds a Locale and is read as a serializable value.
                result.P = (Locale) parcel.readSerializable();
                result.e0 = (Boolean) parcel.readSerializable();
                return result;
            }
            case 4: {
                return new BinaryFrame(parcel);
            }
            case 5: {
                return new ChapterFrame(parcel);
            }
            case 6: {
                return new ChapterTocFrame(parcel);
            }
            case 7: {
                return new ColorInfo(parcel);
            }
            case 8: {
                return new CommentFrame(parcel);
            }
            case 9: {
                // The single long read from the parcel is the only constructor argument.
                long readLong = parcel.readLong();
                return new DateValidatorPointBackward(readLong);
            }
            case 10: {
                long readLong = parcel.readLong();
                return new DateValidatorPointForward(readLong);
            }
            case 11: {
                return new DefaultTrackSelector$Parameters(parcel);
            }
            case 12: {
                return new DefaultTrackSelector$SelectionOverride(parcel);
            }
            case 13: {
                return new DownloadRequest(parcel);
            }
            case 14: {
                return new DrmInitData(parcel);
            }
            case 15: {
                return new EventMessage(parcel);
            }
            case 17: {
                return new Format(parcel);
            }
            case 18: {
                return new GeobFrame(parcel);
            }
            case 19: {
                return new HlsTrackMetadataEntry(parcel);
            }
            case 20: {
                return new IcyHeaders(parcel);
            }
            case 21: {
                return new IcyInfo(parcel);
            }
            case 22: {
                // The sender is required and throws NullPointerException when absent; the Intent
                // read next may be null.
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(parcelable);
                IntentSender sender = (IntentSender) parcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // flagsMask is read before flagsValues and both go to the constructor in that
                // order.
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new IntentSenderRequest(sender, intent, flagsMask, flagsValues);
            }
            case 23: {
                return new InternalFrame(parcel);
            }
            case 24: {
                return new MdtaMetadataEntry(parcel);
            }
            case 25: {
                return new MediaBrowserCompat$MediaItem(parcel);
            }
            case 26: {
                // convert the framework MediaDescription, restoring the media URI kept in the extras
                Object source = MediaDescription.CREATOR.createFromParcel(parcel);
                MediaDescriptionCompat compat = null;
                if (source != null) {
                    MediaDescription description = (MediaDescription) source;
                    String mediaId = description.getMediaId();
                    CharSequence title = description.getTitle();
                    CharSequence subtitle = description.getSubtitle();
                    CharSequence descriptionText = description.getDescription();
                    Bitmap iconBitmap = description.getIconBitmap();
                    Uri iconUri = description.getIconUri();
                    Bundle extras = description.getExtras();
                    if (extras != null) {
                        extras = BundleUtils.unparcel(extras);
                    }
                    Uri mediaUri;
                    if (extras != null) {
                        mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        mediaUri = null;
                    }
                    // When a media URI was stored in the extras, the two helper keys are removed.
                    // If the bundle holds exactly those two keys, such as {MEDIA_URI,
                    // NULL_BUNDLE_FLAG}, extras becomes null. A bundle such as {MEDIA_URI, "k"} is
                    // reduced to {"k"}.
                    if (mediaUri != null) {
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    // Falls back to the description's own media URI only when the extras carried
                    // none.
                    Uri uri = mediaUri == null ? description.getMediaUri() : mediaUri;
                    compat = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri,
                            extras, uri);
                    // Keeps the framework description inside the compat object in field K.
                    compat.K = description;
                }
                return compat;
            }
            case 27: {
                return new MediaMetadataCompat(parcel);
            }
            case 28: {
                return new MediaSessionCompat$QueueItem(parcel);
            }
            default: {
                // Reads a Parcelable with a null class loader and wraps it as a Token, with null
                // as the second constructor argument.
                Parcelable parcelable = parcel.readParcelable(null);
                return new MediaSessionCompat$Token(parcelable, null);
            }
        }
    }

    /**
     * Each case must give the same class that createFromParcel builds for that type, since the
     * array receives those objects. The new array holds only nulls, and a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 0: {
                return new ActivityResult[size];
            }
            case 1: {
                return new ApicFrame[size];
            }
            case 2: {
                return new AppInfoTable[size];
            }
            case 3: {
                return new BadgeState$State[size];
            }
            case 4: {
                return new BinaryFrame[size];
            }
            case 5: {
                return new ChapterFrame[size];
            }
            case 6: {
                return new ChapterTocFrame[size];
            }
            case 7: {
                return new ColorInfo[size];
            }
            case 8: {
                return new CommentFrame[size];
            }
            case 9: {
                return new DateValidatorPointBackward[size];
            }
            case 10: {
                return new DateValidatorPointForward[size];
            }
            case 11: {
                return new DefaultTrackSelector$Parameters[size];
            }
            case 12: {
                return new DefaultTrackSelector$SelectionOverride[size];
            }
            case 13: {
                return new DownloadRequest[size];
            }
            case 14: {
                return new DrmInitData[size];
            }
            case 15: {
                return new EventMessage[size];
            }
            case 17: {
                return new Format[size];
            }
            case 18: {
                return new GeobFrame[size];
            }
            case 19: {
                return new HlsTrackMetadataEntry[size];
            }
            case 20: {
                return new IcyHeaders[size];
            }
            case 21: {
                return new IcyInfo[size];
            }
            case 22: {
                return new IntentSenderRequest[size];
            }
            case 23: {
                return new InternalFrame[size];
            }
            case 24: {
                return new MdtaMetadataEntry[size];
            }
            case 25: {
                return new MediaBrowserCompat$MediaItem[size];
            }
            // Holds MediaDescriptionCompat even though case 26 of createFromParcel may return
            // null; a null entry fits any object array.
            case 26: {
                return new MediaDescriptionCompat[size];
            }
            case 27: {
                return new MediaMetadataCompat[size];
            }
            case 28: {
                return new MediaSessionCompat$QueueItem[size];
            }
            default: {
                return new MediaSessionCompat$Token[size];
            }
        }
    }
}
