/*
 * Holds the paging offset for the geofence list and starts a background load whenever it changes.
 * Construction resets the offset to 0 and loads the first page, and each refresh launches
 * LoadFencesCoroutine with this model on the IO dispatcher. Results are meant to reach observers
 * through groupsData and onRangeChanged.
 */
package com.zalvolia.geo.ui.main.geofences;

import android.location.Geocoder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.FenceNotifier;
import unnamed.FenceRepository;
import unnamed.LoadFencesCoroutine;

public final class GeofencesFragmentViewModel extends ViewModel {
    public final MutableLiveData groupsData;
    public final MutableLiveData onRangeChanged;
    public final FenceNotifier repository;
    public final FenceRepository fenceStore;
    public final Geocoder geocoder;
    public final long pageSize;
    /**
     * Current paging offset, always a multiple of pageSize.
     */
    public long GoToMyLocation;

    public GeofencesFragmentViewModel(FenceNotifier repository,
                                      FenceRepository fenceStore,
                                      Geocoder geocoder) {
        this.repository = repository;
        this.fenceStore = fenceStore;
        this.geocoder = geocoder;
        this.pageSize = 30L;
        this.onRangeChanged = new MutableLiveData();
        this.groupsData = new MutableLiveData();
        refresh(true);
    }

    // Starts over from the first page when reset is true, otherwise moves on by one page, then loads in the background.
    public final void refresh(boolean reset) {
        if (!reset) {
            // After a reset, two refresh(false) calls move the offset from 0 to 30 and then to 60.
            this.GoToMyLocation += this.pageSize;
        } else {
            this.GoToMyLocation = 0L;
        }
        // Each call starts a new coroutine in viewModelScope, and nothing here cancels one already
        // running.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadFencesCoroutine(this));
    }
}
