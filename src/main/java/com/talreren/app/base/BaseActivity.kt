/*
 * Base of the app's activities: holds the location view model that the activity sets up and the
 * camera and storage permission askers that PermissionsManager reaches through findActivity.
 */
package com.talreren.app.base

import android.Manifest
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.talreren.app.permissions.PermissionViewModel
import com.talreren.app.permissions.locationModule.LocationViewModel

open class BaseActivity : AppCompatActivity() {
    lateinit var locationViewModel: LocationViewModel

    val cameraViewModel = PermissionViewModel(this, arrayOf(Manifest.permission.CAMERA))
    val storageViewModel = PermissionViewModel(
        this,
        arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        )
    )

    @JvmName("locationViewModelOf")
    fun getLocationViewModel(): LocationViewModel = locationViewModel

    @JvmName("attachLocationViewModel")
    fun setLocationViewModel(locationViewModel: LocationViewModel) {
        this.locationViewModel = locationViewModel
    }
}
