/*
 * Connects one key of an ActivityResultRegistry to a lifecycle owner's events. On start it puts a
 * RegisteredCallback for the key into the registry's callbacks. It then hands the callback any
 * result stored while it was absent, first from parsedPendingResults and then from the
 * pendingResults bundle. On stop it removes only the callback, and on destroy it unregisters the
 * key.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;

public final class ActivityResultObserver implements LifecycleObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ValueCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultObserver(ActivityResultRegistry registry, String key, ValueCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent event) {
        if (LifecycleEvent.ON_START.equals(event)) {
            this.registry.callbacks.put(this.key, new RegisteredCallback(this.contract, this.callback));
            if (this.registry.parsedPendingResults.containsKey(this.key)) {
                Object obj = this.registry.parsedPendingResults.get(this.key);
                // The entry is removed before the callback runs, so a later start cannot deliver
                // the same result twice.
                this.registry.parsedPendingResults.remove(this.key);
                this.callback.onActivityResult(obj);
            }
            Bundle pendingResults = this.registry.pendingResults;
            ActivityResult result = (ActivityResult) pendingResults.getParcelable(this.key);
            if (result != null) {
                pendingResults.remove(this.key);
                // Bundle entries hold a raw ActivityResult, so the contract parses it before
                // delivery; the key is removed first, so the result is handed over once.
                this.callback.onActivityResult(this.contract.parseResult(result.e, result.D));
            }
        } else if (LifecycleEvent.ON_STOP.equals(event)) {
            this.registry.callbacks.remove(this.key);
        } else if (LifecycleEvent.ON_DESTROY.equals(event)) {
            this.registry.unregister(this.key);
        }
    }
}
