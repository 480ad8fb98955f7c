/*
 * Base activity that gives subclasses two public settings: a swipe threshold of 0.15 and an
 * interpolator field seeded from CamKitDefaults.notificationMode.
 */
package com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.activities;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.NotificationMode;
import unnamed.CamKitDefaults;

public class BaseTakeActivity extends AppCompatActivity {
    public float swipeThreshold = 0.15F;
    public NotificationMode interpolator = CamKitDefaults.notificationMode;

    public BaseTakeActivity() {
        super();
    }
}
