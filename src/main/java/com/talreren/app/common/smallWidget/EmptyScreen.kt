/*
 * Draws a full-size rounded, bordered dark panel that centres an image with an optional heading
 * and subheading, and can pin a Home button below them. Empty text strings hide their line, and
 * the preview shows the redeem variant with only a heading.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talreren.app.common.MainButton
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.black171717
import com.talreren.app.theme.bold
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.unselectedColor

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.empty_place_holder
import rennodor.composeapp.generated.resources.reedom_empty_screen

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * The emptyImage, message and subMessage parameters only shape the centred block. The onClick
 * callback is handed to MainButton and is reached only when showHomeButton is true.
 */
@Composable
fun EmptyScreen(emptyImage: DrawableResource = Res.drawable.empty_place_holder, message: String, subMessage: String, showHomeButton: Boolean = false, onClick: (clicked: Boolean) -> Unit) {
    // The background and border share the same 10dp corner shape, so the fill and outline match.
    // Padding comes after both, so the content sits inside the border.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(black171717, shape = RoundedCornerShape(10.dp))
            .border(1.dp, color = black1F1F1F, RoundedCornerShape(10.dp))
            .padding(15.dp)
    ) {
        // With weight(1f), this box takes all the height the button leaves, which keeps the
        // content centred in that space and the button at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(), contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(emptyImage),
                    contentDescription = "HomeBanner"
                )
                // The 20dp gap belongs to the heading. With an empty message, the subheading sits
                // directly under the image.
                if (message.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields),
                        color = unselectedColor,
                        textAlign = TextAlign.Center,
                        style = bold(TextSize18())
                    )
                }

                // No spacer is added here, so a shown subheading sits directly under the heading.
                if (subMessage.isNotEmpty()) {
                    Text(
                        text = subMessage,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields),
                        color = unselectedColor,
                        textAlign = TextAlign.Center,
                        style = TextSize13()
                    )
                }
            }
        }

        // When this is false, the box above fills the whole column and onClick is never used.
        if (showHomeButton) MainButton(text = "Home", onClick = { onClick(true) })
    }
}

@Preview
@Composable
fun EmptyPreview() {
    // The empty subMessage hides the subheading. The trailing lambda is onClick, which goes unused
    // because showHomeButton keeps its false default.
    EmptyScreen(
        emptyImage = Res.drawable.reedom_empty_screen
        , message = "No redeemed offers yet"
        , subMessage = ""
    ) {}
}
