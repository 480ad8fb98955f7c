/*
 * Runs SOAP calls that need a server session. It reads the session id from memory or preferences,
 * opens and authenticates a new one when needed, and retries a call once after certain error
 * codes. execute is the entry point. recoverSession uses one static semaphore to let only one
 * renewal run at a time across all instances, and calls fetchSession, which saves the new id in
 * memory and in preferences.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalvolia.my.net.cmd.auth.WMAuthenticateSessionCommand;
import com.zalvolia.my.net.cmd.auth.WMCreateSessionCommand;
import com.zalvolia.my.net.cmd.err.WMGetErrDescCommand;

import java.io.IOException;
import java.util.concurrent.Semaphore;

public final class SessionManager {
    /**
     * A single permit shared by every instance, so only one session renewal runs at a time in the
     * process.
     */
    public static final Semaphore lock = new Semaphore(1);
    public final SessionStore store;
    public final SoapRequestSender sender;
    public final ClientConfig config;
    // The credentials sessions sign in with; pairing sets them when it stores new ones.
    public volatile String login;
    public volatile String password;
    public final String applicationId;

    public SessionManager(SessionStore sessionStore, SoapRequestSender soapRequestSender, ClientConfig clientConfig, String login, String password, String applicationId) {
        this.store = sessionStore;
        this.sender = soapRequestSender;
        this.config = clientConfig;
        this.login = login;
        this.password = password;
        this.applicationId = applicationId;
    }

    public final String fetchSession() {
        String appId = this.applicationId;
        WMCreateSessionCommand.WMCreateSessionCommandResult createResult = (WMCreateSessionCommand.WMCreateSessionCommandResult) this.sender.execute(new CreateSessionCommand(appId));
        String sessionId = createResult.sessionId;
        String deviceId = this.config.getDeviceId();
        SessionStore store = this.store;
        String deviceName = store.deviceName;
        KeyValueStore preferences = store.preferences;
        // The device name is cached on the store after the first read from preferences.
        if (deviceName == null) {
            deviceName = preferences.getString("c4dBk3GXn", (String) null);
            store.deviceName = deviceName;
        }
        WMAuthenticateSessionCommand.WMAuthenticateSessionCommandResult authResult = (WMAuthenticateSessionCommand.WMAuthenticateSessionCommandResult) this.sender.execute(new AuthenticateSessionCommand(sessionId, deviceId, deviceName, this.login, this.password));
        // A null auth result counts as code -1; success needs code 0 and a non-empty session id.
        int i = authResult != null ? authResult.resultCode : -1;
        if (i == 0 && !TextUtils.isEmpty(sessionId)) {
            store.sessionId = sessionId;
            preferences.putString("c4dBk3GXg", sessionId);
            return sessionId;
        }
        // On failure the error text is fetched with a further call and thrown in a
        // CommandException along with the code.
        String description = ((WMGetErrDescCommand.WMGetErrDescCommandResult) this.sender.execute(new GetErrorDescriptionCommand(i))).errorDescription;
        // Crashlytics records the error only when Logger.isSame reports a match for these two
        // names.
        if (Logger.isSame("production", "development")) {
            FirebaseCrashlytics.getInstance().recordException(new IOException(description));
        }
        CommandException error = new CommandException(i, description, 0);
        error.description = description;
        throw error;
    }

    public final XmlValueReader execute(SoapCall call) {
        if (call.requiresSession()) {
            SessionStore store = this.store;
            String str = store.sessionId;
            if (str == null) {
                str = store.preferences.getString("c4dBk3GXg", (String) null);
                store.sessionId = str;
            }
            // With no stored id, the call gets a freshly recovered one, which is null if recovery
            // failed.
            call.sessionId = str == null ? recoverSession(call) : str;
            XmlValueReader xmlValueReader = (XmlValueReader) this.sender.execute(call);
            int i = xmlValueReader.resultCode;
            if (i != 0 && i != 0) {
                // Only codes 2, 3, 4 and 23 on a retryable call lead to renewal; any other
                // non-zero code, for example 7, is thrown with its description.
                if (!call.canRetry() || i != 2 && i != 3 && i != 4 && i != 23) {
                    String description = ((WMGetErrDescCommand.WMGetErrDescCommandResult) this.sender.execute(new GetErrorDescriptionCommand(i))).errorDescription;
                    if (Logger.isSame("production", "development")) {
                        FirebaseCrashlytics.getInstance().recordException(new IOException(description));
                    }
                    CommandException error = new CommandException(i, description, 0);
                    error.description = description;
                    throw error;
                }
                // The call is resent once with the new id; if renewal fails, the first failing
                // reply is returned as is.
                String recovered = recoverSession(call);
                if (recovered != null) {
                    call.sessionId = recovered;
                    return this.sender.execute(call);
                }
            }
            return xmlValueReader;
        }
        return this.sender.execute(call);
    }

    public final String recoverSession(SoapCall call) {
        Semaphore semaphore = lock;
        String previous = call.sessionId;
        call.sessionId = null;
        String current;
        String fresh = null;
        boolean reuse;
        boolean acquired = false;
        try {
            semaphore.acquire();
            acquired = true;
            current = this.store.sessionId;
            if (current == null) {
                KeyValueStore preferences = this.store.preferences;
                current = preferences.getString("c4dBk3GXg", (String) null);
                this.store.sessionId = current;
            }
            // another caller may already have replaced the failed session
            reuse = current != null && previous != null && !current.equalsIgnoreCase(previous);
            // For example, a call that used AB12 while the store holds ab12 sees the same session,
            // ignoring case, and fetches a new one; a null previous id also forces a fetch.
            if (!reuse) {
                fresh = fetchSession();
            }
        } catch (Throwable th) {
            // Any failure, including an interrupted acquire or a thrown CommandException, is
            // logged and turned into null; the permit is released only if it was taken.
            try {
                Log.e("CallerX", "CallerX recovery error", th);
            } finally {
                if (acquired) {
                    semaphore.release();
                }
            }
            return null;
        }
        semaphore.release();
        return reuse ? current : fresh;
    }
}
