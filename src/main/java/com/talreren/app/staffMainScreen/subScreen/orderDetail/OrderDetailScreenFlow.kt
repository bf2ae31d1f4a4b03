/*
 * Builds order-detail UI pieces: a full-width label and value row for price lines, with an
 * optional currency icon before the value, and a horizontally scrolling strip of fixed-size
 * rounded tiles, one per HomeServices entry. The functions share no state and render only from
 * their arguments.
 */
package com.talreren.app.staffMainScreen.subScreen.orderDetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import com.talreren.app.dummyData.HomeServices
import com.talreren.app.theme.bold
import com.talreren.app.theme.imageBg
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.textColor2E2E2E

import rennodor.composeapp.generated.resources.ic_currency
import rennodor.composeapp.generated.resources.Res

import org.jetbrains.compose.resources.painterResource

@Composable
fun priceUi(heading: String, isCurrencyIcon: Boolean, subHeading: String, isHeadingBold :Boolean, isSubHeadingBold :Boolean, textColor: Color = textColor2E2E2E) {
    // SpaceBetween across the full width pins the heading to the left edge and the value group to
    // the right.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            text = heading, color = textColor2E2E2E,
            style = if(isHeadingBold) bold(TextSize13()) else TextSize13()
        )
        // spacedBy puts 4 dp between the icon and the value only when the icon is shown; otherwise
        // the text stands alone.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            if(isCurrencyIcon) {
                Image(
                    painter = painterResource(resource = Res.drawable.ic_currency),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    colorFilter = ColorFilter.tint(textColor2E2E2E)
                )
            }
            Text(
                text = subHeading, color = textColor,
                style = if(isSubHeadingBold) bold(TextSize13()) else TextSize13()
            )
        }
    }
}
@Composable
fun loadUploadedImages(data : ArrayList<HomeServices>) {
    // LazyRow composes only the tiles in view, so long lists stay cheap; an empty list draws
    // nothing.
    LazyRow {
        items(data) { item ->
            ImagesData(item)
        }
    }
}
@Composable
fun ImagesData(data : HomeServices) {
    // Padding comes before clip and background, so the coloured rounded area is 81 by 88 dp with a
    // 5 dp gap on every side.
    Box(
        modifier = Modifier
            .width(91.dp)
            .height(98.dp)
            .padding(5.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(imageBg),
        contentAlignment = Alignment.TopStart
    ) {
    }
}
