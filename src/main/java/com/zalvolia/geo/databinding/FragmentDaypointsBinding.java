package com.zalvolia.geo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolia.geo.R;

/**
 * The views of fragment_daypoints that DayPointsFragment keeps: the root, the list of days and the
 * message shown instead of an empty list.
 */
public final class FragmentDaypointsBinding {
    public final View root;
    public final RecyclerView list;
    public final TextView emptyMessage;

    public FragmentDaypointsBinding(View root, RecyclerView list, TextView emptyMessage) {
        this.root = root;
        this.list = list;
        this.emptyMessage = emptyMessage;
    }

    public static FragmentDaypointsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_daypoints, parent, attachToParent);
        return new FragmentDaypointsBinding(root, root.findViewById(R.id.list), root.findViewById(R.id.empty_message));
    }

    public View getRoot() {
        return root;
    }
}
