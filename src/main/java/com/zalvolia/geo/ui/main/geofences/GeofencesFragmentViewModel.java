package com.zalvolia.geo.ui.main.geofences;

import android.location.Geocoder;

import unnamed.BaseWrapper;
import unnamed.CoroutineIntrinsics;
import unnamed.CoroutineLauncher;
import unnamed.Dispatchers;
import unnamed.EventBus;
import unnamed.FenceNotifier;
import unnamed.LoadFencesCoroutine;

public final class GeofencesFragmentViewModel extends BaseWrapper {
    public final EventBus groupsData;
    public final EventBus onRangeChanged;
    public final FenceNotifier repository;
    public final Geocoder geocoder;
    public final long pageSize;
    public long GoToMyLocation;

    public GeofencesFragmentViewModel(FenceNotifier repository,
                                      Geocoder geocoder) {
        this.repository = repository;
        this.geocoder = geocoder;
        // Page size: each non-reset refresh moves the offset by 30.
        this.pageSize = 30L;
        this.onRangeChanged = new EventBus();
        this.groupsData = new EventBus();
        // The first load starts at offset 0.
        refresh(true);
    }

    // Starts over from the first page when reset is true, otherwise moves on by one page, then loads in the background.
    public final void refresh(boolean reset) {
        if (!reset) {
            // Example: after a reset, two further refreshes give offsets 30 and 60.
            this.GoToMyLocation += this.pageSize;
        } else {
            this.GoToMyLocation = 0L;
        }
        // Each call starts a new background load; earlier loads are not cancelled here.
        CoroutineLauncher.launch(CoroutineIntrinsics.viewModelScope(this), Dispatchers.b, new LoadFencesCoroutine(this, null), 2);
    }
}
