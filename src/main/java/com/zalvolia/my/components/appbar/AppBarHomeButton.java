/*
 * Home button variant with its own layout; it hides its separators after binding views and ignores
 * badge text.
 */
package com.zalvolia.my.components.appbar;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvolia.geo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AppBarButton;

public class AppBarHomeButton extends AppBarButton {
    

    public AppBarHomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getButtonLayoutResource() {
        return R.layout.view_appbar_home_button;
    }
    
    @Override
    public final void bindViews() {
        super.bindViews();
        
        CircleImageView avatar = (CircleImageView) findViewById(R.id.view_appbar_button_avatar);
        hideSeparators();
    }

    
    /**
     * The empty body means badge text set through this method is never displayed.
     */
    @Override
    public void setBadgeText(String badgeText) {
    }

}
