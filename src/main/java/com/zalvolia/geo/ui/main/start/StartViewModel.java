package com.zalvolia.geo.ui.main.start;

import unnamed.BaseWrapper;
import unnamed.Dispatcher;
import unnamed.SessionManager;
import unnamed.SoapRequestSender;

/**
 * Holds the services injected for the start screen and adds no logic of its own.
 */
public final class StartViewModel extends BaseWrapper {
    public final SoapRequestSender repository;
    public final SessionManager session;
    public final Dispatcher dispatcher;

    public StartViewModel(SoapRequestSender aRepository, SessionManager aSession, Dispatcher aEvent) {
        this.repository = aRepository;
        this.session = aSession;
        this.dispatcher = aEvent;
    }
}
