/*
 * Draws a pager indicator: one fixed-height dot per page inside a caller-placed box, with the
 * current page drawn as a wider, fully opaque pill.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.white

// Page indicator: lays out a centred row of dots and highlights the current page.
@Composable
fun Indicator(
    size: Int,
    currentPage: Int,
    modifier: Modifier
) {
    // The caller's modifier sets where and how large the box is, and the box centres the row
    // within that area.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draws one dot for each index from 0 to size minus 1, so a size of zero draws
            // nothing, and a currentPage outside that range leaves every dot dim. With size 3 and
            // currentPage 1, the widths are 7, 23 and 7 dp, plus 4 dp of padding on each side of
            // each dot, for 61 dp in all. The 3.5 dp corner radius is half the 7 dp height, so the
            // pill's ends are fully round.
            repeat(size) { index ->
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .height(7.dp)
                        .width(
                            if (currentPage == index) 23.dp else 7.dp
                        )
                        .background(
                            color = if (currentPage == index) white 
                                   else white.copy(alpha = 0.4f),
                            shape = if (currentPage == index) RoundedCornerShape(3.5.dp) 
                                   else CircleShape
                        )
                )
            }
        }
    }
}
