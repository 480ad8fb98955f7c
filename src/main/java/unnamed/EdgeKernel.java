package unnamed;

import android.renderscript.RenderScript;

/**
 * The RenderScript context of analyzeFrame's method 1 and the 3x3 convolution it runs on the grey
 * frame: a Laplacian, whose response is strongest at sharp edges.
 */
public final class EdgeKernel {
    public final RenderScript renderScript;
    public final float[] coefficients = {0f, 1f, 0f, 1f, -4f, 1f, 0f, 1f, 0f};

    public EdgeKernel(RenderScript renderScript) {
        this.renderScript = renderScript;
    }
}
