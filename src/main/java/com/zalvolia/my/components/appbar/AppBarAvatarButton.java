/*
 * Avatar variant of the app bar button: it inflates an avatar layout and, when given a URL, hides
 * its icon and shows an image loaded through the shared ImageLoaderHolder.
 */
package com.zalvolia.my.components.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalvolia.geo.R;
import com.zalvolia.my.data.model.WMContact;

import unnamed.AppBarButton;
import unnamed.ImageLoaderHolder;
import unnamed.ImageScale;

public class AppBarAvatarButton extends AppBarButton {
    
    /**
     * Image view for the loaded avatar; set in bindViews.
     */
    public ImageView avatarImage;
    
    
    
    public AppBarAvatarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    
    @Override
    public int getButtonLayoutResource() {
        // Layout that bindViews expects to contain the view_appbar_button_avatar image view.
        return R.layout.view_appbar_avatar_button;
    }
    
    
    
    @Override
    public final void bindViews() {
        super.bindViews();
        avatarImage = (ImageView)findViewById(R.id.view_appbar_button_avatar);
        hideSeparators();
    }
    
    
    
    /**
     * Swaps the icon for the avatar image, then loads the URL with CenterInside scaling, passing
     * WMContact.getPassportMicroLogoResourceId(0) to the loader as its fourth argument.
     */
    public final void showAvatar(String anAvatarURL) {
        
        // Включить аватар
        iconView.setVisibility(View.GONE);
        avatarImage.setVisibility(View.VISIBLE);
        
        Context tContext = getContext();
        // Загрузчик картинок создаётся один раз
        if (ImageLoaderHolder.instance == null) {
            ImageLoaderHolder.instance = new ImageLoaderHolder(tContext.getApplicationContext());
        }
        ImageLoaderHolder tLoader = ImageLoaderHolder.instance;
        // Загрузить авик
        tLoader.load(anAvatarURL,
            avatarImage,
            0,
                    WMContact.getPassportMicroLogoResourceId(0),
                    ImageScale.CenterInside);
    }
    
    
    
    public void setAvatar(String anAvatarURL) {
        // Same as showAvatar.
        showAvatar(anAvatarURL);
    }
    
}
