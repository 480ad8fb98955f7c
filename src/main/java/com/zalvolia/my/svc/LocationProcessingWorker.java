package com.zalvolia.my.svc;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.LocationProcessingLambdaKt;

public final class LocationProcessingWorker extends CoroutineWorker {

    public LocationProcessingWorker(Context ctx, WorkerParameters params) {
        super(ctx, params);
    }

    @Override
    public Object doWork(Continuation<? super Result> doWorkCoroutine) {
        // The work runs on Dispatchers.IO instead of the caller's thread; doWorkCoroutine
        // is passed through so the call can suspend until it finishes.
        return BuildersKt.withContext(
                Dispatchers.getIO(),
                (scope, continuation) -> LocationProcessingLambdaKt.doWork(this, continuation),
                doWorkCoroutine
        );
    }
}
