/*
 * Draws a small gradient pill showing a membership tier name, and provides a click helper that
 * sends the user to an offer's vendor details. The badge colours and text colour both come from
 * the same case-insensitive tier match, so the two always pick the same tier.
 */
package com.talreren.app.common.promotionUI

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talreren.app.di.CommonLoading
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize8
import com.talreren.app.theme.black
import com.talreren.app.theme.bold
import com.talreren.app.theme.textColor78350F
import com.talreren.app.theme.white

// Click handler that opens the vendor's company details screen.
fun offerClick(commonLoading: CommonLoading, item: SinglePromotionOffer?) {
    // Navigation is requested by assigning the route to the shared CommonLoading field rather than
    // navigating here; the vendor id, which may be absent, goes through handleNull before the
    // route is built.
    commonLoading.deepLinkScreen = DashboardSubScreen.CompanyDetailsScreen.createRoute(item?.vendorDetails?.id.handleNull())
}

@Composable
fun MemberShipBadge(
    badge: String
) {
    val silverGradient =
        Brush.horizontalGradient(listOf(Color(0xFFD1DAE5), Color(0xFFE0E6EF), Color(0xFFABB7C8)))
    val goldGradient =
        Brush.horizontalGradient(listOf(Color(0xFFFDDA5D), Color(0xFFFEEF88), Color(0xFFFCCC3F)))
    val platinumGradient =
        Brush.horizontalGradient(listOf(Color(0xFF374559), Color(0xFF455367), Color(0xFF283346)))

    // Matching ignores case, so "Gold" and "GOLD" both pick the gold gradient; any other value,
    // including an empty string, falls to platinum.
    val gradient = when (badge.lowercase()) {
        "silver" -> silverGradient
        "gold" -> goldGradient
        else -> platinumGradient
    }

    Box(
        modifier = Modifier
            .width(66.dp)
            .height(20.dp)
            .background(brush = gradient, shape = RoundedCornerShape(18.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Text colour follows the same tier match: dark text on the light silver and gold fills,
        // white on the dark platinum fill.
        Text(
            text = badge.uppercase(),
            modifier = Modifier.align(Alignment.Center),
            color = when (badge.lowercase()) {
                "silver" -> black
                "gold" -> textColor78350F
                else -> white
            },
            style = bold(TextSize8()),
        )
    }
}
