/*
 * Renders one saved-promotion card from a SinglePromotionOffer for a favourites list. Tapping the
 * card body packs the offer into a QrScreenData, with missing fields passed through handleNull,
 * and hands it to the injected CommonLoading through setShowRedeem. Tapping the saved icon calls
 * onToggle with the same offer instead. The card shows the title, a discount badge chosen from
 * offerType, the vendor name beside the vendor owner's name, and the offer's categories laid out
 * three to a row.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.dialogue.redeemDialog.QrScreenData
import com.talreren.app.common.dialogue.redeemDialog.GetDialogKey
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.di.CommonLoading
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.theme.bold
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_saved
import org.jetbrains.compose.resources.painterResource

import org.koin.compose.koinInject

/**
 * Stateless apart from the injected CommonLoading; the caller owns the favourite state and decides
 * what onToggle does with the offer.
 */
@Composable
fun FavouriteItem(
    item: SinglePromotionOffer,
    onToggle: (SinglePromotionOffer) -> Unit
) {
    // Resolved from Koin rather than passed in, so every card talks to the same shared
    // CommonLoading that opens the redeem view.
    val commonLoading: CommonLoading = koinInject()
    // Modifier order matters here: the shadow is drawn before the clip so it is not cut off,
    // background and border share the 10dp shape, and padding comes last so content sits 15dp
    // inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                6.dp,
                RoundedCornerShape(10.dp),
                false
            )
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = Color(0xFF171717),
                RoundedCornerShape(10.dp)
            )
            .border(
                1.dp,
                black1F1F1F,
                RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 15.dp, vertical = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().onClicked {
                // Arguments are positional, so their order must match QrScreenData's parameters;
                // discountValue is the only one passed through without handleNull, and
                // GetDialogKey() is called anew on every tap.
                commonLoading.setShowRedeem(
                    QrScreenData(
                        handleNull(item.title),
                        handleNull(item.id),
                        handleNull(item.vendorDetails?.businessName),
                        handleNull(item.vendorDetails?.logoUrl),
                        handleNull(item.description),
                        handleNull(item.offerType),
                        item.discountValue,
                        GetDialogKey(),
                        handleNull(item.termsAndConditions),
                    )
                )
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Used only to pair with indication = null below, so tapping the icon shows no ripple.
            val interactionSource = MutableInteractionSource()
            // This inner clickable sits inside the row's click handler; Compose delivers the tap
            // to the innermost clickable first, so tapping the icon toggles the favourite without
            // opening the redeem view.
            Box(
                modifier = Modifier
                    .width(42.dp)
                    .height(42.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onToggle(item)
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // FillBounds stretches the icon to the full 42dp square; contentDescription falls
                // back to an empty string when the title is null.
                Image(
                    painter = painterResource(
                        Res.drawable.ic_saved
                    ),
                    modifier = Modifier.fillMaxSize()
                        .clip(
                            RoundedCornerShape(10.dp)
                        ),
                    contentScale = ContentScale.FillBounds,
                    contentDescription = item.title ?: ""
                )
            }
            Spacer(
                Modifier.width(10.dp)
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Zero width plus weight 1 makes the title take all space the badge leaves, so
                    // the badge stays at the right end however long the title is.
                    Text(
                        modifier = Modifier.width(0.dp).weight(
                            1f
                        ),
                        text = handleNull(item.title),
                        color = white,
                        style = bold(TextSize15())
                    )
                    Box(
                        modifier = Modifier.background(
                            color = Color(
                                0xFF262626
                            ),
                            RoundedCornerShape(4.dp)
                        ), contentAlignment = Alignment.TopStart
                    ) {
                        // Badge text by offerType: "percentage" with discountValue 20 gives "20
                        // %", and with a null value gives " %"; "fixed" with 5 gives "£5 OFF";
                        // "buy_two_get_one" gives "3 for 2"; any other value, null included, gives
                        // "2 for 1".
                        Text(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp),
                            text = if (item.offerType == "percentage") "${item.discountValue ?: ""} %" else if (item.offerType == "fixed") "£${item.discountValue ?: ""} OFF" else if (item.offerType == "buy_two_get_one") "3 for 2" else "2 for 1",
                            color = white,
                            style = bold(TextSize12())
                        )
                    }
                }
                Spacer(Modifier.height(3.dp))
                // The row holds a single child, so SpaceBetween leaves it at the start edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Vendor name and the owner's name sit 3dp apart, each cut to one line
                        // with an ellipsis.
                        Text(
                            text = handleNull(item.vendorName),
                            color = redEC1313, overflow = TextOverflow.Ellipsis,
                            maxLines = 1, style = TextSize13()
                        )
                        Text(
                            text = handleNull(item.vendorDetails?.user?.name),
                            color = hintTextColor, overflow = TextOverflow.Ellipsis,
                            maxLines = 1, style = TextSize13()
                        )
                    }
                }


                // Spacing before the category grid.
                Spacer(Modifier.height(7.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weight 1 lets the category column take the full width left in the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Splits the categories into rows of at most three; for example, seven
                        // categories give rows of 3, 3 and 1, and an empty list draws no rows.
                        val chunked = item.categories.chunked(3)

                        chunked.forEach { pair ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // This lambda's item shadows the outer offer, so iconUrl and title
                                // here belong to the category, not the promotion.
                                pair.forEach { item ->
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        LocalNetworkImage(
                                            modifier = Modifier.size(18.dp),
                                            url = handleNull(item.iconUrl)
                                        )
                                        Spacer(Modifier.width(4.dp))
                                        androidx.compose.material.Text(
                                            text = handleNull(item.title),
                                            color = hintTextColor,
                                            style = TextSize13()
                                        )
                                    }
                                }

                                // Only a row holding a single category gets a trailing weighted
                                // spacer to soak up the leftover width; with seven categories only
                                // the last row of 1 gets it, while rows of 2 or 3 do not.
                                if (
                                    pair.size < 2
                                ) {
                                    Spacer(Modifier.weight(1f))
                                }
                            }

                            // Added after every row, the last one included, so the grid always
                            // ends with an 8dp gap.
                            Spacer(Modifier.height(8.dp))
                        }
                    }
                }
                // Final bottom spacing inside the text column, added on top of the card's 15dp
                // padding.
                Spacer(Modifier.height(5.dp))
            }
        }
    }
}
