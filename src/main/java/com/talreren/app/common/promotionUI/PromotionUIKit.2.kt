/*
 * Renders promotion offer cards in Compose. offerUI draws a fixed 308 by 439 dp card for an offer
 * that may be null. OfferUIHalflWidth draws a narrower 265 dp card that can be covered by a lock.
 * Both read a SinglePromotionOffer and show an image header with vendor logo, favourite toggle,
 * title, branch and offer-type badge, then a description, expiry date, category row and a Redeem
 * button. Both take CommonLoading from Koin: a card tap hands it and the offer to offerClick, and
 * a Redeem tap stores a QrScreenData built from the offer in commonLoading.showRedeem. Favourite
 * taps go to onToggle, and taps on a locked half-width card go to callback.
 */
package com.talreren.app.common.promotionUI

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.common.dialogue.redeemDialog.GetDialogKey
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.di.CommonLoading
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.fromOfferTypeToText
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.theme.*
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_calender_2
import rennodor.composeapp.generated.resources.ic_location_home
import rennodor.composeapp.generated.resources.ic_lock
import rennodor.composeapp.generated.resources.ic_saved
import rennodor.composeapp.generated.resources.ic_unfav_bg
import org.koin.compose.koinInject

/**
 * Draws the full-size offer card. The outer Column always has a fixed 308 by 439 dp size and its
 * own tap handler, even when item is null. Then only the empty rounded frame is drawn, because all
 * content sits inside item?.let. onToggle receives the non-null offer when the favourite icon is
 * tapped. Text fields are read through handleNull or an elvis fallback, so missing fields still
 * render.
 */
@Composable
fun offerUI(
    item: SinglePromotionOffer?,
    callback: (SinglePromotionOffer?) -> Unit,
    onToggle: (SinglePromotionOffer) -> Unit
) {

    // The CommonLoading instance Koin provides is used in two places: it goes to offerClick on a
    // card tap, and the Redeem button writes showRedeem on it.
    val commonLoading: CommonLoading = koinInject()
    // The same RoundedCornerShape(10.dp) is used for the background and the border so they line
    // up. The header image clips to matching 10 dp top corners further down.
    Column(
        Modifier
            .width(308.dp)
            .height(439.dp)
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .onClicked {
                // item is passed as is, so offerClick can receive null when the card has no offer.
                offerClick(commonLoading, item)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // Everything below is drawn only when an offer is present. Inside this block item is
        // smart-cast to non-null, so the item?. calls further down always find a value.
        item?.let {
            // Header area 220 dp high. Its children are stacked in order: image, then gradient,
            // then top row, then bottom text. Each later child is drawn over the earlier ones.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .background(Color.Transparent, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                contentAlignment = Alignment.TopStart,
                ) {

                // The offer image fills the header. ContentScale.Crop fills the whole area and
                // cuts off whatever does not fit. Its top corners are clipped to the card's 10 dp
                // radius.
                LocalNetworkImage(
                    Modifier
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp
                            )
                        ),
                    item.imageUrl.handleNull(),
                    ContentScale.Crop,
                )
                // Vertical gradient laid over the image. It runs from fully transparent at the top
                // (starting at y = 1 px) to 70 % black at the bottom. This darkens the area behind
                // the white title and the branch text drawn at the bottom of the header.
                Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(black.copy(alpha = 0f), black.copy(alpha = 0.7f)),
                            startY = 1f
                        ), RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp
                        )
                    ))

                // Top overlay row. SpaceBetween keeps the vendor logo at the start, and the
                // weighted inner Row pushes the favourite icon to the end.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp, top = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                // The vendor logo sits in a 30 dp box with an imageBg fill, so an empty or failed
                // logo still shows a tile.
                val vendorDetails=item?.vendorDetails
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .background(imageBg, RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        LocalNetworkImage(
                            Modifier.clip(RoundedCornerShape(6.dp)),
                            vendorDetails?.logoUrl.handleNull(),
                        )

                    }


                    // weight(1f) takes all width left after the logo. With Arrangement.End, the
                    // favourite icon sits against the right padding.
                    Row(
                        Modifier.weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        Box(
                            modifier = Modifier
                                .background(redEC1313, RoundedCornerShape(6.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {

                               // The icon is picked from isFavourite.checkForSuccess(): a true
                               // result shows ic_saved, anything else shows ic_unfav_bg. The card
                               // redraws the icon only when a new item with a changed flag is
                               // passed in; the tap itself only reports to onToggle.
                               Image(
                                   painter = painterResource(if (item.isFavourite.checkForSuccess()) Res.drawable.ic_saved else Res.drawable.ic_unfav_bg),
                                    contentDescription = "tier",
                                    modifier = Modifier
                                        .size(25.dp)
                                        .onClicked {
                                            // Passes the offer to the caller on a favourite tap.
                                            // No state is changed here.
                                            onToggle(item)
                                        }
                               )
                        }
                    }
                }

                // Aligned to the bottom of the 220 dp header and padded 12 dp up from its edge, so
                // title, branch and badge sit over the dark end of the gradient.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(start = 10.dp, end = 10.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 1.dp, end = 1.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {

                        // The title is held to one line. softWrap = false and maxLines = 1 with
                        // Ellipsis cut a long title with a trailing ellipsis instead of wrapping.
                        Text(modifier = Modifier,
                            text = item?.title.handleNull(),
                            color = white,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = TextSize16().bold())
                    }
                    Spacer(Modifier.height(5.dp))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 1.dp, end = 1.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {

                        // Branch name and offer-type badge share a SpaceBetween row: the name sits
                        // at the start and the badge at the end.
                        Text(modifier = Modifier,
                            text = item?.nearestBranch?.name.handleNull(),
                            color = hintTextColor,
                            style = TextSize11())
                        Box(
                            modifier = Modifier
                                .background(redEC1313, RoundedCornerShape(6.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The badge label comes from fromOfferTypeToText, which receives the
                            // whole offer. The label is cut to one ellipsized line.
                            Text(modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                                text =  item.fromOfferTypeToText(),
                                color = white,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,

                                style = TextSize11().bold())

                        }
                    }
                }


            }
            Spacer(Modifier.height(12.dp))
            Column(
                Modifier
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                // minLines = 2 and maxLines = 2 always reserve exactly two lines, so an empty or
                // short description keeps the card layout the same height. Long text wraps onto the
                // second line and is ellipsized after it. The explicit fontSize
                // argument takes precedence over the size in the TextSize11 style.
                Text(
                    modifier = Modifier,
                    text = item?.description ?: "",
                    color = hintTextColor,
                    fontSize = 19.sp,
                    softWrap = true,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = TextSize11()
                )

                Spacer(Modifier.height(10.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_calender_2),
                        contentDescription = ""
                    )
                    Spacer(Modifier.width(4.dp))
                    // The "Expires " prefix is always shown. A null expiryDate leaves just the
                    // prefix followed by an empty value.
                    Text(
                        modifier = Modifier,
                        text = "Expires ${item?.expiryDate ?: ""}",
                        color = hintTextColor,
                        style = TextSize12()
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The category icon and its spacer are drawn only when categories is non-null.
                    // An empty list still draws the icon, with firstOrNull() giving null before
                    // handleNull.
                    item?.categories?.let {
                        LocalNetworkImage(
                            Modifier.size(16.dp),
                            it.firstOrNull()?.iconUrl.handleNull(),
                            ContentScale.Crop,
                            false
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                    // The category name comes from categoryName, not from the categories list that
                    // supplied the icon.
                    Text(
                        modifier = Modifier,
                        text = "${item?.categoryName ?: ""}",
                        color = hintTextColor, style = TextSize11()
                    )
                }

                Spacer(Modifier.height(10.dp))
                // Redeem button. On tap it copies the offer's fields into a new QrScreenData and
                // assigns it to commonLoading.showRedeem; that assignment is the whole effect of
                // the tap here. GetDialogKey() is called at tap time, not at composition.
                // discountValue is passed on as is, while the other fields go through handleNull.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(redEC1313, RoundedCornerShape(6.dp))
                        .clickable(
                            onClick = {
                                commonLoading.showRedeem = QrScreenData(item?.title.handleNull(), item?.id.handleNull(), item?.vendorDetails?.businessName.handleNull(), item?.vendorDetails?.logoUrl.handleNull(), item?.description.handleNull(), item?.offerType.handleNull(), item?.discountValue, GetDialogKey(), item?.termsAndConditions.handleNull())
                            }
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The 47 dp horizontal padding sets the button label's inset inside the
                    // full-width red box. The label stays at the start because contentAlignment is
                    // TopStart.
                    Text(
                        modifier = Modifier.padding(horizontal = 47.dp, vertical = 16.dp),
                        text = "Redeem",
                        color = white,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = TextSize12().bold()
                    )

                }


            }
            // Bottom gap inside the fixed 439 dp card, below the Redeem button.
            Spacer(Modifier.height(25.dp))

        }

    }
}
/**
 * Draws the 265 dp wide offer card for a non-null offer. Its height comes from its content. The
 * outer Box is needed so a lock layer can be stacked over the content Column when isLocked is "1".
 * The favourite icon reports to onToggle. callback is invoked only from the lock layer, so
 * unlocked cards never call it.
 */
@Composable
fun OfferUIHalflWidth(item: SinglePromotionOffer,
                      callback: (SinglePromotionOffer?) -> Unit,
                      onToggle: (SinglePromotionOffer) -> Unit) {

    // As in offerUI, this injected instance is used both for offerClick and as the target of
    // showRedeem.
    val commonLoading: CommonLoading = koinInject()

    // The outer Box sets the card width and handles the tap. The content Column and, if present,
    // the lock layer are its children, so the lock covers exactly the card's area.
    Box(
        Modifier
            .width(265.dp)
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .onClicked {
                offerClick(commonLoading, item)
            },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // Header 165 dp high, shorter than the 220 dp header in offerUI. It uses the same
            // stacking order: image, gradient, top row, bottom text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(165.dp)
                    .background(Color.Transparent, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                contentAlignment = Alignment.TopStart,
            ) {

                LocalNetworkImage(
                    Modifier
                        .fillMaxSize()
                        .clip(
                            RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp
                            )
                        ),
                    item.imageUrl.handleNull(),
                    ContentScale.Crop,
                )
                // Same transparent-to-70 %-black gradient as offerUI, but without startY, so it
                // starts at the top edge of the header.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(black.copy(alpha = 0f), black.copy(alpha = 0.7f))
                            ), RoundedCornerShape(
                                topStart = 10.dp,
                                topEnd = 10.dp
                            )
                        ))

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp, top = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    // item is non-null here, but vendorDetails may still be null. In that case
                    // handleNull supplies the logo URL.
                    val vendorDetails=item.vendorDetails
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .background(imageBg, RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        LocalNetworkImage(
                            Modifier.clip(RoundedCornerShape(6.dp)),
                            vendorDetails?.logoUrl.handleNull(),
                        )

                    }


                    // width(0.dp) with weight(1f) gives this row only the space left after the
                    // logo, and Arrangement.End places the favourite icon at the right edge.
                    Row(
                        Modifier.width(0.dp).weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                       // Same icon choice as offerUI: ic_saved when isFavourite.checkForSuccess()
                       // is true. Unlike offerUI, the icon has no red background box.
                       Image(
                           painter = painterResource(if (item.isFavourite.checkForSuccess()) Res.drawable.ic_saved else Res.drawable.ic_unfav_bg),
                            contentDescription = "tier",
                            modifier = Modifier
                                .size(25.dp)
                                .onClicked {
                                    onToggle(item)
                                }
                       )
                    }
                }

                Column(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(start = 10.dp, end = 10.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {
                    // The title may take two lines before ellipsizing, where offerUI allows only
                    // one.
                    Text(modifier = Modifier,
                        text = item.title.handleNull(),
                        color = white,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextSize16().bold())
                    Spacer(Modifier.height(5.dp))
                    // The location group and the badge share this row. The badge is measured at
                    // its natural width first, then the weighted group gets what remains, so a
                    // long branch name cannot push the badge out of the card.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 1.dp, end = 1.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        // width(0.dp).weight(1f) sizes this group from the leftover width only. It
                        // holds a location pin and the branch name.
                        Row(
                           modifier = Modifier.width(0.dp).weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start){
                            Image(painter = painterResource(Res.drawable.ic_location_home), contentDescription = "")
                            Spacer(Modifier.width(2.dp))
                            Text(
                                text = item.nearestBranch?.name.handleNull(),
                                color = hintTextColor,
                                style = TextSize13()
                            )
                        }

                        Box(
                            modifier = Modifier
                                .background(redEC1313, RoundedCornerShape(6.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Text(modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                                text =  item.fromOfferTypeToText(),
                                color = white,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,

                                style = TextSize13().bold())

                        }
                    }
                }


            }
            Spacer(Modifier.height(12.dp))
            Column(
                Modifier
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                // Always two lines tall, as in offerUI. Here lineHeight is set to 19.sp instead of
                // fontSize, and soft wrapping stays on, so long text wraps onto the second line.
                Text(
                    modifier = Modifier,
                    text = item.description ?: "",
                    color = hintTextColor,
                    lineHeight = 19.sp,
                    maxLines = 2,
                    minLines = 2,
                    style = TextSize13()
                )

                Spacer(Modifier.height(10.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_calender_2),
                        contentDescription = ""
                    )
                    Spacer(Modifier.width(4.dp))
                    // A null expiryDate shows just the "Expires " prefix.
                    Text(
                        modifier = Modifier,
                        text = "Expires ${item.expiryDate ?: ""}",
                        color = hintTextColor,
                        style = TextSize12()
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                        // The category group takes the leftover width beside the compact Redeem
                        // button. Unlike offerUI, the category icon is drawn even when categories
                        // is null.
                        Row(
                           modifier = Modifier.width(0.dp).weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start){
                            LocalNetworkImage(
                                Modifier.size(16.dp),
                                item.categories?.firstOrNull()?.iconUrl.handleNull(),
                                ContentScale.Crop,
                            )
                            Spacer(Modifier.width(4.dp))

                            Text(
                                modifier = Modifier,
                                text = "${item.categoryName ?: ""}",
                                color = hintTextColor, style = TextSize13()
                            )
                        }

                    // A compact Redeem button at the end of the category row, instead of a
                    // full-width one. It uses onClicked rather than clickable, and item needs no
                    // null checks here.
                    Box(
                        modifier = Modifier
                            .background(redEC1313, RoundedCornerShape(6.dp))
                            .onClicked {
                                // Builds the same QrScreenData fields as offerUI's Redeem button,
                                // from the non-null item, and stores it in
                                // commonLoading.showRedeem.
                                commonLoading.showRedeem = QrScreenData(item.title.handleNull(), item.id.handleNull(), item.vendorDetails?.businessName.handleNull(), item.vendorDetails?.logoUrl.handleNull(), item.description.handleNull(), item.offerType.handleNull(), item.discountValue, GetDialogKey(), item.termsAndConditions.handleNull())
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                            text = "Redeem",
                            color = white,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextSize11().bold()
                        )

                    }
                }


            }
            Spacer(Modifier.height(25.dp))

        }
        // Only the exact string "1" locks the card. null or any other value leaves the card
        // unlocked, with no overlay.
        if (item.isLocked=="1"){
            // matchParentSize takes the outer Box's size after the content Column is measured, so
            // the lock layer covers the card without changing its size.
            Box(
                modifier =Modifier.matchParentSize() ,
                contentAlignment = Alignment.Center,
            ) {

                // remember keeps one MutableInteractionSource across recompositions, for the
                // overlay's clickable.
                val interactionSource = remember { MutableInteractionSource() }
                // This dim layer is drawn after the content, so it sits on top and receives taps
                // in its area first. A tap on a locked card goes to callback instead of the Redeem
                // button underneath. indication = null suppresses the ripple on that tap.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(black171717.copy(alpha = 0.7f), RoundedCornerShape(10.dp))
                        .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null // Disables click effect
                        ) {
                            // Hands the locked offer to the caller.
                            callback(item)
                        }
                )

                // The lock icon is tinted white at 70 % alpha and centred over the dim layer by
                // the parent's Center alignment.
                Image(painter = painterResource(Res.drawable.ic_lock), contentDescription = "", colorFilter = ColorFilter.tint(
                        white.copy(0.7f)
                    )
                )

            }

        }


    }
}
