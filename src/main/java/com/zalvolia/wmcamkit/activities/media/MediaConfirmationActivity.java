/*
 * Full-screen confirmation screen that previews a file named in the launching Intent and offers
 * repeat, confirm and reject actions on a bottom bar. onCreate first sets a canceled result. It
 * then reads the extras, checks the file, derives a MIME type from its extension and shows one of
 * the photo, video or document previews. Later lifecycle calls reapply immersive mode, pause and
 * then stop the video preview, and finally release the view references.
 */
package com.zalvolia.wmcamkit.activities.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvolia.geo.R;
import com.zalvolia.wmcamkit.internal.ConfirmationBottomBar;
import com.zalvolia.wmcamkit.view.DocumentPreviewView;
import com.zalvolia.wmcamkit.view.PhotoPreviewView;
import com.zalvolia.wmcamkit.view.VideoPlayerView;

import java.io.File;
import java.net.URLConnection;

import kotlin.text.StringsKt;
import unnamed.MediaConfirmationAction;
import unnamed.MediaKind;

public final class MediaConfirmationActivity extends AppCompatActivity {

    /**
     * The result set at startup and again when the file cannot be shown.
     */
    public static final int defaultResult = Activity.RESULT_CANCELED;
    public VideoPlayerView videoPreview;
    public DocumentPreviewView documentPreview;
    public PhotoPreviewView photoPreview;
    public ConfirmationBottomBar bottomBar;

    public MediaConfirmationActivity() {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status and navigation bars in sticky immersive mode and lays content out under
        // them. onResume applies the same flags again each time the screen returns.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_media_confirmation);

        this.videoPreview = findViewById(R.id.cfVideoPreview);
        this.documentPreview = findViewById(R.id.cfDocumentPreview);
        this.photoPreview = findViewById(R.id.cfPhotoPreview);

        this.bottomBar = findViewById(R.id.space);
        // Because this is set before anything else happens, leaving the screen before any other
        // result is set reports it as canceled.
        this.setResult(defaultResult);

        Intent intent = this.getIntent();
        // With no intent, or below with no bottom bar, nothing is previewed and only the canceled
        // result remains set.
        if (intent != null) {
            // The "data" extra holds a URI string. Only its path is used, so it has to name a
            // local file.
            Uri fileUri = Uri.parse(intent.getStringExtra("data"));
            boolean repeatAction = intent.getBooleanExtra("repeatAction", false);
            String header = intent.getStringExtra("header");
            String customPositiveBtnText = intent.getStringExtra("positiveBtnText");

            ConfirmationBottomBar bottomBar = this.bottomBar;
            if (bottomBar != null) {
                bottomBar.setShowRepeatAction(repeatAction);
                // The same action class is built for all three buttons, with a different code per
                // setter: 0 for repeat, 1 for confirm, 2 for reject.
                bottomBar.setOnRepeatAction(new MediaConfirmationAction(this, 0));
                bottomBar.setOnConfirmAction(new MediaConfirmationAction(this, 1));
                bottomBar.setOnRejectAction(new MediaConfirmationAction(this, 2));
                // The header view keeps its layout text unless a non-empty header extra is given.
                if (header != null && !header.isEmpty()) {
                    TextView headerTv = findViewById(R.id.cfHeader);
                    headerTv.setText(header);
                }
                File f = new File(fileUri.getPath());
                // A missing, unreadable or zero-length file is logged, and the activity finishes
                // with the canceled result.
                if (f.exists() && f.canRead() && f.length() > 0) {
                    // mime type
                    String fileExt = StringsKt.substringAfterLast(f.getName(), '.', "");
                    String mimeType;
                    try {
                        // No extension means no lookup, so the type falls to the binary default
                        // below.
                        if (!fileExt.isEmpty()) {
                            MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
                            mimeType = mimeMap.getMimeTypeFromExtension(fileExt);
                            if (mimeType == null) {
                                // The JDK's table is tried only when the platform map has no entry
                                // for the extension.
                                mimeType = URLConnection.guessContentTypeFromName(f.getName());
                            }
                        } else mimeType = null;
                    } catch (Throwable __igrn) {
                        // A lookup error also leaves the type unknown.
                        mimeType = null;
                    }

                    // presentation
                    if (mimeType == null) mimeType = "application/binary";
                    // Lowercased first because the prefix checks are case-sensitive: "Video/MP4"
                    // becomes "video/mp4" and is played as video.
                    mimeType = mimeType.toLowerCase();
                    MediaKind kind = MediaKind.Binary;
                    if (StringsKt.startsWith(mimeType, "image", false)) {
                        kind = MediaKind.Image;
                    } else if (StringsKt.startsWith(mimeType, "video", false)) {
                        kind = MediaKind.Video;
                    } else if (StringsKt.startsWith(mimeType, "text", false)) {
                        kind = MediaKind.Text;
                    }

                    // Each case hides the other previews, shows one and passes the file to it. A
                    // preview view that is absent is skipped rather than causing a failure.
                    switch (kind) {
                        case Image:
                            if (documentPreview != null) {
                                documentPreview.setVisibility(View.GONE);
                            }
                            if (videoPreview != null) {
                                videoPreview.setVisibility(View.GONE);
                            }
                            if (photoPreview != null) {
                                photoPreview.setVisibility(View.VISIBLE);
                                photoPreview.setImageFile(f);
                            }
                            break;
                        case Video:
                            if (documentPreview != null) {
                                documentPreview.setVisibility(View.GONE);
                            }
                            if (photoPreview != null) {
                                photoPreview.setVisibility(View.GONE);
                            }
                            if (videoPreview != null) {
                                videoPreview.setVisibility(View.VISIBLE);
                                try {
                                    // A failed prepare is swallowed, and the video view stays
                                    // visible.
                                    videoPreview.prepare(Uri.fromFile(f), true);
                                } catch (Throwable __ignrn) {
                                }
                            }
                            break;
                        case Text:
                            if (photoPreview != null) {
                                photoPreview.setVisibility(View.GONE);
                            }
                            if (videoPreview != null) {
                                videoPreview.setVisibility(View.GONE);
                            }
                            // text is shown like any other document
                        case Binary:
                        default:
                            if (photoPreview != null) {
                                photoPreview.setVisibility(View.GONE);
                            }
                            if (videoPreview != null) {
                                videoPreview.setVisibility(View.GONE);
                            }
                            if (documentPreview != null) {
                                documentPreview.setVisibility(View.VISIBLE);
                                documentPreview.setDocument(f);
                            }
                    }

                    // The positive button text is set only once a file passes the checks.
                    bottomBar.setCustomPositiveText(customPositiveBtnText);


                } else {
                    Log.e("WMCamKit-MCA", "Non existing, empty or unreadable file, cannot process: " + f.getAbsolutePath());
                    this.setResult(defaultResult);
                    this.finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onPause() {
        if (videoPreview != null) {
            // Playback pauses whenever the screen leaves the foreground.
            videoPreview.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (videoPreview != null) {
            // The video is stopped before super.onDestroy, and all view references are cleared
            // afterwards.
            videoPreview.stop();
        }
        super.onDestroy();
        this.videoPreview = null;
        this.bottomBar = null;
        this.documentPreview = null;
        this.photoPreview = null;
    }
}
