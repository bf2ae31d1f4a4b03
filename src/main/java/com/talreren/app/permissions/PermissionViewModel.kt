/*
 * Asks for one group of runtime permissions on behalf of a composable (camera, storage) through a
 * launcher that the activity registers when it is created. The caller's callback gets true when
 * every permission is held, false when the user refused one.
 */
package com.talreren.app.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionViewModel(activity: ComponentActivity, private val permissions: Array<String>) {
    private var pending: ((Boolean) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        val callback = pending
        pending = null
        callback?.invoke(results.values.all { it })
    }

    // While a request is open, a later call only replaces the callback that will get its answer.
    fun waitForPermission(activity: Activity, result: (Boolean) -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            result(true)
            return
        }
        val asking = pending != null
        pending = result
        if (!asking) launcher.launch(permissions)
    }
}
