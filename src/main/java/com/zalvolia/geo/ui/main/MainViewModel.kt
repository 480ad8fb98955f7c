/*
 * Holds the main screen's settings and state, and uses two blocking server commands to decide
 * whether this device gets registered.
 */
package com.zalvolia.geo.ui.main

import androidx.lifecycle.ViewModel
import com.zalvolia.my.net.cmd.timetracking.GetDeviceListCommand
import com.zalvolia.my.net.cmd.timetracking.RegisterDeviceCommand
import unnamed.ClientConfig
import unnamed.DeviceListRequest
import unnamed.FenceNotifier
import unnamed.PushRegistrar
import unnamed.RegisterDeviceRequest
import unnamed.SessionManager

class MainViewModel(
    val settings: ClientConfig,
    private val tracker: FenceNotifier,
    private val commandExecutor: SessionManager,
    private val repository: PushRegistrar
) : ViewModel() {
    var requested = false
    var lastSyncTime = 0L
    var loading = false

    /**
     * Marks the request as made, then registers only if the device list holds another device that
     * is running and is not the current one. It returns true only when the register command's
     * result code is 0. With no devices, or none matching, it returns false without registering.
     */
    fun tryRegisterDevice(): Boolean {
        requested = true

        val deviceList = commandExecutor.execute(DeviceListRequest(GetDeviceListCommand.Result::class.java)) as GetDeviceListCommand.Result
        val otherDevice = deviceList.devices?.firstOrNull { !it.isCurrent && it.isRunning }

        if (otherDevice == null) {
            return false
        }

        val registerResult = commandExecutor.execute(RegisterDeviceRequest(RegisterDeviceCommand.Result::class.java)) as RegisterDeviceCommand.Result

        return registerResult.resultCode == 0
    }
}
