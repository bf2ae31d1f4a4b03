/*
 * Shows a swipeable row of home-screen banners, with back and next arrow buttons and a page
 * indicator laid over its bottom edge. The caller owns the PagerState, so the visible page, the
 * indicator and both arrows' enabled and tint states all read the same current page. Arrow taps
 * change that state from a coroutine scope tied to this composable. For each page, the clicked
 * callback is handed to BannerView together with that page's banner.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.talreren.app.models.home.HomeStaticResponse
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_arrow_back
import rennodor.composeapp.generated.resources.ic_arrow_bg
import rennodor.composeapp.generated.resources.ic_arrow_next
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

@Composable
fun PagerWithIndicator(
    banner: List<HomeStaticResponse.Banner>,
    pagerState: PagerState,
    clicked: (HomeStaticResponse.Banner) -> Unit
) {
    // The scope is remembered across recompositions and is cancelled when this composable leaves
    // composition, so paging started by an arrow tap stops with it. The click lambdas are not
    // coroutines, which is why they launch into this scope.
    val scope = rememberCoroutineScope()
    // A fixed 371dp height gives the pager and the overlaid controls one shared frame, so the
    // controls sit at the same spot on every page.
    Box(
        modifier = Modifier.fillMaxWidth().height(371.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Each page looks up its content by index, so page N shows banner[N].
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            BannerView(banner[page], clicked)
        }
        // Because this column is drawn after the pager inside the Box, it paints over the banners.
        // It is pinned to the bottom centre, 17dp above the edge and 20dp in from each side.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 17.dp).align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Empty spacer that pushes the arrows and indicator to the end
                Row(
                    modifier = Modifier.width(0.dp).weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                }
                // The weights split the row width in the ratio 1 to 1.3. With 2.3 parts in all,
                // about 43% is left empty and about 57% holds the arrows and indicator, packed to
                // the right end.
                Row(
                    modifier = Modifier.width(0.dp).weight(1.3f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back is clickable only after the first page: at currentPage 0 taps are
                    // ignored.
                    Box(
                        modifier = Modifier.size(32.dp)
                            .clickable(
                                onClick = {
                                    scope.launch {
                                        scrollToPrevious(pagerState)
                                    }
                                },
                                enabled = pagerState.currentPage > 0
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_arrow_bg),
                            contentDescription = ""
                        )
                        // The arrow's tint follows the same condition as enabled, so a disabled
                        // arrow shows white at 50% alpha instead of full white.
                        Image(
                            painter = painterResource(Res.drawable.ic_arrow_back),
                            contentDescription = "",
                            colorFilter =
                            if (pagerState.currentPage > 0)
                                ColorFilter
                                    .tint(white)
                            else ColorFilter.tint(white.copy(
                                alpha = 0.5f)
                            )
                        )
                    }
                    // The indicator gets the banner count and the current page, so it updates
                    // whenever the pager moves.
                    Indicator(banner.size, pagerState.currentPage, Modifier.padding(horizontal = 5.dp))
                    // With 4 banners, next is enabled while currentPage is 0 to 2 and disabled on
                    // page 3. With no banners the limit is -1, so next stays disabled.
                    Box(
                        modifier = Modifier.size(32.dp)
                            .clickable(
                                onClick = {
                                    scope.launch {
                                        scrollToNext(pagerState)
                                    }
                                },
                                enabled = pagerState.currentPage < (banner.size-1)
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_arrow_bg),
                            contentDescription = ""
                        )
                        // Like the back arrow, this tint repeats the enabled test, and both must
                        // be changed together.
                        Image(
                            painter = painterResource(Res.drawable.ic_arrow_next),
                            contentDescription = "",
                            colorFilter =
                            if (pagerState.currentPage < (banner.size-1))
                                ColorFilter
                                    .tint(white)
                            else ColorFilter.tint(white.copy(
                                alpha = 0.5f)
                            )
                        )
                    }
                }
            }
        }
    }
}

// Pages the banner slider by one, animated.
private suspend fun scrollToNext(pagerState: PagerState) = pagerState.animateScrollToPage(pagerState.currentPage + 1)

private suspend fun scrollToPrevious(pagerState: PagerState) = pagerState.animateScrollToPage(pagerState.currentPage - 1)
