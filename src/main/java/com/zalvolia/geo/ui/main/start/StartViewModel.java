/*
 * Holds the three collaborators passed to its constructor in final fields and adds no logic of its
 * own; the start fragment obtains it through a ViewModelProvider.
 */
package com.zalvolia.geo.ui.main.start;

import androidx.lifecycle.ViewModel;

import unnamed.KeyValueStore;
import unnamed.SessionManager;
import unnamed.SoapRequestSender;

public final class StartViewModel extends ViewModel {
    public final SoapRequestSender repository;
    public final SessionManager session;
    public final KeyValueStore dispatcher;

    public StartViewModel(SoapRequestSender aRepository, SessionManager aSession, KeyValueStore aEvent) {
        this.repository = aRepository;
        this.session = aSession;
        this.dispatcher = aEvent;
    }
}
