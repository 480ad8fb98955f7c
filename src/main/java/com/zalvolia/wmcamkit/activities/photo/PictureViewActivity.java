/*
 * Shows one image full screen from the "url" string extra and wires a share button to the same
 * parsed Uri. onCreate inflates the layout, finds the preview and loads the image into it.
 * onResume applies the same system UI flags again each time the activity returns to the
 * foreground, and onDestroy drops the preview reference.
 */
package com.zalvolia.wmcamkit.activities.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvolia.wmcamkit.view.PhotoPreviewView;

import unnamed.ClickHandler;

public final class PictureViewActivity extends AppCompatActivity {
    public static final int STABLE = 0;
    public PhotoPreviewView photoPreview;

    public PictureViewActivity() {
        super();
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Immersive full-screen system UI flags
        getWindow().getDecorView().setSystemUiVisibility(7942);
        setContentView(com.zalvolia.geo.R.layout.activity_photo_view);
        this.photoPreview = (PhotoPreviewView) findViewById(com.zalvolia.geo.R.id.photoPreview);
        Intent intent = getIntent();
        if (intent != null) {
            // The Uri is parsed once and shared by the preview and the share listener, so both act
            // on the same image.
            Uri uri = Uri.parse(intent.getStringExtra("url"));
            PhotoPreviewView preview = this.photoPreview;
            // The null check covers a layout without a photoPreview view; the share button is
            // wired either way.
            if (preview != null) {
                preview.setImageUri(uri);
            }
            findViewById(com.zalvolia.geo.R.id.btnWmkitSharePhoto).setOnClickListener(new ClickHandler(1, this, uri));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the field means the destroyed activity no longer holds the preview view.
        photoPreview = null;
    }
}
