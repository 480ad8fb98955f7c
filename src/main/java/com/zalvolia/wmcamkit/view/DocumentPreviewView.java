/*
 * Shows a document as just its file name, inflating a preview layout into itself and writing the
 * name into its text view.
 */
package com.zalvolia.wmcamkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvolia.geo.R;

import java.io.File;

public final class DocumentPreviewView extends FrameLayout {
    public final TextView nameView;

    public DocumentPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final LayoutInflater inflater = LayoutInflater.from(context);
        this.nameView = (TextView) inflater.inflate(R.layout.wm_camera_document_preview, this, true).findViewById(R.id.cfDocName);

    }

    public final void setDocument(final File documentFilePath) {

        // A null file leaves whatever name was shown before; getName gives only the last path
        // segment, so the folder is never shown.
        if (documentFilePath != null) {
            nameView.setText(documentFilePath.getName());
        }

    }


}
