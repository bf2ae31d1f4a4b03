package com.talreren.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.Composable
import com.talreren.app.common.commonHintField

/**
 * Holds one shared composable lambda that draws commonHintField with the text "Text here...", for
 * reuse.
 */
object ComposableSingletonsChatingScreenFlow {
    val lambda: @Composable () -> Unit =
        {commonHintField("Text here...")}
}
