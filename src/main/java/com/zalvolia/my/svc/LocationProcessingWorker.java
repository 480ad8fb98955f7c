package com.zalvolia.my.svc;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import unnamed.CoroutineLauncher;
import unnamed.DefaultScope;
import unnamed.DoWorkCoroutine;
import unnamed.LocationProcessingLambda;

public final class LocationProcessingWorker extends CoroutineWorker {

    public LocationProcessingWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
    }

    @Override
    public Object doWork(DoWorkCoroutine doWorkCoroutine) {
        // The work runs on DefaultScope.Dispatcher instead of the caller's thread; doWorkCoroutine
        // is passed through so the call can suspend until it finishes.
        return CoroutineLauncher.withContext(
                DefaultScope.Dispatcher,
                new LocationProcessingLambda(this, null),
                doWorkCoroutine
        );
    }
}
