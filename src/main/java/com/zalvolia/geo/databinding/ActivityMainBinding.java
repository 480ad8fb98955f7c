/*
 * Holds the two ConstraintLayouts of activity_main, which are created together by inflate.
 */
package com.zalvolia.geo.databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvolia.geo.R;

/**
 * The views of activity_main: the root and the page (primary) that holds the navigation host.
 */
public final class ActivityMainBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout primary;

    public ActivityMainBinding(ConstraintLayout rootLayout, ConstraintLayout primary) {
        this.rootLayout = rootLayout;
        this.primary = primary;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; MainActivity then passes rootLayout to setContentView.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false);
        // primary is found inside the new root by R.id.primary and cast to ConstraintLayout.
        return new ActivityMainBinding(root, (ConstraintLayout) root.findViewById(R.id.primary));
    }
}
