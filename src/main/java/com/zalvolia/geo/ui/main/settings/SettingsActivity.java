/*
 * Settings screen that sets its layout and gives the app bar a title, a back icon and a click
 * listener. On first creation it places a SettingsScreen fragment in the settings container.
 */
package com.zalvolia.geo.ui.main.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvolia.my.components.appbar.AppBar;

import unnamed.ClickListener;
import unnamed.SettingsScreen;

public final class SettingsActivity extends Hilt_SettingsActivity {
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(com.zalvolia.geo.R.layout.settings_activity);
      AppBar bar = (AppBar) findViewById(com.zalvolia.geo.R.id.wm_id_appbar);
      bar.setTitle(com.zalvolia.geo.R.string.settings);
      bar.setHomeButton(com.zalvolia.geo.R.drawable.ic_arrow_back_white_24px);
      bar.setAppBarEventsListener(new ClickListener(this, 5));
      // On recreation the fragment manager restores the fragment already there, so replacing it
      // again would discard the restored one.
      if (bundle == null) {
         FragmentManager fragmentManager = getSupportFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.replace(com.zalvolia.geo.R.id.settings, new SettingsScreen(), null);
         transaction.commit();
      }
   }
}
