/*
 * Draws one promotion offer as a full-width card: a 165dp image header with a darkening gradient,
 * vendor logo, favourite heart, title, nearest-branch name and offer-type badge, then description,
 * vouchers-remaining and expiry text, a two-column category list and a Redeem button. Taps are
 * split by area. The card body calls callback, the heart calls onToggle, and the header and Redeem
 * button write to the shared CommonLoading instance instead of calling back. When the offer is
 * locked, a translucent overlay with a lock icon covers the whole card and sends every tap to
 * callback.
 */
package com.talreren.app.common.promotionUI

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.fav_icon
import rennodor.composeapp.generated.resources.ic_calender_2
import rennodor.composeapp.generated.resources.ic_location_home
import rennodor.composeapp.generated.resources.ic_lock
import rennodor.composeapp.generated.resources.ic_unfav_bg
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.dialogue.redeemDialog.GetDialogKey
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.di.CommonLoading
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.fromOfferTypeToText
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.black
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.imageBg
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize16

@Composable
fun OfferUIFullWidth(paddingValues: PaddingValues =PaddingValues(horizontal = 12.dp),
                     item : SinglePromotionOffer,
                     callback : (SinglePromotionOffer)->Unit,
                     onToggle : (SinglePromotionOffer)->Unit
){
    // Resolved from Koin rather than passed in, so the header and Redeem taps can write their
    // results (deepLinkScreen, showRedeem) into the same shared CommonLoading object without going
    // through the caller's callbacks.
    val commonLoading = koinInject<CommonLoading>()
    // The gradient runs from fully transparent at the top to 0.7 alpha black at the bottom. This
    // keeps the white title and badge readable over any photo while leaving the top of the image
    // clear.
    val gradient = Brush.verticalGradient(colors = listOf(
        black.copy(alpha = 0f),
        black.copy(alpha = 0.4f), // Semi-transparent in the middle
        black.copy(alpha = 0.7f) // More opaque at the bottom
    ))

    // Modifier order matters here. Padding comes before background and border, so the padding sits
    // outside the rounded dark card instead of inside it. The card-level onClicked sends item to
    // callback for taps that no inner handler takes.
    Box(modifier = Modifier.fillMaxWidth().padding(paddingValues).background(
        black171717,
        RoundedCornerShape(10.dp)
    ).border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).onClicked{
        callback(item)
    }, contentAlignment = Alignment.Center) {

        Column (modifier = Modifier.fillMaxWidth() ,
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            // The header has its own onClicked, which stores the vendor's company-details route in
            // commonLoading.deepLinkScreen. It does not call callback, so a tap on the image opens
            // the vendor rather than the offer.
            Box(modifier = Modifier.fillMaxWidth().height(165.dp).background(
                Color.Transparent,
                RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
            ).onClicked{
                commonLoading.deepLinkScreen = DashboardSubScreen.CompanyDetailsScreen.createRoute(vendorId = item.vendorDetails?.id.handleNull())
            }, contentAlignment = Alignment.TopStart) {
                // Children of this Box are stacked in declaration order: photo, then gradient,
                // then the logo/heart row, then the bottom text column. Moving a line changes what
                // is drawn on top.
                LocalNetworkImage(modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)), url = item.imageUrl.handleNull(), contentScale = ContentScale.Crop )
                Box(modifier = Modifier.fillMaxSize().background(
                    gradient,
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ))
                // Logo and Image Box (always on top)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp, start = 10.dp, end = 10.dp, bottom = 0.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Fixed 30dp square with the imageBg fill, so the logo slot keeps its size and
                    // colour whatever the logo image loads as.
                    Box(modifier = Modifier.size(30.dp).background(
                        imageBg,
                        RoundedCornerShape(6.dp)
                    ), contentAlignment = Alignment.TopStart) {
                        LocalNetworkImage(modifier = Modifier.clip(RoundedCornerShape(6.dp)), url = item.vendorDetails?.logoUrl.handleNull() )
                    }

                    // The zero width plus weight(1f) makes this row take all space left after the
                    // logo. Its End arrangement then pushes the heart to the right edge.
                    Row (modifier = Modifier.width(0.dp).weight(1f), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End){
                        val interactionSource = MutableInteractionSource()
                        // indication = null removes the ripple, so tapping the heart only changes
                        // its icon. onToggle receives the whole offer; the caller decides the new
                        // favourite state, and the icon updates only when a changed item comes
                        // back.
                        Box(modifier = Modifier.size(25.dp).clickable(interactionSource,
                            indication=null){
                            onToggle(item)
                        }, contentAlignment = Alignment.TopStart){
                            Image(
                                painter = painterResource(if(checkForSuccess(item.isFavourite)) Res.drawable.fav_icon else Res.drawable.ic_unfav_bg),
                                contentDescription = "fav",
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }
                // Aligned to BottomCenter inside the header Box, so the title, branch and badge
                // sit over the darkest part of the gradient at the bottom of the image.
                Column (modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(start = 10.dp, end = 10.dp, top = 0.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    // Text Title
                    Text(modifier = Modifier,
                        text = item.title.handleNull(),
                        style = bold(TextSize16()),
                        color = white,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    Spacer(modifier = Modifier.height(5.dp))
                    Row (modifier = Modifier.fillMaxWidth().padding(start = 1.dp, end = 1.dp), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start){
                        // Weighted like the heart row above. The branch name fills the remaining
                        // width, and the offer-type badge keeps its natural size at the right end.
                        Row (modifier = Modifier.width(0.dp).weight(1f), verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start){
                            Image(modifier = Modifier,
                                painter = painterResource(Res.drawable.ic_location_home),
                                contentDescription = "")
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(modifier = Modifier,
                                text = item.nearestBranch?.name.handleNull(),
                                style = TextSize13(),
                                color = hintTextColor)
                        }

                        // Text badge
                        Box(modifier = Modifier.background(
                            redEC1313,
                            RoundedCornerShape(6.dp)
                        ), contentAlignment = Alignment.TopStart){
                            // The badge label comes from fromOfferTypeToText, which is given the
                            // whole offer rather than a single field. It is limited to one line
                            // with an ellipsis.
                            Text(modifier = Modifier.padding(vertical = 5.dp, horizontal = 10.dp),
                                text = item.fromOfferTypeToText(),
                                style = bold(TextSize13()),
                                color = white,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            Column (modifier = Modifier.padding(horizontal = 15.dp), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                // The description has no maxLines, so the card grows to fit the full text. The
                // fixed 19sp line height keeps its spacing steady.
                Text(modifier = Modifier,
                    text = item.description.handleNull(),
                    style = TextSize13(),
                    color = hintTextColor,
                    lineHeight = 19.sp)
                Spacer(modifier = Modifier.height(10.dp))

                Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start){

                    Row (verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                        // softWrap false and maxLines 1 keep the vouchers and expiry texts on one
                        // line each, side by side.
                        Text(modifier = Modifier,
                            text = item.vouchersRemainingText.handleNull(),
                            style = TextSize12(),
                            color = hintTextColor,
                            softWrap = false,
                            maxLines = 1)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Row (verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                        Image(modifier = Modifier,
                            painter = painterResource(Res.drawable.ic_calender_2),
                            contentDescription = null)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(modifier = Modifier,
                            text = "Expires ${item.expiryDate.handleNull()}",
                            style = TextSize12(),
                            color = hintTextColor,
                            softWrap = false,
                            maxLines = 1)
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start){
                    // The weighted categories column takes the width left over after the Redeem
                    // button. The button keeps its natural size at the top right of this row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // chunked(2) splits the categories into rows of two. For example, three
                        // categories [a, b, c] give rows [a, b] and [c], and an empty list draws
                        // no rows at all.
                        item.categories.chunked(2).forEach { rowItems ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Inside this lambda, item is the category and shadows the offer
                                // parameter. iconUrl and title below are the category's fields,
                                // not the offer's.
                                rowItems.forEach { item ->
                                    Row (modifier = Modifier, verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Start){
                                        LocalNetworkImage(url = item.iconUrl.handleNull(), modifier = Modifier.size(18.dp) )
                                        Spacer(modifier = Modifier.width(4.dp))
                                        Text(modifier = Modifier,
                                            text = item.title.handleNull(),
                                            style = TextSize13(),
                                            color = hintTextColor)
                                    }
                                }
                                // Keeps a lone category at half width
                                if (rowItems.size < 2) {
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                            }
                            Spacer(modifier = Modifier.height(8.dp)) // Spacing between rows
                        }
                    }
                    Box(modifier = Modifier.background(
                        redEC1313,
                        RoundedCornerShape(6.dp)
                    ).onClicked{
                        // Builds the redeem dialog data from the offer and hands it to the shared
                        // CommonLoading; nothing is shown by this function itself. A fresh
                        // GetDialogKey() is made on every tap.
                        commonLoading.showRedeem = QrScreenData(item.title.handleNull(), item.id.handleNull(), item.vendorDetails?.businessName.handleNull(), item.vendorDetails?.logoUrl.handleNull(), item.description.handleNull(), item.offerType.handleNull(), item.discountValue, GetDialogKey(), item.termsAndConditions.handleNull())
                    }.align(Alignment.Top), contentAlignment = Alignment.TopStart){
                        Text(modifier = Modifier.padding(vertical = 8.dp, horizontal = 10.dp),
                            text = "Redeem",
                            style = bold(TextSize11()),
                            color = white,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1)
                    }
                }
            }
            // The 25dp bottom gap is inside the card's background, so it pads the content below
            // the Redeem row.
            Spacer(modifier = Modifier.height(25.dp))
        }
        // The lock check is an exact string comparison with "1". Any other value, including null,
        // shows the card unlocked. The overlay is declared after the Column, so it is drawn on top
        // of the whole card.
        if (item.isLocked == "1"){
            // matchParentSize sizes the overlay to the card after the card is measured. It adds no
            // height of its own and does not change the card's size.
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                val interactionSource = remember { MutableInteractionSource() }
                // Taps land on this clickable overlay first, so the header, heart and Redeem
                // handlers underneath cannot be reached while the offer is locked. Every tap
                // instead goes to callback with the offer.
                Box(modifier = Modifier.matchParentSize().background(black171717.copy(0.7f), RoundedCornerShape(10.dp)).border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).clickable(interactionSource, indication = null) {
                    callback(item)
                })
                // The lock icon is centred on the overlay and tinted white at 0.7 alpha, matching
                // the dimmed card beneath it.
                Image(painter = painterResource(Res.drawable.ic_lock), contentDescription = "", colorFilter = ColorFilter.tint(white.copy(0.7f)))
            }

        }

    }


}
