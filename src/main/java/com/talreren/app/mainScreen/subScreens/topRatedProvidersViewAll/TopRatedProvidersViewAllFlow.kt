/*
 * Shows the top rated providers as a scrolling two-column grid of cards, and each card taps
 * through to a provider details route. TopRatedProvidersViewAllFlow reads topProviderList and
 * splits it into rows of two using index arithmetic. Each cell holds either a TopRatedProviderItem
 * or an empty Spacer. TopRatedProviderItem draws one card with a round image, a single-line name
 * and a rating row, and passes its own data to the callback when tapped. Navigation leaves this
 * screen only through the dashboardRoutes lambda supplied by the caller.
 */
package com.talreren.app.mainScreen.subScreens.topRatedProvidersViewAll

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talreren.app.dummyData.HomeServices
import com.talreren.app.dummyData.getTopProviderList
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bold
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.textColor2E2E2E
import com.talreren.app.theme.white
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_start_request

import org.jetbrains.compose.resources.painterResource

/**
 * Builds the whole grid inside a single LazyColumn item, so every row is composed at once rather
 * than lazily row by row. The LazyColumn itself only supplies scrolling and the outer padding.
 */
@Composable
fun TopRatedProvidersViewAllFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier.fillMaxSize().background(white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(
                start = 10.dp,
                top = 13.dp,
                end = 10.dp,
                bottom = 20.dp
            )
        ) {
            item {
                // When topProviderList is null, let is skipped and the item renders nothing. An
                // empty list gives zero rows and likewise shows nothing.
                getTopProviderList()?.let { providers ->
                    val itemsPerRow = 2
                    // Ceiling division by the row width: with 5 entries, (5 + 2 - 1) / 2 = 3 rows,
                    // and the last row holds index 4 plus one empty cell.
                    val rows = (providers.size + itemsPerRow - 1) / itemsPerRow
                    
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                         ) {
                             
                        for (r in 0 until rows) {
                            // Every row has a fixed 154dp height so the cards in a row line up,
                            // and each card stretches to fill that height.
                            Row(
                                modifier = Modifier.fillMaxWidth().height(154.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                for (c in 0 until itemsPerRow) {
                                    // Row-major index, so row 1, column 0 maps to entry 2. Indices
                                    // at or past providers.size fall through to the Spacer branch.
                                    val index = r * itemsPerRow + c
                                    if (index < providers.size) {
                                        // weight(1f) splits the row width evenly between the two
                                        // cells after the 10dp gap, whether a cell holds a card or
                                        // a Spacer, so a lone last card keeps half width.
                                        TopRatedProviderItem(data = providers[index],
                                            modifier = Modifier.weight(1f).fillMaxHeight()
                                            ){
                                            // Tapping any card navigates by handing
                                            // dashboardRoutes the route string built by
                                            // DashboardSubScreen.ProviderDetails.createRoute.
                                            dashboardRoutes(DashboardSubScreen.ProviderDetails.createRoute("1"))
                                                
                                        }
                                    } else {
                                        // Fills the empty cell of an incomplete last row
                                        Spacer(Modifier.weight(1f).fillMaxHeight())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Card for one HomeServices entry. The caller's modifier carries its size and weight, and the
 * whole card is the tap target.
 */
@Composable
fun TopRatedProviderItem(
    data :HomeServices,
    modifier: Modifier,
    callBack: (HomeServices) -> Unit
){

    // The shadow is drawn first, then the filled background, then the 1dp border. All three use
    // the same 10dp rounded shape so their outlines match.
    Box(
        modifier = modifier
            .shadow(
                elevation = 3.dp,
                shape = RoundedCornerShape(10.dp)
            )
            .background(color = itemBackground, shape = RoundedCornerShape(10.dp))
            .border(
                width = 1.dp,
                color = strokeColorA3E2D0,
                shape = RoundedCornerShape(10.dp)
            )
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                  // The interaction source is remembered so it survives recomposition, and
                  // indication = null means a tap shows no ripple.
                  callBack(data)
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 100dp corner radius is larger than half of 68dp, so the shape is clamped to a full
            // circle. The clip on the Image below crops the picture to that same circle, and
            // ContentScale.Crop fills it without distortion.
            Box(modifier = Modifier.size(68.dp).background(color = Color.Transparent, shape = RoundedCornerShape(100.dp)), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(data.image),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(100.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(Modifier.height(12.dp))
            // Name (centered)
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), contentAlignment = Alignment.TopCenter) {
                // Turning softWrap off and setting maxLines to 1 keeps long names on one line, cut
                // with an ellipsis inside the 10dp side padding.
                Text(
                    text = data.name,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = textColor2E2E2E,
                    style = bold(TextSize13()),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(7.dp))
            // Rating row made of an icon, a 2dp gap and the rating text, centered horizontally by
            // the parent Column.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
            Image(
                painter = painterResource(Res.drawable.ic_start_request),
                contentDescription = ""
            )
            Spacer(Modifier.width(2.dp))
            Text(
                text = "4.6",
                color = textColor2E2E2E,
                style = bold(TextSize12()),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )}
        }
    }
}
