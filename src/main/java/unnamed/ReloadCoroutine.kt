/*
 * Awaits the controller's suspending call, then hands the value to reload.
 */
package unnamed

suspend fun TrackingOwner.reloadCoroutine(value: Any?) {
    controller.runSuspending()
    controller.reload(value)
}
