package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.renderscript.RenderScript;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableKt;

import coil.ImageLoader;
import coil.ImageLoaders;
import coil.request.ImageRequest;
import coil.size.Scale;

/**
 * The app's image loader (Coil underneath): one shared instance, made once on the application
 * context by its first user. Made with a RenderScript context instead, it is the face control's
 * holder of that context and of the 3x3 convolution its blur method 1 runs on the grey frame (a
 * Laplacian, whose response is strongest at sharp edges).
 */
public final class ImageLoaderHolder {
    public static ImageLoaderHolder instance;

    public final Context context;
    public final ImageLoader imageLoader;

    public final RenderScript renderScript;
    public final float[] coefficients = {0f, 1f, 0f, 1f, -4f, 1f, 0f, 1f, 0f};

    public ImageLoaderHolder(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader.Builder(context).build();
        this.renderScript = null;
    }

    public ImageLoaderHolder(RenderScript renderScript) {
        this.context = null;
        this.imageLoader = null;
        this.renderScript = renderScript;
    }

    /**
     * Loads url into view. placeholderRes shows while loading, errorRes when it fails (0: none);
     * a null scale keeps the view's scale type. FitCenter fits the image whole into the view's size
     * as it loads and leaves the view's scale type as it is (a CircleImageView takes no other).
     */
    public final void load(String url, ImageView view, int placeholderRes, int errorRes, ImageScale scale) {
        ImageRequest.Builder request = new ImageRequest.Builder(context)
            .data(url)
            .placeholder(placeholderRes)
            .error(errorRes)
            .target(view);
        if (scale == ImageScale.CenterInside) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (scale == ImageScale.FitCenter) {
            request.scale(Scale.FIT);
        }
        imageLoader.enqueue(request.build());
    }

    /**
     * Loads url on the calling thread (not the main one); null when it could not be loaded.
     */
    public final Bitmap loadBitmap(String url) {
        Drawable drawable = ImageLoaders.executeBlocking(imageLoader, new ImageRequest.Builder(context).data(url).build()).getDrawable();
        return drawable == null ? null : DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }
}
