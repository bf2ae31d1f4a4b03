/*
 * Draws one offer card for a venue. At the top is a 165 dp image header with a darkening gradient,
 * logo and tier badges, and a title, location and discount row. Below it are a description,
 * voucher and expiry info, a category, and an optional Redeem button. The composable keeps no
 * state: its content comes from drawable resources and fixed strings, and its only inputs are the
 * showRedeemButton flag and two callbacks. A tap on the card calls callback, and a tap on the
 * Redeem button calls onRedeemClick. Box stacks its children in the order they are declared, so
 * reordering children inside a Box changes which layer covers which.
 */
package com.talreren.app.common.dialogue.offerDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.bold
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_available_offer_3
import rennodor.composeapp.generated.resources.dummy_company_1
import rennodor.composeapp.generated.resources.dummy_fine_dinning_2
import rennodor.composeapp.generated.resources.ic_calender_2
import rennodor.composeapp.generated.resources.ic_hash
import rennodor.composeapp.generated.resources.ic_location_home
import rennodor.composeapp.generated.resources.ic_silver_tier
import rennodor.composeapp.generated.resources.ic_unfav_bg
import org.jetbrains.compose.resources.painterResource

//THIS  FUNCTION IS USE FOR DRAW THE ITEMS
@Composable
fun AvailableOfferItem(showRedeemButton:Boolean,callback: () -> Unit,onRedeemClick: () -> Unit) {


    //THIS CREATES THE GRADIENT FOR THE OVERLAY ON THE IMAGE
    val overlayGradient = Brush.verticalGradient(
        colors = listOf(
            com.talreren.app.theme.black.copy(alpha = 0f),
            com.talreren.app.theme.black.copy(alpha = 0.4f),
            com.talreren.app.theme.black.copy(alpha = 0.7f),
        )
    )

    // THIS PARENT BOX USE FOR CREATE THE OFFER AND RESTAURANT ITEM DESIGN

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp)
            .background(com.talreren.app.theme.black171717, RoundedCornerShape(10.dp))
            .border(
                width = 1.dp,
                color = com.talreren.app.theme.black1F1F1F,
                shape = RoundedCornerShape(10.dp)
            )
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                // Padding comes before background, border and clickable, so the 15 dp side margins
                // fall outside both the drawn card and the tap area. With indication = null,
                // pressing the card shows no ripple.
                callback.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        // The column sets the card's height: header, then details, then bottom spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The header height is fixed at 165 dp, whatever the image size. The transparent
            // rounded background draws nothing visible. The rounded top corners come from the
            // clips on the image and the gradient below.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(165.dp)
                    .background(
                        Color.Transparent,
                        RoundedCornerShape(topEnd= 10.dp, topStart = 10.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                // THIS IMAGE IS FOR THE BACKGROUND IMAGE
                Image(
                    painter = painterResource(Res.drawable.dummy_available_offer_3),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                    contentScale = ContentScale.FillBounds
                )
                // The gradient must be declared after the image, or the image would cover it. It
                // runs from fully transparent at the top, through 0.4 black, to 0.7 black at the
                // bottom, so the white text at the bottom stays readable on bright images.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(overlayGradient,RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                )

                // This row have the company logo and tier logo
                Row(Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp,top=12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    // The 30 dp square shows imageBg behind the logo with 6 dp corners. The logo
                    // is clipped to the same corners but given no size, so the painter's own size
                    // decides how much of the square it fills.
                    Box(
                        modifier = Modifier.size(30.dp).background(com.talreren.app.theme.imageBg, RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.dummy_company_1),
                            contentDescription = "",
                            modifier = Modifier.clip(RoundedCornerShape(6.dp))
                        )
                    }

                    // width(0.dp) with weight(1f) gives this row all the width left after the
                    // logo. Arrangement.End then pushes the two badges to the right edge, 3 dp
                    // apart.
                    Row(Modifier.width(0.dp).weight(1f),horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                        Image(painter = painterResource(Res.drawable.ic_unfav_bg), contentDescription = "tier")
                        Spacer(Modifier.width(3.dp))
                        Image(painter = painterResource(Res.drawable.ic_silver_tier), contentDescription = "tier")
                    }

                }

                // THIS COLUMN TOO SHOWING THE OFFERS NAME , LOCATION AND OFFER
                Column(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(bottom = 12.dp, start = 10.dp, end = 10.dp)
                ) {
                    // One line with an ellipsis, so a long title truncates instead of pushing the
                    // location row upward.
                    Text(
                        text = "Tasting Menu Experience",
                        color = com.talreren.app.theme.white,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = bold(TextSize16())
                    )
                    Spacer(Modifier.height(5.dp))
                    // The 1 dp inset on both sides lines the location row up slightly inside the
                    // title's edges.
                    Row(Modifier.fillMaxWidth().padding(start = 1.dp, end = 1.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The left group takes whatever width the discount pill leaves, so the
                        // pill always keeps its natural width at the right end. These texts set no
                        // maxLines, so a long name wraps inside the weighted space.
                        Row(Modifier.width(0.dp).weight(1f), verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "Northcote",
                                color = com.talreren.app.theme.white,
                                style = bold(TextSize15())
                            )
                            Spacer(Modifier.width(5.dp))
                            Image(painter = painterResource(Res.drawable.ic_location_home), contentDescription = "")
                            Spacer(Modifier.width(2.dp))
                            Text(
                                text = "Langho",
                                color = com.talreren.app.theme.hintTextColor,
                                style = TextSize13()
                            )
                        }

                        // The pill's size comes from its text plus 10 dp horizontal and 5 dp
                        // vertical padding.
                        Box(
                            modifier = Modifier.background(com.talreren.app.theme.redEC1313, RoundedCornerShape(6.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = "20% OFF",
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                                color = com.talreren.app.theme.white,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = bold(TextSize13())
                            )
                        }
                    }
                }
            }

            // The details section starts 12 dp below the header and is inset 15 dp, like the card.
            Spacer(Modifier.height(12.dp))
            Column(Modifier.padding(start = 15.dp,end = 15.dp)) {
                // The explicit 19 sp line height keeps spacing steady if the description wraps,
                // because it has no line limit.
                Text(text="7-course tasting menu with wine pairing option", color = com.talreren.app.theme.hintTextColor,lineHeight = 19.sp, style = TextSize13())

                Spacer(Modifier.height(10.dp))

                Row(Modifier.fillMaxWidth(),verticalAlignment = Alignment.CenterVertically){
                    // Both info halves use weight(1f), so they split the row evenly. For example,
                    // a 300 dp row gives each half 150 dp, and the expiry group always starts at
                    // the midpoint, however long the voucher text is.
                    Row(Modifier.width(0.dp).weight(1f),verticalAlignment = Alignment.CenterVertically){
                        Image(painter = painterResource(Res.drawable.ic_hash), contentDescription = "")
                        Spacer(Modifier.width(4.dp))
                        Text(text = "E4 of 4 vouchers remaining", color = com.talreren.app.theme.hintTextColor, style = TextSize12())
                    }
                    // Same split as the voucher half. Without the weight, this group would sit
                    // right after the voucher text instead of at the midpoint.
                    Row(Modifier.width(0.dp).weight(1f),verticalAlignment = Alignment.CenterVertically){
                        Image(painter = painterResource(Res.drawable.ic_calender_2), contentDescription = "")
                        Spacer(Modifier.width(4.dp))
                        Text(text = "Expires 1 Sept 2026", color = com.talreren.app.theme.hintTextColor, style = TextSize12())
                    }
                }
                Spacer(Modifier.height(10.dp))

                // The category group takes the remaining width, so the Redeem button, when
                // present, sits at the right end at its natural size.
                Row(Modifier.fillMaxWidth(),verticalAlignment = Alignment.CenterVertically){
                    Row(Modifier.width(0.dp).weight(1f),verticalAlignment = Alignment.CenterVertically){
                        Image(painter = painterResource(Res.drawable.dummy_fine_dinning_2), contentDescription = "")
                        Spacer(Modifier.width(4.dp))
                        Text(text = "Fine Dining", color = com.talreren.app.theme.hintTextColor, style = TextSize13())
                    }

                    // When showRedeemButton is false, the button is left out of composition
                    // entirely, so onRedeemClick cannot be called from this card.
                    if(showRedeemButton){
                        // The inner clickable consumes the tap, so pressing Redeem calls only
                        // onRedeemClick and not the card-level callback. A null interaction source
                        // and indication mean no press feedback is drawn.
                        Box(modifier = Modifier.background(com.talreren.app.theme.redEC1313, RoundedCornerShape(6.dp)).clickable(indication = null, interactionSource = null){
                            onRedeemClick.invoke()
                        },contentAlignment = Alignment.TopStart){
                            Text(text = "Redeem", modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), color = com.talreren.app.theme.white, overflow = TextOverflow.Ellipsis, maxLines = 1, style = bold(TextSize11()))

                        }
                    }

                }
            }


            // This spacer is inside the card's column, so the card background extends 25 dp below
            // the last row.
            Spacer(Modifier.height(25.dp))
        }

    }
}
