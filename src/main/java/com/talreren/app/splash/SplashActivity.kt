/*
 * Shows a splash screen with the system bars hidden, then after a fixed delay opens MainActivity
 * with this activity's intent extras and finishes itself. In onCreate, installSplashScreen runs
 * before super.onCreate, and the delayed launch on the main looper is scheduled last.
 */
package com.talreren.app.splash

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.talreren.app.mainScreen.MainActivity
import com.talreren.app.utility.handleEmpty

class SplashActivity : AppCompatActivity() {

  /**
   * Delay in milliseconds before MainActivity is launched.
   */
  var SPLASH_DISPLAY_LENGTH = 2200L

  private val handler = Handler(Looper.getMainLooper())

  override fun onCreate(savedInstanceState: Bundle?) {
    installSplashScreen()
    super.onCreate(savedInstanceState)
    hideSystemBars()
    setContent { SplashBox() }
    callToNextActivity()
  }

  override fun onDestroy() {
    handler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

  private fun callToNextActivity() {
    handler.postDelayed(
      {
        startActivity(
          Intent(this, MainActivity::class.java)
            .putExtras(handleEmpty(intent.extras)),
        )
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish()
      },
      SPLASH_DISPLAY_LENGTH,
    )
  }
}

/**
 * Hides the action bar and both system bars, and returns early, leaving the bars shown, if no
 * insets controller is obtained.
 */
fun AppCompatActivity.hideSystemBars() {
  supportActionBar?.hide()
  // Configure the behavior of the hidden system bars.
  val windowInsetsController =
    WindowCompat.getInsetsController(window, window.decorView) ?: return
  windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
  // Hide both the status bar and the navigation bar.
  windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
  // Lay out the content behind the system bars.
  window.decorView.apply {
    systemUiVisibility = systemUiVisibility or
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
  }
  // Make Status bar transparent
  window.statusBarColor = Color.TRANSPARENT
}
