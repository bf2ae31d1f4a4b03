/*
 * Renders a promotion offer as a tappable card and provides a preview that draws the membership
 * card with an empty click handler. The offer card is split into a 165dp image header and a text
 * body below it. Tapping the card body hands the offer to `callback`, and the heart icon hands it
 * to `onToggle`. The vendor logo and the Redeem button both ask the injected `CommonLoading` to
 * show the redeem dialog for this offer. The card never changes the offer itself, so every visible
 * state comes from the `SinglePromotionOffer` passed in.
 */
package com.talreren.app.mainScreen.subScreens.home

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.common.dialogue.redeemDialog.GetDialogKey
import com.talreren.app.common.promotionUI.MemberShipBadge
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.di.CommonLoading
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.models.category.fromOfferTypeToText
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.bold
import com.talreren.app.theme.black
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.imageBg
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_calender_2
import rennodor.composeapp.generated.resources.ic_location_home
import rennodor.composeapp.generated.resources.ic_saved
import rennodor.composeapp.generated.resources.ic_unfav_bg

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.currentKoinScope

@Composable
fun MemberShipCardPreview() {
    // Passes an empty trailing lambda, so interactions in the preview do nothing.
    MemberShipCard {  }
}

/**
 * `callback` receives the offer when the card is tapped, and `onToggle` receives it when the
 * favourite icon is tapped. The caller must supply an updated item for the icon to change.
 */
@OptIn(ExperimentalResourceApi::class)
@Composable
fun OfferUIHalflWidthNew(item : SinglePromotionOffer, callback: (SinglePromotionOffer) -> Unit, onToggle : (SinglePromotionOffer) -> Unit) {
    // The Koin scope is read during composition because `remember` below needs it as a key.
    val scope = currentKoinScope()
    // Keyed on the scope, so the `CommonLoading` lookup runs again only when the scope changes.
    // Both redeem entry points share this one instance.
    val commonLoading = remember(scope) { scope.get<CommonLoading>() }
    // Fades from fully transparent at the top to 70% black at the bottom, darkening the area where
    // the white title sits.
    val gradient = Brush.verticalGradient(listOf(black.copy(alpha = 0f), black.copy(alpha = 0.7f)))
    // Background and border use the same 10dp shape, so the fill and outline share rounded
    // corners. A tap anywhere on the card sends the whole item to `callback`.
    Box(modifier = Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp)).border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
        .onClicked { callback(item) },
        contentAlignment = Alignment.Center) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The children of this header box draw in order: image, then gradient, then the top
            // icon row, then the bottom text column. Reordering them would hide the icons or text
            // under the image.
            Box(
                modifier = Modifier.fillMaxWidth().height(165.dp).background(
                    Color.Transparent, RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 10.dp
                    )
                ), contentAlignment = Alignment.TopStart
            ) {
                // Crop fills the full 165dp height. The clip matches the card's rounded top
                // corners so the image does not poke past them.
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize().clip(
                        RoundedCornerShape(
                            topStart = 10.dp, topEnd = 10.dp
                        )
                    ),
                    url = handleNull(item.imageUrl),
                    contentScale = ContentScale.Crop
                )
                // The overlay is drawn after the image and uses the same top-rounded shape, so it
                // covers exactly the image area.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        gradient, RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp
                        )
                    )
                )
                Row(modifier = Modifier.fillMaxWidth().padding(start = 10.dp, end = 10.dp, top = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    // The logo tile is 30dp. A tap builds `QrScreenData` positionally: title, id,
                    // business name, logo URL, description, offer type, raw `discountValue`, a new
                    // `GetDialogKey()` and terms. The Redeem button repeats this same argument
                    // list, so any change here must also be made there.
                    Box(modifier = Modifier.size(30.dp).background(imageBg, RoundedCornerShape(6.dp))
                        .onClicked { commonLoading.setShowRedeem(QrScreenData(handleNull(item.title), handleNull(item.id), handleNull(item.vendorDetails?.businessName), handleNull(item.vendorDetails?.logoUrl), handleNull(item.description), handleNull(item.offerType), item.discountValue, GetDialogKey(), handleNull(item.termsAndConditions))) }, contentAlignment = Alignment.TopStart) {
                        LocalNetworkImage(modifier = Modifier.clip(
                            RoundedCornerShape(6.dp)
                        ),
                            url = handleNull(item.vendorDetails?.logoUrl),
                        )
                    }
                    // A zero width plus `weight(1f)` makes this row take all the width left after
                    // the logo. `Arrangement.End` then pins the heart and badge to the right edge.
                    Row(modifier = Modifier.width(0.dp).weight(1f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                        // The icon depends on `checkForSuccess(item.isFavourite)`. The saved icon
                        // shows when that check passes, and the unfavourite icon otherwise.
                        Image(
                            modifier = Modifier.size(25.dp).onClicked { onToggle(item) },  painter = painterResource(if (checkForSuccess(item.isFavourite)) Res.drawable.ic_saved else Res.drawable.ic_unfav_bg), contentDescription = "tier")
                        Spacer(modifier = Modifier.width(3.dp))
                        // A 3dp gap separates the badge from the favourite icon. The badge text
                        // comes from `item.badge`.
                        MemberShipBadge(handleNull(item.badge))
                    }
                }
                // This column is aligned to the bottom of the header, so it sits over the darkest
                // part of the gradient. The 12dp bottom padding keeps it off the edge.
                Column(modifier = Modifier.fillMaxWidth().align(
                    Alignment.BottomCenter
                ).padding(10.dp, 0.dp, 10.dp, 12.dp)) {
                    // Long titles wrap to at most two lines and end with an ellipsis.
                    Text(
                        handleNull(item.title),
                        color = white,
                        style = bold(TextSize16()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Row(modifier = Modifier.fillMaxWidth().padding(start = 1.dp, end = 1.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // The branch name takes the leftover width. The offer-type pill keeps only
                        // as much width as its label needs.
                        Row(modifier = Modifier.width(0.dp).weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            Image(painter = painterResource(Res.drawable.ic_location_home), contentDescription = "")
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(
                                handleNull(item.nearestBranch?.name),
                                color = hintTextColor,
                                style = TextSize13()
                            )
                        }
                
                        // The label text comes from `item.fromOfferTypeToText()`. It is held to one
                        // ellipsized line so the pill's height stays fixed.
                        Box(modifier = Modifier.background(redEC1313, RoundedCornerShape(6.dp))) {
                            Text(
                                item.fromOfferTypeToText(),
                                modifier = Modifier.padding(10.dp, 5.dp),
                                color = white,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = bold(TextSize13())
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The body content is inset 12dp on each side.
            Column(modifier = Modifier.padding(12.dp, 0.dp)) {
            // `minLines` and `maxLines` are both 2, so even a null or short description reserves
            // two lines. This keeps cards of equal height when they are placed side by side.
            Text((item.description ?: ""), color = hintTextColor, style = TextSize13(), lineHeight = 19.sp, maxLines = 2, minLines = 2)
            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(Res.drawable.ic_calender_2), contentDescription = "")
                Spacer(modifier = Modifier.width(4.dp))
                // A null expiry date still shows the word "Expires" followed by nothing.
                Text("Expires ${(item.expiryDate ?: "")}", color = hintTextColor, style = TextSize12())
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Row(modifier = Modifier.width(0.dp).weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The icon comes from the first category only. A null or empty category list
                    // makes `firstOrNull()` yield null before `handleNull` runs.
                    LocalNetworkImage(modifier = Modifier.size(16.dp), url = handleNull(item.categories?.firstOrNull()?.iconUrl), contentScale = ContentScale.Crop)
                    Spacer(modifier = Modifier.width(4.dp))
                    // The label text is `categoryName`, not the name of the first category whose
                    // icon is shown. The two can differ.
                    Text((item.categoryName ?: ""), color = hintTextColor, style = TextSize13())
                }
                // This opens the same redeem dialog as the logo tap, with an identical
                // `QrScreenData` and its own fresh `GetDialogKey()`.
                Box(modifier = Modifier.background(redEC1313, RoundedCornerShape(6.dp))
                    .onClicked { commonLoading.setShowRedeem(QrScreenData(handleNull(item.title), handleNull(item.id), handleNull(item.vendorDetails?.businessName), handleNull(item.vendorDetails?.logoUrl), handleNull(item.description), handleNull(item.offerType), item.discountValue, GetDialogKey(), handleNull(item.termsAndConditions)))})
                { Text("Redeem", modifier = Modifier.padding(10.dp, 8.dp), style = bold(TextSize11()), color = white, overflow = TextOverflow.Ellipsis, maxLines = 1) }
            }
            }
            // A 25dp gap below the body adds the card's bottom margin inside the border.
            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}
