/*
 * Holds the paints, path and colour stops used to draw shadows. It sets three shades of black with
 * falling alpha, an ambient paint that starts at the darkest shade, and a transparent paint. It
 * also builds a dithered fill paint for corners, which the edge paint copies.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
	public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    public final Path shadowPath = new Path();
	public final Paint transparentPaint = new Paint();
	public final Paint ambientShadowPaint;
	public int startShadowColor;
    public int middleShadowColor;
    public int endShadowColor;
    /**
     * The colour arrays are only allocated here and are shared by every instance. The position
     * arrays give the matching gradient stops.
     */
    public static final int[] AMBIENT_SHADOW_COLORS = new int[3];
    public static final float[] AMBIENT_SHADOW_POSITIONS = new float[] {0.0F, 0.5F, 1.0F};
    public static final int[] SPOT_SHADOW_COLORS = new int[4];
    /**
     * 0.0 appears twice, so the first two spot colours start at the same point.
     */
    public static final float[] SPOT_SHADOW_POSITIONS = new float[] {0.0F, 0.0F, 0.5F, 1.0F};

	public ShadowPaints() {
		this.ambientShadowPaint = new Paint();
        // -16777216 is opaque black, 0xFF000000. setAlphaComponent replaces its alpha with 68, 20
        // and 0 out of 255 for the start, middle and end colours.
        this.startShadowColor = ColorUtils.setAlphaComponent(-16777216, 68);
        this.middleShadowColor = ColorUtils.setAlphaComponent(-16777216, 20);
        this.endShadowColor = ColorUtils.setAlphaComponent(-16777216, 0);
        this.ambientShadowPaint.setColor(this.startShadowColor);
        this.transparentPaint.setColor(Color.TRANSPARENT);
        this.cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerShadowPaint.setStyle(Paint.Style.FILL);
        // The copy constructor gives the edge paint the corner paint's dither flag and FILL style,
        // so it must run after the style is set.
        this.edgeShadowPaint = new Paint(this.cornerShadowPaint);
    }
}
