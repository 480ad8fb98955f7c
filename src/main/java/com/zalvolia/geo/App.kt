/*
 * Sets up process-wide state when the application starts and tracks which activity is in the
 * foreground. Hilt injects the settings, the location handler and the notifier before onCreate
 * reads them. onCreate then applies the saved theme and initialises WorkManager and Firebase. It
 * creates the notification channels once, may schedule the geofence service, and sets the global
 * client name and error-reporting objects. The lifecycle callbacks it registers point
 * currentActivity at the started or resumed activity and clear it on pause.
 */
package com.zalvolia.geo

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import unnamed.AlarmScheduler
import unnamed.AppSettingsDataSource
import unnamed.ClientConfig
import unnamed.ErrorReporter
import unnamed.GeofenceScanMode
import unnamed.LocationsHandler
import unnamed.ModuleWorkerFactory
import unnamed.FenceNotifier
import unnamed.FilesServiceHost
import unnamed.SessionHandler
import unnamed.UserSupport
import unnamed.ViewBindings

/**
 * Класс приложения: настройки, уведомления и обработчик геолокации.
 */
class App : Hilt_App(), Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate from the injected settings, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appSettings: AppSettingsDataSource
        private set

    @Inject
    lateinit var locationsHandler: LocationsHandler

    /**
     * Настройки пользователя.
     */
    @Inject
    lateinit var settings: ClientConfig

    @Inject
    lateinit var notificationManager: FenceNotifier

    /**
     * Текущая активити на переднем плане.
     */
    var currentActivity: Activity? = null
        /**
         * Set when an activity starts or resumes and cleared when one pauses, so it stays null
         * from a pause until the next start or resume.
         */
        private set

    val primaryExecutor by lazy { TaskExecutor(WorkerFactory(TaskExecutor.DEFAULT)) }

    /**
     * Проверка блокировки экрана.
     */
    val isKeyguardLocked get() = (getSystemService(KEYGUARD_SERVICE) as? KeyguardManager)?.inKeyguardRestrictedInputMode() ?: false

    /**
     * Вибрация устройства.
     */
    fun vibrate2(count: Int) {
        // runCatching swallows any failure, including a failed cast when the service is not a
        // Vibrator.
        runCatching { (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(count.toLong()) }
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) { }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
    override fun onActivityStopped(activity: Activity) { }

    override fun onCreate() {
        // Hilt's generated base class injects the fields in super.onCreate(), so the injected
        // fields below are usable only after this call.
        super.onCreate()

        // Assigned before UserSupport.userId() is called below.
        UserSupport.preferences = getSharedPreferences("wm-usersupport", 0)

        // Without a saved theme, AppCompatDelegate follows the system setting above API 28 and
        // stays out of night mode otherwise.
        AppCompatDelegate.setDefaultNightMode(
            settings.preferences.getInt("theme", if (Build.VERSION.SDK_INT > 28) -1 else 1)
        )

        // WorkManager keeps one instance per process. Under Robolectric every test makes a new App
        // in the same process, so only the first initialises it.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, Configuration.Builder().setWorkerFactory(ModuleWorkerFactory()).build())
        }

        // FirebaseApp with the options of res/values/firebase.xml: Firebase's own provider that does
        // it is in its library manifest, which the build does not merge.
        FirebaseApp.initializeApp(this)

        try {
            // Any Throwable here, from Crashlytics or from reading the user id, is caught so
            // startup goes on.
            FirebaseCrashlytics.getInstance().setUserId(
                UserSupport.userId()
            )
        } catch (e: Throwable) {
            // ошибки Crashlytics игнорируются
        }

        // только для Android 8+, один раз для значения 53
        if (Build.VERSION.SDK_INT >= 26) {
            val prefs = notificationManager.settings.preferences
            // The channels are created only while the stored marker differs from this value.
            // commit writes the new value synchronously, so later starts skip the creation.
            if (prefs.getInt("TcB26WwC2", 0) != 53) {
                notificationManager.createNotificationChannels(this)
                prefs.edit().putInt("TcB26WwC2", 53).commit()
            }
        }

        // планирование запуска в режиме ScanAlways
        if (settings.preferences.getLong("wMTHFtXB", 0L) > 0L && ClientConfig.getScanMode() == GeofenceScanMode.ScanAlways && !settings.isServiceRunning()) {
            // Schedules a start 3000 ms ahead only when the stored long is positive, the scan mode
            // is ScanAlways and the service is not already running.
            AlarmScheduler.scheduleStart(this, 3000L, true, settings, false)
        }

        appSettings = AppSettingsDataSource(settings)

        registerActivityLifecycleCallbacks(this)

        val apiClient = locationsHandler.api

        var version = ""
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            // If the package lookup or the formatting fails, version stays empty and the client
            // name below is still set.
            version = getString(R.string.settings_version_summary, packageInfo.versionName, "" + packageInfo.versionCode)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        ViewBindings.clientName = "Android Acme Client " + version
        ErrorReporter.launcher = FilesServiceHost()
        val handler = SessionHandler(apiClient)
        ErrorReporter.previousHandler = null
        // The session handler is built on the location handler's api and becomes the active error
        // handler, with no previous handler kept.
        ErrorReporter.handler = handler
    }
}
