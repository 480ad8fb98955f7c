/*
 * Overflow-menu button: a FrameLayout that inflates its layout, forwards clicks on its inner
 * container to one stored listener with itself as the clicked view, and keeps the current
 * AppBarAction as its tag.
 */
package com.zalvolia.my.components.appbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvolia.geo.R;

import unnamed.AppBarAction;

public class AppBarOverflowButton extends FrameLayout implements View.OnClickListener {

    public final View container;
    public View.OnClickListener clickListener;
    public final ImageView iconView;

    public AppBarOverflowButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The overridable layout getter is called from the constructor, so an override must not
        // rely on subclass fields, which are not yet initialised at that point.
        inflater.inflate(getButtonLayoutResource(), this, true);
        container = findViewById(R.id.view_appbar_button_container);
        iconView = ((ImageView) findViewById(R.id.view_appbar_button_icon));

        // Only the inner container gets a real view listener; its clicks come back through
        // onClick.
        container.setOnClickListener(this);
    }
    

    public int getButtonLayoutResource() {
        return R.layout.view_appbar_overflow_button;
    }
    
    
    public AppBarAction getAction() {
        return (AppBarAction) getTag();
    }

    /**
     * Доступ к View иконки кнопки.
     * 
     * @return экземпляр {@link ImageView}.
     */
    public ImageView getButtonIconObject() {
        return iconView;
    }

    
    @Override
    public final void onClick(final View view) {
        // Reports this button rather than the container as the clicked view, and drops the click
        // when no listener is stored.
        if (clickListener != null) clickListener.onClick(this);
    }
    
    
    /**
     * The action must be non-null; it is stored as the tag, which getAction reads back, and its
     * icon resource is applied.
     */
    public void setAction(final AppBarAction action) {
        setTag(action);
        setIcon(action.iconResId);
        if (action.title != null) {
            action.title.toUpperCase();
        }
        iconView.setVisibility(VISIBLE);
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The container is the view that receives clicks, so it is disabled too.
        container.setEnabled(enabled);
    }
    
    
    public void setIcon(final Bitmap iconariumBitmap) {
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageBitmap(iconariumBitmap);
    }
    
    
    public void setIcon(final int iconResourceId) {
        // Icons are centred without scaling, like the bitmap overload.
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(iconResourceId);
    }
    
    
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The listener is stored rather than passed to super, so only container clicks reach it
        // through onClick, and a later call replaces the earlier listener.
        clickListener = listener;
    }
    
    
    public void setText(final String s) {
        iconView.setVisibility(VISIBLE);
    }

}
