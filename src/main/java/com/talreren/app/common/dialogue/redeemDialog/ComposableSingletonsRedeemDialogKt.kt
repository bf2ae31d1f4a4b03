/*
 * Defines one shared composable lambda that draws the tick icon.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_tick
import org.jetbrains.compose.resources.painterResource

/**
 * Its receiver is AnimatedVisibilityScope, so it fits as AnimatedVisibility content; the top-level
 * val is created once and reused.
 */
internal val lambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(painter=painterResource(Res.drawable.ic_tick), contentDescription="")
}
