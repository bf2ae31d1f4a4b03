/*
 * Builds a scrolling provider details screen with Compose. A single LazyColumn shows one header
 * item (InfoTopSection, which stacks ProfileInfoCard, a description paragraph and a review
 * heading), followed by fifty identical SingleRating rows. Each rating row is a review paragraph,
 * an author-and-date line with a star rating on the end edge, and a closing divider. The
 * composables take no data, so every call renders the same fixed content.
 */
package com.talreren.app.mainScreen.subScreens.providerDetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize17
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.bold
import com.talreren.app.theme.dividerColor
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_rating
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun ProviderDetailsFlow(dashboardRoutes: (String) -> Unit) {
    val keyboardController =
        LocalSoftwareKeyboardController.current
    // The padding modifier insets the whole list, while contentPadding adds space inside the
    // scrolling area, so the first item starts two spaceBetweenFields below the top edge.
    // imePadding lifts the list above the soft keyboard.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(white).imePadding()
            .padding(horizontal = 12.dp, vertical = spaceBetweenFields),
        contentPadding = PaddingValues(vertical = spaceBetweenFields),
        verticalArrangement = Arrangement.spacedBy(spaceBetweenFields)
    ) {
        // The header goes in one lazy item so it scrolls away with the reviews instead of staying
        // pinned.
        item {
            InfoTopSection()
        }
        // The row count here is separate from the "(50)" in the heading built by InfoTopSection,
        // so changing one does not change the other.
        items(50) {
            SingleRating()
        }
    }
}

@Composable
fun SingleRating() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = "Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. ",
            color = blackColor2E,
            lineHeight = 22.sp,
            style = TextSize14()
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) gives the author and date all the width the rating cluster leaves, which
            // pushes the star and score to the row's end. A long name wraps rather than squeezing
            // the score.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("Jhon Doe ")
                    }
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append("- 23 Jan 2026")
                    }
                },
                modifier = Modifier.weight(1f),
                color = blackColor2E,
                style = TextSize14()
            )

            Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(Res.drawable.ic_rating), "")

                Text(
                    text = "4.5",
                    color = blackColor2E,
                    style = bold(TextSize16()),
                )
            }
        }

        // The divider sits inside each row, so the last review also ends with one.
        HorizontalDivider(
            thickness = 1.dp,
            color = dividerColor
        )
    }
}

@Composable
fun InfoTopSection() {
    // These children share one lazy item, and the list's spacedBy spacing applies only between
    // items, so the Spacers below provide the gaps within this header.
    ProfileInfoCard()
    Spacer(Modifier.size(spaceBetweenFields))
    Text(
        text = "Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. Sed condimentum lacinia augue sed rhoncus. Vivamus vehicula urna consectetur ipsum hendrerit imperdiet. Nulla maximus convallis justo eget scelerisque. Proin ultrices mi vel ultricies ultrices. Ut sed tincidunt lorem.",
        color = blackColor2E,
        lineHeight = 22.sp,
        style = TextSize14()
    )
    Spacer(Modifier.size(spaceBetweenFields))
    Text(
        text = "Reviews and Ratings (50)",
        color = blackColor2E,
        lineHeight = 22.sp,
        style = bold(TextSize17())
    )
}


@Composable
fun ProfileInfoCard() {
    // A full-width card with rounded corners, a 1 dp border and light elevation frames the top of
    // the screen.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = itemBackground,
        border = BorderStroke(1.dp, strokeColorA3E2D0),
        elevation = 2.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {}
    }
}


@Composable
@Preview
fun ProviderDetailsFlowPreview() {
    // The preview passes a no-op lambda for the route callback.
    ProviderDetailsFlow({})
}
