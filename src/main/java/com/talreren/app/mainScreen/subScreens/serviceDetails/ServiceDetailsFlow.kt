/*
 * Renders a service detail screen as one scrolling list: a header image, a title and subtitle, a
 * bulleted description line, then a two-column grid of tappable service options.
 * ServiceDetailsFlow builds the list, uses TextWithBullets for the description and hands each
 * option to ServiceOptionItem to draw as a card. A tap on a card comes back through that card's
 * callback and becomes a route string passed to dashboardRoutes, which is how this screen hands
 * navigation back to its caller.
 */
package com.talreren.app.mainScreen.subScreens.serviceDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talreren.app.dummyData.HomeServices
import com.talreren.app.dummyData.getServiceOptionList
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize17
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.textColor2E2E2E
import com.talreren.app.theme.white

import org.jetbrains.compose.resources.painterResource

/**
 * Screen entry point; dashboardRoutes is called with a route string whenever an option card is
 * tapped.
 */
@Composable
fun ServiceDetailsFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    val controller = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The list holds five fixed items, and the whole option grid is a single one of them.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 10.dp, top = 13.dp, end = 10.dp, bottom = 20.dp)
        ) {

            item {
                Image(
                    painter = painterResource(resource = Drawable.serviceImage2),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Fit
                )
            }
            item {
                Text(
                    text = "Service Title",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp, horizontal = 3.dp),
                    color = textColor2E2E2E,
                    style = bold(TextSize20())
                )
            }
            item {
                Text(
                    text = "Service Sub Title",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp, horizontal = 3.dp),
                    color = textColor2E2E2E,
                    style = bold(TextSize17())
                )
            }
            item {
                TextWithBullets(
                    text = "Curabitur sollicitudin mi sed lacus dapibus aliquet. Nulla ornare ipsum et faucibus ullamcoper."
                )
            }

            // Because the grid lives in one item, all of its rows compose together and scroll as
            // one block instead of being composed lazily row by row.
            item{
                val popularServiceList = getServiceOptionList()
                // When the list is null, let skips the grid entirely; an empty list gives zero
                // rows and an empty Column.
                popularServiceList?.let { data ->
                    // Options are laid out two per row; a short last row is filled with a spacer
                    val itemsPerRow = 2
                    // Ceiling division, so an odd count still gets a row for its last option: 5
                    // options give (5 + 1) / 2 = 3 rows, and 4 options give (4 + 1) / 2 = 2.
                    val rows = (data.size + itemsPerRow - 1) / itemsPerRow
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        for (row in 0 until rows) {
                            // IntrinsicSize.Max measures the row at its tallest child, and
                            // fillMaxHeight on each cell stretches both cards to that height, so a
                            // card whose name wraps to two lines does not leave its neighbour
                            // shorter.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(IntrinsicSize.Max),
                                horizontalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                for (col in 0 until itemsPerRow) {
                                    // Row-major index: with 5 options, row 2 column 0 gives 4, a
                                    // real option, while row 2 column 1 gives 5, which is out of
                                    // range and falls to the spacer branch.
                                    val index = row * itemsPerRow + col
                                    if (index < data.size) {
                                        val itemData = data[index]
                                        ServiceOptionItem(
                                            data = itemData,
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxHeight()
                                        ){
                                            // The tapped HomeServices passed to this lambda is not
                                            // read, so every option navigates to the same route.
                                            dashboardRoutes.invoke(DashboardSubScreen.RequestServiceOptionOne.route)
                                        }
                                    } else {
                                        // The spacer takes the same weight as a card, so a lone
                                        // last card keeps half the row width instead of stretching
                                        // across it.
                                        Spacer(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxHeight()
                                        )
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
 * Draws one paragraph of hint-coloured text preceded by a small round dot.
 */
@Composable
fun TextWithBullets(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(7.dp)
    ) {
        // A 3dp box with 10dp corners renders as a circle, because corner sizes are clamped to
        // half the box; the 6dp top padding lowers the dot to sit beside the first 20sp text line.
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .size(3.dp)
                .background(hintTextColor, RoundedCornerShape(10.dp))
        )
        // After the dot and the 7dp gap, the text takes the remaining width and wraps onto further
        // lines as needed.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(),
            color = hintTextColor,
            lineHeight = 20.sp,
            style = TextSize13()
        )
    }
}

/**
 * Draws one option as a card with an image on top and the name below, and reports the card's own
 * data to callBack when tapped.
 */
@Composable
fun ServiceOptionItem(
    data: HomeServices,
    modifier: Modifier,
    callBack:(HomeServices)->Unit
) {
    // The caller's modifier comes first, so the weight and height set by the grid decide the
    // card's size before shadow, background and border are drawn on it; all three share the same
    // 10dp shape so their edges line up.
    Box(
        modifier = modifier
            .shadow(
                elevation = 3.dp,
                shape = RoundedCornerShape(10.dp),
                clip = false
            )
            .background(itemBackground, RoundedCornerShape(10.dp))
            .border(1.dp, strokeColorA3E2D0, RoundedCornerShape(10.dp))
            .clickable(interactionSource = remember{ MutableInteractionSource() }, indication = null) {
                // The click uses no indication and so shows no ripple; the remembered interaction
                // source keeps the same instance across recompositions.
                callBack.invoke(data)
            },
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image area is a fixed 108dp high; Crop fills it fully, and only the top corners
            // are rounded so they match the card while the bottom edge meets the name area flush.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(108.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(resource = data.image),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),
                    contentScale = ContentScale.Crop
                )

            }
            // weight(1f) gives the name box all the height left under the image, so when the row
            // stretches a card, the extra space falls below the title rather than into the image.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 10.dp)
                    .padding(top = 6.dp, bottom = 10.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // Names longer than two lines end in an ellipsis, which limits how tall a card's
                // text area can grow.
                Text(
                    text = data.name,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = textColor2E2E2E,
                    style = bold(TextSize15()),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

}
