package com.zalvolia.geo.ui.main.pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import unnamed.ClientConfig;
import unnamed.SessionManager;

/**
 * The pairing screen's model: state holds the outcome of the activation that PairLinkCoroutine
 * runs for the pairing link (a Result: the account's WMID, or the error), and the services the
 * activation uses.
 */
public final class PairViewModel extends ViewModel {
    public final MutableLiveData<Object> state = new MutableLiveData<>();
    public final ClientConfig settings;
    public final SessionManager sessionManager;

    public PairViewModel(ClientConfig aSettings, SessionManager aSessionManager) {
        this.settings = aSettings;
        this.sessionManager = aSessionManager;
    }
}
