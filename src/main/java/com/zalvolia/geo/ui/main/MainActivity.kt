package com.zalvolia.geo.ui.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.zalvolia.geo.R
import com.zalvolia.geo.databinding.ActivityMainBinding
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClientConfig
import unnamed.DeviceInfo
import unnamed.NotificationPermissionTask
import unnamed.RequestExtras

/**
 * The app's screens, in one navigation graph: the start screen while the device is not paired,
 * the main screen once it is.
 */
class MainActivity : Hilt_MainActivity() {
    lateinit var binding: ActivityMainBinding

    /**
     * Set once the exact-alarm permission dialog was shown, so it is shown once.
     */
    var scheduleDialogShown = false

    /**
     * Set once the location error bar was shown, so it is shown once.
     */
    var locationErrorShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        val navController = navController()
        val graph = navController.navInflater.inflate(R.xml.mobile_navigation)
        graph.setStartDestination(startDestination(settingsStore()))
        navController.setGraph(graph, intent.extras)
        // The pairing link (wmk://pair?psid=..&code=..) opens the pairing screen with it.
        if (savedInstanceState == null && intent.action == Intent.ACTION_VIEW && intent.data != null) {
            navController.navigate(R.id.navigation_pair, bundleOf("uri" to intent.data.toString()))
        }
    }

    fun navController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun viewModel(): MainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

    fun settingsStore(): ClientConfig = viewModel().settings

    fun getDeviceInfo() = DeviceInfo(Build.BRAND)

    /**
     * Pairing stored the account's credentials: this device is registered as the account's
     * tracking one (an error there is logged; MainViewModel.requested tells it was tried), then
     * the main screen takes the place of the start and pairing screens.
     */
    fun onPaired() {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { viewModel().tryRegisterDevice() }
            } catch (e: Exception) {
                Log.e("MainActivity", "register device error", e)
            }
            navController().navigate(R.id.navigation_main, null,
                NavOptions.Builder().setPopUpTo(R.id.mobile_navigation, true).build())
        }
    }

    /**
     * Startup after the alarms are set: the notification permission is asked for (from Android 13)
     * after three seconds.
     */
    fun continueStartup() {
        lifecycleScope.launch { NotificationPermissionTask(this@MainActivity).run() }
    }

    /**
     * The last step of startup, once notifications may be posted: nothing is left to start.
     */
    fun onNotificationPermissionGranted() {
    }

    /**
     * Shows an incoming location request on the main screen, which reads it from its arguments
     * ("pushTTData", with the action 0: its dialog).
     */
    fun showLocationRequest(request: TimeTrackingLocationRequest) {
        val args = Bundle()
        RequestExtras.put(args, 0, request)
        navController().navigate(R.id.navigation_main, args)
    }

    companion object {
        /**
         * The app's square icon.
         */
        @JvmField
        val squareIconResId = R.mipmap.ic_launcher

        /**
         * The first screen: the start screen until pairing stored the account's credentials (its
         * WMID and the device's shared secret), then the main screen.
         */
        @JvmStatic
        fun startDestination(settings: ClientConfig): Int =
            if (settings.wmid.isNullOrEmpty() || settings.sharedSecret.isNullOrEmpty()) R.id.navigation_start
            else R.id.navigation_main

        /**
         * Called after tracking was scheduled, with no flags of its own (all defaulted, 7): the
         * screens show the tracking state when their views are made, so nothing is refreshed here.
         */
        @JvmStatic
        fun refreshControls(activity: MainActivity, a: Boolean, b: Boolean, c: Boolean, defaults: Int) {
        }
    }
}
