/*
 * Android actuals that wrap the composition's LocalContext and recreate its Activity on request.
 */
package com.talreren.app.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

// Android implementation using LocalContext
@Composable
fun getPlatformContext(): PlatformContext {
    val context = LocalContext.current
    return PlatformContext(context)
}

fun recreateActivity(context: PlatformContext) {
    // Does nothing when the context holds no Activity.
    context.activity?.recreate()
}
