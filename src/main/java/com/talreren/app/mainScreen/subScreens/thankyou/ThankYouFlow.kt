/*
 * Shows a fixed confirmation screen after a request is sent. The layout is a white column split in
 * two: a weighted upper area and a bottom button bar. The upper area centres a tick image, a
 * heading, a message and a rounded card of request details. The screen holds no state and shows
 * the same text every time it composes. Its only exit is the button, which passes the home route
 * string to the caller's dashboardRoutes callback, so the caller does the actual navigation.
 */
package com.talreren.app.mainScreen.subScreens.thankyou

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talreren.app.common.MainButton
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.bold
import com.talreren.app.theme.garyF2F2F2
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.textColor2E2E2E
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_tick_thank_you

import org.jetbrains.compose.resources.painterResource

/**
 * Composable entry point for the screen. dashboardRoutes receives a route string and is called
 * only when the button is tapped, so this composable never navigates by itself.
 */
@Composable
fun ThankYouFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column all the height left after the bottom bar is measured,
        // because Column measures unweighted children first. This keeps the bar pinned to the
        // bottom while the content centres in the remaining space. The 0.dp height has no effect
        // here: the weight makes the parent pass a fixed height, and the height modifier is
        // coerced to it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f)
                .padding(start = 10.dp, top = 13.dp, end = 10.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_tick_thank_you),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "Request sent successfully",
                modifier = Modifier.fillMaxWidth(),
                style = TextSize22().bold(),
                color = textColor2E2E2E,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(13.dp))
            Text(
                text = "Your request has been received. We’ll connect you\nwith a professional shortly.",
                modifier = Modifier.fillMaxWidth(),
                style = TextSize15(),
                color = textColor2E2E2E,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(30.dp))
            // Modifier order matters here. Because padding comes before background and border, the
            // card's fill and outline are drawn inside a 10dp inset from the screen edges. The
            // inner column then adds its own 18dp by 20dp padding for the text.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .background(
                        color = itemBackground,
                        shape = RoundedCornerShape(10.dp),
                    )
                    .border(
                        width = 1.dp,
                        color = garyF2F2F2,
                        shape = RoundedCornerShape(10.dp),
                    ),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // SpaceBetween pushes the label to the left edge and the value to the right
                    // edge of the card. Top alignment keeps both texts level on their first line
                    // if the value wraps.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = "Request ID:",
                            style = TextSize13(),
                            color = textColor2E2E2E
                        )
                        Text(
                            text = "#HS-10458",
                            style = TextSize13().bold(),
                            color = primaryColor,
                        )
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                    // This row uses the same label-and-value layout as the Request ID row above,
                    // with a 15dp gap between them. The value keeps the regular colour and weight
                    // rather than the bold primary colour used for the ID.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = "Requested On:",
                            style = TextSize13(),
                            color = textColor2E2E2E
                        )
                        Text(
                            text = "15 Jan 2026, 04:30 PM",
                            style = TextSize13(),
                            color = textColor2E2E2E
                        )
                    }
                }
            }
        }
        // The bar's height comes from its padded button row, and the shadow is drawn behind that
        // row.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // Faint shadow fading down from the top edge of the button bar
                    val shadowHeight = size.height * 0.03f

                    // drawRect covers the whole bar, but the gradient ends at shadowHeight, and
                    // past that point it clamps to Transparent. Only a thin top strip is darkened.
                    // For example, a 70px-tall bar gets a fade from 5% black to clear over its top
                    // 2.1px.
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.05f),
                                Color.Transparent
                            ),
                            startY = 0f,
                            endY = shadowHeight
                        )
                    )
                }
        ) {
            // spacedBy(7dp) only adds gaps between several children, so with one button it leaves
            // the layout unchanged. The 10dp padding on all sides sets the bar's height around the
            // button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Tapping the button passes HomeScreen's route string to dashboardRoutes, leaving
                // this screen for the home screen.
                MainButton(
                    text = "Choose another service",
                    onClick = {
                        dashboardRoutes(DashboardSubScreen.HomeScreen.route)
                    }
                )
            }
        }

    }
}
