/*
 * Mutable holder for media format attributes such as identifiers, MIME types, codecs, bitrates,
 * video size and frame rate, audio channels and sample rate, and DRM data, with every field public
 * and set directly by callers.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.video.ColorInfo;

import java.util.List;

public final class MediaFormat {
    public int maxInputSize;
    public String id;
    public String label;

    public int roleFlags;
    public int selectionFlags;
    public int bitrate;
    public int peakBitrate;
    public int accessibilityChannel;

    public int rotationDegrees;
    public float frameRate;
    public byte[] projectionData;
    public ColorInfo colorInfo;

    public Class containerClass;
    public String containerMimeType;
    public String sampleMimeType;

    public Metadata metadata;
    public String codecs;
    public List initData;

    public DrmInitData drmInitData;

    public long subsampleOffsetUs;

    public String language;

    public int encoderDelay;
    public int encoderPadding;

    public int encoding;

    public int width;
    public int height;
    public float pixelRatio;

    public int stereoMode;

    public int channelCount;
    public int sampleRate;


    /**
     * Sets most numeric fields to -1, pixelRatio to 1.0 and subsampleOffsetUs to Long.MAX_VALUE;
     * the rest, such as roleFlags, rotationDegrees, encoderDelay and every reference field, stay
     * zero or null.
     */
    public MediaFormat() {
        this.bitrate = -1;
        this.peakBitrate = -1;
        this.maxInputSize = -1;
        this.width = -1;
        this.height = -1;
        this.pixelRatio = 1.0F;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.encoding = -1;
        this.accessibilityChannel = -1;
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.frameRate = -1.0F;
        this.stereoMode = -1;
    }


    // Leaves every field at its zero default.
    public MediaFormat(int unused) {
    }
}
