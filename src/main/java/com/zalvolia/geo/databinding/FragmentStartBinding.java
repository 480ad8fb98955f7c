package com.zalvolia.geo.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_start that StartFragment keeps: the root, the progress bar, the start
 * button (start) and the divider above it.
 */
public final class FragmentStartBinding {
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final ConstraintLayout startLayout;
    public final View divider;

    public FragmentStartBinding(ConstraintLayout rootLayout, ProgressBar progressBar, ConstraintLayout startLayout, View divider) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.startLayout = startLayout;
        this.divider = divider;
    }
}
