package com.zalvolia.geo

import android.os.Build

/**
 * A fact about the device, worked out once by its WorkerFactory: value.
 */
class TaskExecutor(factory: WorkerFactory) {
    val value: Boolean? = factory.create()

    companion object {
        /**
         * The device's system (MIUI, on Xiaomi devices) lets an app start activities from the
         * background only with its own permission, checked by the app op 10020.
         */
        const val DEFAULT = 0
    }
}

class WorkerFactory(private val kind: Int) {
    fun create(): Boolean? = when (kind) {
        TaskExecutor.DEFAULT -> Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
        else -> null
    }
}
