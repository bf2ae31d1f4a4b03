package com.talreren.app.shared.notifications

/**
 * App-level notification-permission handler.
 */
interface NotificationPermissionHandler {
    /** Check the real device state — whether both app-level and OS-level notifications are enabled. */
    fun checkEnabled(onResult: (Boolean) -> Unit)

    /** Requests permission where the OS supports it (Android 13+). Callback gets the
     * actual outcome; on older platforms (or when permission is already granted) it
     * resolves immediately with no dialog. If the user denied, the caller should
     * follow up by sending them to [openSettings]. */
    fun requestPermission(onResult: (Boolean) -> Unit)

    /** Opens the app's system settings page (for re-enabling after a prior denial). */
    fun openSettings()
}
