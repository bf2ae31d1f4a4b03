/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor and BitmapDescriptorFactory
 * (Google Maps can't be had here): a marker image, kept as its bitmap.
 */
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}
