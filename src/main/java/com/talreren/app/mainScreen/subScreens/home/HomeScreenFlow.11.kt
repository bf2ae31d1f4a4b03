/*
 * Renders one tappable card for a HomeServices item, sized to a fixed 114dp height with rounded
 * corners, a shadow and the primary color as fill. The item's image fills the top of the card and
 * its name sits centered below it. Tapping anywhere on the card hands the same item back through
 * the callback. The caller's modifier comes first in the chain, so its own sizing applies before
 * the card's.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talreren.app.dummyData.HomeServices
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.bold
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.white
import org.jetbrains.compose.resources.painterResource

// Draws one popular service card, with its image, and its name below it.
@Composable
fun PopularServices(data: HomeServices,modifier: Modifier,callBack:(HomeServices)->Unit){
    // Remembered so the same source survives recomposition; with indication set to null below, a
    // tap gives no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Shadow comes before clip, with clip off, so the shadow is drawn outside the rounded shape,
    // and clip comes before background so the fill gets rounded corners.
    Column(
        modifier =modifier
            // Zero width is widened to the parent's minimum width constraint
            .width(0.dp)
            .height(114.dp)
            .shadow(6.dp, RoundedCornerShape(10.dp), clip = false)
            .clip(RoundedCornerShape(10.dp))
            .background(primaryColor)
            .clickable(
                interactionSource=interactionSource,
                indication = null
            ){
                // The whole item is returned, so the caller decides what a tap does.
                callBack(
                    data
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The 81dp image area plus the 5dp spacer leaves 28dp of the 114dp card for the name row.
        Box(
            modifier= Modifier
                .fillMaxWidth()
                .height(81.dp),
            contentAlignment = Alignment.TopStart
        ){
            // Crop scales the image to cover the area and cuts off whatever overflows the 81dp
            // height.
            Image(
                painter = painterResource(data.image),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier=Modifier.fillMaxWidth()
            )
        }
        Spacer(Modifier.height(5.dp))

        // The 8dp inset on each side keeps the name off the rounded edges.
        Row(
            modifier=Modifier.fillMaxWidth().padding(horizontal= 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ){
            // TextAlign.Center keeps wrapped lines centered, while the row's Center arrangement
            // centers the text block itself.
            Text(
                text=data.name,
                color = white,
                textAlign = TextAlign.Center,
                style= TextSize14().bold(),
            )
        }

    }

}
