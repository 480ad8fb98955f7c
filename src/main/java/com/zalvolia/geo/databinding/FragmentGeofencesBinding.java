package com.zalvolia.geo.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_geofences that GeoFencesFragment keeps: the root, the message shown
 * instead of an empty list, and the list of fences.
 */
public final class FragmentGeofencesBinding {
    public final ConstraintLayout root;
    public final TextView emptyMessage;
    public final RecyclerView list;

    public FragmentGeofencesBinding(ConstraintLayout root, TextView emptyMessage, RecyclerView list) {
        this.root = root;
        this.emptyMessage = emptyMessage;
        this.list = list;
    }
}
