package com.google.android.gms.location;

/**
 * Stand-in for Play services' SettingsClient (see LocationServices): the app keeps one but calls
 * none of its members.
 */
public final class SettingsClient {
    SettingsClient() {
    }
}
