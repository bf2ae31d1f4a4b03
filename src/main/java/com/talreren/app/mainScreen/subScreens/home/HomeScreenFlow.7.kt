/*
 * Builds a banner slider by creating the pager state here and passing it, the banners and the
 * click callback to PagerWithIndicator, which draws the pager and its indicator.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talreren.app.models.home.HomeStaticResponse

/**
 * Places the slider in a full-width column that is only as tall as its content and aligned to the
 * top start.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PostViewSliderWithIndicator(
    banner: List<HomeStaticResponse.Banner>,
    clicked: (HomeStaticResponse.Banner) -> Unit,
) {
    // The pager starts on page 0 and its page count comes from banner.size, so an empty list gives
    // zero pages. The state is remembered across recompositions.
    val pagerState = rememberPagerState(0) { banner.size }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Pager + indicator
        PagerWithIndicator(
            banner = banner,
            pagerState = pagerState,
            clicked = clicked
        )
    }
}
