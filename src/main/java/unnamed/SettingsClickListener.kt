/*
 * Handles clicks on the settings screen rows. Each instance is bound to one row, and its action
 * code picks one branch of onClick. The dialog branches read the stored value, add one item per
 * candidate value and tick the item that matches the stored value. They then hand the pick to
 * SettingsSelectionListener or SettingsPreferenceListener, and only after that show the dialog.
 * The other branches start activities, show sample fence notifications, log out or navigate, all
 * through state held by the fragment.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.view.View
import androidx.lifecycle.liveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.Dispatchers

import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.settings.SettingsNewFragment
import com.zalvolia.geo.ui.main.settings.SettingsViewModel
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence

/**
 * The action code is fixed at construction, and each click runs the same branch. Any code outside
 * 0 to 10 falls through to navigating up.
 */
class SettingsClickListener(
    val fragment: SettingsNewFragment,
    val action: Int
) : View.OnClickListener  {
    /**
     * The dialog branches and the logout branch do nothing when fragment.binding is null, so a
     * click arriving after the view is torn down is ignored.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Nothing starts when the fragment is not attached, because activity is then null.
                fragment.activity?.startActivity(StartTarget.create())
            }
            1 -> {
                fragment.binding?.root?.let { view1 ->
                    val optionsDialogBuilder = OptionsDialogBuilder(view1)

                    // If the key was never written, the default is 1, so the item with value 1
                    // gets the check icon. Every other item gets icon 0, meaning no icon.
                    val selectedValue = fragment.settings.preferences.getInt("5Ve7ur6w", 1)

                    val modes = ShowModeUtils.showModes
                    // Only the first two entries of ShowModeUtils.showModes are offered, so modes must
                    // hold at least two values or this throws.
                    for (index in 0 until 2) {
                        val value = modes[index]
                        val item = AppBarAction(
                            if (value == selectedValue) R.drawable.ic_check_blue_24dp else 0,
                            ShowModeUtils.getShowModeTitle(view1.context, value),
                            value
                        )
                        optionsDialogBuilder.addItem(item)
                    }

                    // The listener gets the builder, so it can act on the dialog, the value
                    // selected before opening, and mode code 1. The theme branch passes code 0
                    // instead.
                    optionsDialogBuilder.setOnItemSelectedListener(
                        SettingsSelectionListener(
                            optionsDialogBuilder,
                            selectedValue,
                            fragment,
                            1
                        )
                    )
                    optionsDialogBuilder.show(fragment.getString(R.string.preference_show_mode_title))
                }
            }
            2 -> {
                fragment.binding?.root?.let { view1 ->
                    val optionsDialogBuilder = OptionsDialogBuilder(view1)

                    // The stored provider defaults to 1 when its key is absent.
                    val selectedValue = fragment.settings.preferences.getInt("pU9GaDSn8", 1)

                    // Every id in scanProviderIds becomes an item in list order. The index is not
                    // used.
                    fragment.scanProviderIds.forEachIndexed { index, value ->
                        val item = AppBarAction(
                            if (value == selectedValue) R.drawable.ic_check_blue_24dp else 0,
                            fragment.getProviderTitle(value),
                            value
                        )
                        optionsDialogBuilder.addItem(item)
                    }

                    // Code 0 here and code 2 in the location branch tell the shared
                    // SettingsPreferenceListener which setting was picked.
                    optionsDialogBuilder.setOnItemSelectedListener(
                        SettingsPreferenceListener(
                            optionsDialogBuilder,
                            fragment,
                            0
                        )
                    )
                    optionsDialogBuilder.show(fragment.getString(R.string.preference_scan_provider_title))
                }
            }
            3 -> {
                // Shows the fence enter notification for a sample fence
                fragment.geoHelper.showEnterNotification(WMTimeTrackingTeamFence().also {
                    it.name = "Тестовая организация"
                    it.address = "Примерная улица"
                    it.id = "6346bcbbad2f131084c043d3"
                    it.pk = 2000L
                })
            }
            4 -> {
                // The icon is hidden and the progress bar is shown before logout starts, so the
                // row shows progress while the request runs.
                fragment.binding?.let {
                    it.iconView.visibility = View.INVISIBLE
                    it.progressBar.visibility = View.VISIBLE
                    val model: SettingsViewModel = fragment.viewModel
                    // logout runs on the IO dispatcher once the LiveData gains an active observer.
                    // Whatever value it emits, exitFromAccount is called.
                    liveData(Dispatchers.IO) {
                        emit(model.logout())
                    }.observe(fragment.viewLifecycleOwner) {
                        fragment.exitFromAccount()
                    }
                }
            }
            5 -> {
                val context = v.context
                val intent = Intent()
                val packageName = context.packageName
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // When the app is already exempt, the general battery optimization list is opened.
                // Otherwise the per-app request screen is opened, and that screen needs the
                // package Uri set below.
                if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.action = "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"
                } else {
                    intent.action = "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
                    intent.data = Uri.parse("package:$packageName")
                }
                context.startActivity(intent)
            }
            6 -> {
                fragment.binding?.root?.let { view1 ->
                    val optionsDialogBuilder = OptionsDialogBuilder(view1)

                    // The default is -1 on API 29 and up and 1 below, which matches the filter in
                    // the loop. For example, on API 28 the list holds only 2 and 1, and 1 is
                    // ticked by default.
                    val selectedValue = fragment.settings.preferences.getInt(
                        "theme",
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) -1 else 1
                    )
                    // Items appear in the order 2, 1, -1. The index is not used.
                    arrayOf(2, 1, -1).forEachIndexed { index, value ->
                        // Following the system theme is only offered on Android 10 and later
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || value != -1) {
                            val item = AppBarAction(
                                if (value == selectedValue) R.drawable.ic_check_blue_24dp else 0,
                                fragment.getThemeTitle(value),
                                value
                            )

                            optionsDialogBuilder.addItem(item)
                        }
                    }

                    optionsDialogBuilder.setOnItemSelectedListener(
                        SettingsSelectionListener(
                            optionsDialogBuilder,
                            selectedValue,
                            fragment,
                            0
                        )
                    )

                    optionsDialogBuilder.show(fragment.getString(R.string.settings_item_ui_black_theme_title))
                }
            }
            7 -> {
                fragment.binding?.root?.let { view1 ->
                    val optionsDialogBuilder = OptionsDialogBuilder(view1)

                    // The stored location mode defaults to 0.
                    val selectedValue = fragment.settings.preferences.getInt("pU9GatS1", 0)

                    // Every id in scanLocationIds becomes an item with its title from
                    // getLocationExecuteTitle.
                    fragment.scanLocationIds.forEachIndexed { index, value ->
                        val item = AppBarAction(
                            if (value == selectedValue) R.drawable.ic_check_blue_24dp else 0,
                            fragment.getLocationExecuteTitle(value),
                            value
                        )
                        optionsDialogBuilder.addItem(item)
                    }

                    optionsDialogBuilder.setOnItemSelectedListener(
                        SettingsPreferenceListener(
                            optionsDialogBuilder,
                            fragment,
                            2
                        )
                    )
                    optionsDialogBuilder.show(fragment.getString(R.string.preference_scan_provider_title))
                }
            }
            8 -> {
                // Shows the fence exit notification for a sample fence
                fragment.geoHelper.showExitNotification(WMTimeTrackingTeamFence().also {
                    it.name = "Тестовая организация"
                    it.address = "Примерная улица"
                    it.id = "6346bcbbad2f131084c043d3"
                    it.pk = 2000L
                })
            }
            9 -> {
                // Navigates through the settings-to-day-points action, so the nav graph must
                // define that action from the current destination.
                NavHostFragment.findNavController(fragment)
                    .navigate(ActionOnlyNavDirections(R.id.action_navigation_settings_to_navigation_day_points))
            }
            10 -> {
                fragment.binding?.root?.let { view1 ->
                    val optionsDialogBuilder = OptionsDialogBuilder(view1)

                    // The entries array is loaded from resources on the first click only and
                    // cached on the fragment, and later clicks reuse it.
                    if (fragment.scanPeriodEntries == null) {
                        fragment.scanPeriodEntries =
                            fragment.resources.getStringArray(R.array.scan_period_entries)
                    }
                    val scanPeriodEntries = fragment.scanPeriodEntries
                    val scanPeriodValues = fragment.scanPeriodValues
                    // Unlike the other dialogs, the current value comes from the live config
                    // interval, not from preferences.
                    val selectedValue =
                        fragment.settingsHelper.config.intervalMillis

                    // Values and labels are paired by index. A value with no label at that index
                    // is skipped. For example, 4 values with 3 entries give 3 items, and null
                    // entries give an empty dialog.
                    scanPeriodValues.forEachIndexed { index, value ->
                        scanPeriodEntries?.getOrNull(index)?.let {
                            val item = AppBarAction(
                                if (value == selectedValue) R.drawable.ic_check_blue_24dp else 0,
                                it,
                                value
                            )

                            optionsDialogBuilder.addItem(item)
                        }
                    }

                    // This two-argument form carries no mode code and no selected value, unlike
                    // the other SettingsPreferenceListener uses.
                    optionsDialogBuilder.setOnItemSelectedListener(
                        SettingsPreferenceListener(
                            fragment,
                            optionsDialogBuilder
                        )
                    )
                    optionsDialogBuilder.show(fragment.getString(R.string.preference_scan_title))
                }
            }
            else -> {
                // Unknown action codes pop back to the previous destination.
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
