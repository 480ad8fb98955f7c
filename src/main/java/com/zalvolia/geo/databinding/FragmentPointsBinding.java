package com.zalvolia.geo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolia.geo.R;

/**
 * The views of fragment_points that PointsFragment keeps: the root, the list of points and the
 * message shown instead of an empty list.
 */
public final class FragmentPointsBinding {
    public final View root;
    public final RecyclerView list;
    public final TextView emptyMessage;

    public FragmentPointsBinding(View root, RecyclerView list, TextView emptyMessage) {
        this.root = root;
        this.list = list;
        this.emptyMessage = emptyMessage;
    }

    public static FragmentPointsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_points, parent, attachToParent);
        return new FragmentPointsBinding(root, root.findViewById(R.id.list), root.findViewById(R.id.empty_message));
    }

    public View getRoot() {
        return root;
    }
}
