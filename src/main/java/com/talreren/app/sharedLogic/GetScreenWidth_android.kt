/*
 * Android versions of the expected screen-size functions, dividing the system display's pixel
 * counts by its density so shared code gets sizes in dp.
 */
package com.talreren.app.sharedLogic

import android.content.res.Resources

/**
 * Converts the physical screen width in pixels to density-independent pixels
 *
 * @return width of the screen in dp
 */
fun getScreenWidth(): Float {
  val displayMetrics = Resources.getSystem().displayMetrics
  // For example, 1080 px at density 2.75 gives about 392.7 dp.
  return displayMetrics.widthPixels / displayMetrics.density
}

/**
 * Converts the physical screen height in pixels to density-independent pixels
 *
 * @return height of the screen in dp
 */
fun getScreenHeight(): Float {
  val displayMetrics = Resources.getSystem().displayMetrics
  return displayMetrics.heightPixels / displayMetrics.density
}
