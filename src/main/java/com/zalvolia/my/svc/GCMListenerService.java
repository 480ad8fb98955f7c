/*
 * Receives Firebase Cloud Messaging callbacks. Each new registration token is stored in
 * preferences and then registered. Each data message whose JSON payload carries an "event" object
 * is passed to an event handler. Both collaborators come from a component manager that
 * generatedComponent builds lazily, and onCreate pulls them out once, before super.onCreate.
 */
package com.zalvolia.my.svc;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import unnamed.AppSingletons;
import unnamed.ComponentManager;
import unnamed.GeneratedServiceComponent;
import unnamed.PushEventHandler;
import unnamed.PushRegistrar;
import unnamed.ServiceComponentImpl;
import unnamed.ServiceComponentManager;

public class GCMListenerService extends FirebaseMessagingService implements ComponentManager {

    public PushRegistrar registrar;

    public PushEventHandler eventHandler;

    /**
     * Volatile so that a manager built inside the lock is seen fully constructed by threads that
     * read it without locking.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager exists; the second, under the lock,
        // keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // dependencies are taken from the generated component only once
        if (!injected) {
            injected = true;
            // The generated component must be a ServiceComponentImpl, or this cast throws.
            AppSingletons singletons = ((ServiceComponentImpl) (GeneratedServiceComponent) generatedComponent()).singletons;
            registrar = (PushRegistrar) singletons.pushRegistrarProvider.get();
            eventHandler = (PushEventHandler) singletons.pushEventHandlerProvider.get();
        }
        super.onCreate();
    }

    @Override
    public void onNewToken(String registrationId) {
        super.onNewToken(registrationId);
        try {
            PushRegistrar registrar = this.registrar;
            ((SharedPreferences) registrar.settings.preferences).edit().putString("osregidv3", registrationId).apply();
            registrar.register(registrationId);
        } catch (Throwable thr) {
            FirebaseCrashlytics.getInstance().recordException(thr);
            Log.e("GCMListenerService", thr.getMessage(), thr);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        String payload = "";
        Map<String, String> data = message.getData();
        if (data != null) {
            payload = data.get("payload");
        }
        // A missing or empty "payload" entry falls back to the "event" entry; either string must
        // parse as a JSON object whose "event" member is itself an object.
        if (TextUtils.isEmpty(payload)) {
            payload = data != null ? data.get("event") : "";
        }

        PushEventHandler eventHandler = this.eventHandler;
        if (!TextUtils.isEmpty(payload)) {
            try {
                JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
                // Objects without an "event" member are dropped silently.
                if (json.has("event")) {
                    eventHandler.handle(this, json.get("event").getAsJsonObject());
                }
            } catch (Throwable ignored) {
                // malformed payloads are ignored
            }
        }
    }
}
