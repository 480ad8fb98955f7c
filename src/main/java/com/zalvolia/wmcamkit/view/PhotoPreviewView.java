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

import unnamed.AA;
import unnamed.qL;
import unnamed.qU;

public final class PhotoPreviewView extends FrameLayout {
    public final ZoomImageView zoomer;

    public PhotoPreviewView(Context context, AttributeSet attributes) {
        super(context, attributes, 0);

        LayoutInflater.from(context).inflate(R.layout.wm_camera_photo_preview, this, true);
        final ProgressBar pb = (ProgressBar) findViewById(R.id.photoViewZoomerGeneralProgress);
        this.zoomer = (ZoomImageView) findViewById(R.id.photoViewZoomer);

    }

    /**
     * Takes Comparable so that both File and Uri, which each implement it, can be passed. Nothing
     * is loaded while the zoom view has no context.
     */
    public final void loadImage(final Comparable imagePath, boolean isLibraryImage) {

        final ZoomImageView imageView = this.zoomer;
        final Context imViewContext = imageView.getContext();

        if (imViewContext != null) {
            final qU requestMgr = qL.r(imViewContext);
            final AA urlRequest = new AA(imViewContext);
            urlRequest.c = imagePath;
            urlRequest.c(imageView);
            urlRequest.v = 1;
            urlRequest.w = isLibraryImage ? 1 : 4;

            requestMgr.b(urlRequest.a());
        }

    }

    /**
     * Files go through the non-library path.
     */
    public final void setImageFile(File imageFile) {
        this.loadImage(imageFile, false);
    }

    /**
     * Uris go through the library path.
     */
    public final void setImageUri(Uri imageUri) {
        this.loadImage(imageUri, true);
    }

    public final ZoomImageView getZoomer() {
        return this.zoomer;
    }

}
