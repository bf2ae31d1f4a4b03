/*
 * Draws a one-row toolbar whose back icon hands a pop-back-stack route string to the caller's
 * routing callback, with a title beside it.
 */
package com.talreren.app.mainScreen.toolBar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.headingColor
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.tool_bar_back

// The ToolBarSimple composable: a row with a back button and a title.
@Composable
fun ToolBarSimple(title: String, dashboardRoutes: (String) -> Unit) {
    // Because the title takes all leftover width, SpaceBetween has no free space to share, so the
    // button stays at the start.
    Row(
        modifier = Modifier.fillMaxWidth().padding(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The back action does not navigate itself; the handler passed as dashboardRoutes receives
        // DashboardSubScreen.POPBackStack.route and decides what popping means.
        SingleToolbarActionButton(
            drawableResource = Res.drawable.tool_bar_back,
            rotation = 0f,
            callback = {
                dashboardRoutes.invoke(DashboardSubScreen.POPBackStack.route)
            },
        )
        // With weight(1f), a long title is held to the width left after the button and cannot push
        // it out of the row.
        Text(
            text = title,
            style = TextSize16().Medium(),
            color = headingColor,
            modifier = Modifier.weight(1f)
        )
    }
}
