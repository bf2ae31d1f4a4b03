/*
 * Renders one home-screen banner as a fixed 371dp clickable card. A network image, a full-size
 * overlay drawable and a bottom-aligned column of title, subtitle and tagline are stacked in that
 * order. Every nullable field of the banner goes through handleNull before it is shown. A tap
 * anywhere on the card hands the same banner object back through the callback, so the caller
 * decides what happens next.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.home.HomeStaticResponse
import com.talreren.app.theme.PlayFairDisplayFontFamily
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.white
import com.talreren.app.theme.bold
import com.talreren.app.theme.unselectedColor
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_home_banner_overlay
import org.jetbrains.compose.resources.painterResource

@Composable
fun BannerView(
    singlePost: HomeStaticResponse.Banner,
    clicked: (HomeStaticResponse.Banner) -> Unit
) {
    // Obtained on each composition and applied only to the title style, on top of the bold size-22
    // base.
    val playBold = PlayFairDisplayFontFamily()
    Box(
        modifier = Modifier
            .fillMaxWidth().height(371.dp)
            .onClicked {
                // The whole banner is passed rather than one field, so the caller can read any of
                // its properties.
                clicked(singlePost)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks its children in declaration order, so this image is drawn first and stays
        // beneath the overlay and text; FillBounds stretches it to the card's full size whatever
        // its aspect ratio.
        LocalNetworkImage(
            modifier = Modifier.fillMaxSize(),
            url = handleNull(singlePost.imageUrl),
            contentScale = ContentScale.FillBounds
        )

        // Drawn between the photo and the text, covering the whole card.
        Image(
            painter = painterResource(Res.drawable.ic_home_banner_overlay),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // This align overrides the box's TopStart default, so the text block sits 30dp above the
        // card's bottom edge with 20dp side insets.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 30.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = handleNull(singlePost.title),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextSize22().bold().copy( fontFamily = playBold)
            )

            Spacer(modifier = Modifier.height(7.dp))

            // Subtitle
            Text(
                text = handleNull(singlePost.subtitle),
                color = unselectedColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextSize13()
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Bottom Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // width(0.dp) with weight(1f) lets this row take all the width left in the bottom
                // row; the tagline inside has no maxLines, so long text wraps instead of being cut
                // off.
                Row(
                    modifier = Modifier.width(0.dp).weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    Text(
                        text = handleNull(singlePost.tagline),
                        color = white,
                        style = TextSize15().bold()
                    )
                }
            }
        }
    }
}
