/*
 * Displays a photo in a zoomable image view, loading it asynchronously through Coil from either a
 * file or a content Uri. Both setters funnel into loadImage and differ only in whether the loaded
 * image may be written to Coil's disk cache.
 */
package com.zalvolia.wmcamkit.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.k2.zoomimageview.ZoomImageView;
import com.zalvolia.geo.R;

import java.io.File;

import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import coil.request.ImageRequest;

public final class PhotoPreviewView extends FrameLayout {
    public final ZoomImageView zoomer;

    public PhotoPreviewView(Context context, AttributeSet attributes) {
        super(context, attributes, 0);

        LayoutInflater.from(context).inflate(R.layout.wm_camera_photo_preview, this, true);
        final ProgressBar pb = (ProgressBar) findViewById(R.id.photoViewZoomerGeneralProgress);
        this.zoomer = (ZoomImageView) findViewById(R.id.photoViewZoomer);

    }

    /**
     * imagePath is typed as Comparable so both File and Uri can be passed as Coil request data.
     */
    public final void loadImage(final Comparable imagePath, boolean isLibraryImage) {

        final ZoomImageView imageView = this.zoomer;
        final Context imViewContext = imageView.getContext();

        // Without a context no request is built and the view keeps its current image.
        if (imViewContext != null) {
            final ImageLoader requestMgr = Coil.imageLoader(imViewContext);
            final ImageRequest.Builder urlRequest = new ImageRequest.Builder(imViewContext);
            urlRequest.data(imagePath);
            urlRequest.target(imageView);
            urlRequest.memoryCachePolicy(CachePolicy.ENABLED);
            // Only Uri loads from setImageUri are written to the disk cache; file loads from
            // setImageFile use the memory cache alone.
            urlRequest.diskCachePolicy(isLibraryImage ? CachePolicy.ENABLED : CachePolicy.DISABLED);

            requestMgr.enqueue(urlRequest.build());
        }

    }

    public final void setImageFile(File imageFile) {
        this.loadImage(imageFile, false);
    }

    public final void setImageUri(Uri imageUri) {
        this.loadImage(imageUri, true);
    }

    public final ZoomImageView getZoomer() {
        return this.zoomer;
    }

}
