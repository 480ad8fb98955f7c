/*
 * Passes the context and XML attributes straight to AppCompatImageView, adding no behavior.
 */
package com.zalvolia.my.components.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WMImageView extends AppCompatImageView {

	public WMImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}
}
