/*
 * The frame every bottom sheet of the app is drawn in: a dark modal sheet with a bold title, an
 * optional sub title and close button, and the sheet's own content under them. Dismissing it
 * (swipe, outside tap or the close button) calls commonInterface.closeSheet().
 */
package com.talreren.app.common.bottomSheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.white
import com.talreren.app.theme.bold
import com.talreren.app.theme.black171717
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.spaceBetweenFields

/**
 * The sheet stays on screen as long as this composable is composed; a swipe, an outside tap and
 * the close icon all end in closeSheet(), so the host has one place to stop showing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheet(
    showCloseButton: Boolean = true,
    title: String,
    subTitle: String = "",
    commonInterface: BottomSheetCommonInterface,
    content: @Composable ColumnScope.() -> Unit
) {
    // With skipPartiallyExpanded the sheet opens straight to its full height and has no half-open
    // stop, so one swipe down dismisses it.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = black171717
    ) {
        // navigationBarsPadding keeps the bottom spacer and the content above the system
        // navigation bar.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the width the icon leaves, so the close icon
                // stays at the right end and a long title wraps.
                Text(title, modifier = Modifier.weight(1f), color = white, style = TextSize18().bold())
                if (showCloseButton)
                    // Shown only when showCloseButton is set; without it the sheet closes only by
                    // swipe or outside tap.
                    Icon(Icons.Filled.Close, contentDescription = "Close", tint = white,
                        modifier = Modifier.clickable { commonInterface.closeSheet() })
            }
            // The default empty subTitle draws nothing, so there is no gap under the title.
            if (subTitle.isNotEmpty())
                Text(subTitle, modifier = Modifier.padding(horizontal = spaceBetweenFields, vertical = 4.dp),
                    color = hintTextColor, style = TextSize14())
            Spacer(Modifier.height(spaceBetweenFields))
            // content runs in the Column's scope, so it can use weight and align inside this
            // frame.
            content()
            Spacer(Modifier.height(spaceBetweenFields))
        }
    }
}
