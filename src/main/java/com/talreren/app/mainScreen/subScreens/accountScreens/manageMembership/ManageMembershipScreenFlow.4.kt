/*
 * Renders a read-only membership summary card from the fields of a MemberScreenViewModel that is
 * passed in. The card shows a header row, a tier badge beside the yearly price, two rows of label
 * and value pairs, and an optional cancel button. The tier badge is chosen by matching
 * membership_plan_title against three fixed tier names and painting it with one of three local
 * gradients. The function only reads state from the view model, except for the cancel button,
 * which writes showCancelDialog back to it.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.talreren.app.common.MainButton
import com.talreren.app.extensionFunctions.addCurrency
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.subScreens.home.innerBox
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.textColor1E293B
import com.talreren.app.theme.textColor78350F
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_calender_2
import org.jetbrains.compose.resources.painterResource

// Membership summary card: current plan tier, price, dates and the cancel button.
@Composable
fun CurrentMemberShip(vm: MemberScreenViewModel) {

    // All three tier gradients are rebuilt on every recomposition, and only the one matching the
    // plan title is used below. Each one blends three colour stops from left to right across the
    // badge.
    val goldGradient = Brush.horizontalGradient(
        colors = listOf(
            Color(0xFFFDDA5D),
            Color(0xFFFEEF88),
            Color(0xFFFCCC3F)
        )
    )

// SILVER BG

    val silverGradient = Brush.horizontalGradient(
        colors = listOf(
            Color(0xFFD1DAE5),
            Color(0xFFE0E6EF),
            Color(0xFFABB7C8)
        )
    )


// PLATINUM BG

    val platinumGradient = Brush.horizontalGradient(
        colors = listOf(
            Color(0xFF374559),
            Color(0xFF455367),
            Color(0xFF283346)
        )
    )


    // The background and the border use the same 10dp rounded shape so that the fill and the
    // outline corners line up. The padding comes after the border in the chain, so every child
    // sits 20dp inside the outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, shape = RoundedCornerShape(10.dp))
            .border(
                1.dp,
                black1F1F1F,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn at a fixed 14 by 16dp with FillBounds, so the painter is stretched
            // to exactly that box whatever its own aspect ratio is.
            Image(
                painter = painterResource(Res.drawable.ic_calender_2),
                modifier = Modifier
                    .width(14.dp)
                    .height(16.dp),
                contentDescription = "",
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(7.dp))
            androidx.compose.material.Text(
                text = "Current Membership",
                color = textColorFAFAFA,
                style = bold(TextSize15())
            )
        }
        Spacer(Modifier.height(12.dp))
        // SpaceBetween pushes the tier badge to the left edge and the price column to the right
        // edge. If the title matches no tier, the price column is the only child, and SpaceBetween
        // places it at the start of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            when (vm.membership_plan_title.lowercase()) {
                "silver" -> {
                }

                "gold" -> {
                }

                "platinum" -> {
                }


            }
            // The title is lowercased before each comparison, so "Gold", "GOLD" and "gold" all
            // select the same badge. Any other value, including an empty string, draws no badge at
            // all. The three branches exclude each other, so their order does not change the
            // result.
            if (vm.membership_plan_title.lowercase() == "silver") {

                // Each badge has a fixed 110dp width, so every tier takes the same space and the
                // price stays in the same place.
                Box(
                    modifier = Modifier
                        .width(110.dp)
                        .background(silverGradient, RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {

                    Column(
                        modifier = Modifier
                            .padding(
                                horizontal = 10.dp,
                                vertical = 10.dp
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The badge label is hard-coded in upper case and does not depend on how
                        // the title is cased.
                        Text(
                            text = "SILVER",
                            color = textColor1E293B,
                            style = bold(TextSize12())
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Both tagline calls receive the same text colour as the badge label, so
                        // the taglines match the tier's colour scheme.
                        innerBox("Great for individuals",textColor1E293B)
                        Spacer(modifier = Modifier.height(5.dp))
                        innerBox("Everyday savings",textColor1E293B)
                    }
                }
            } else if (vm.membership_plan_title.lowercase() == "platinum") {
                // Platinum is the only tier with white text, because its gradient is the dark one.
                Box(
                    modifier = Modifier
                        .width(110.dp)
                        .background(platinumGradient, RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "PLATINUM",
                            color = white,
                            style = bold(TextSize12())
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        innerBox("All-access",white)
                        Spacer(modifier = Modifier.height(5.dp))
                        innerBox("Exclusive experiences",white)
                    }
                }

            } else if (vm.membership_plan_title.lowercase() == "gold") {

                // The gold badge mirrors the silver layout and uses the gold gradient with its own
                // text colour.
                Box(
                    modifier = Modifier
                        .width(110.dp)
                        .background(goldGradient, RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "GOLD",
                            color = textColor78350F,
                            style = bold(TextSize12())
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        innerBox("Best value",textColor78350F)
                        Spacer(modifier = Modifier.height(5.dp))
                        innerBox("Perfect for families",textColor78350F)
                    }

                }
            }

            // End alignment keeps the price and the "per year" caption flush right, even when the
            // price string is longer than the caption.
            Column(
                horizontalAlignment = Alignment.End
            ) {
                // The raw price first goes through handleNull and then through addCurrency. The
                // text shown is whatever that chain returns.
                Text(
                    text = vm.membership_plan_price.handleNull().addCurrency(),
                    color = textColorFAFAFA,
                    style = bold(TextSize22())
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(text = "per year", color = hintTextColor, style = TextSize14())
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        // Setting width(0.dp) together with weight(1f) on both columns splits the row evenly,
        // whatever the text lengths are. For example, a 300dp row gives each column 150dp, so
        // "Expires" always starts at the middle of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.width(0.dp).weight(1f)
            ) {
                Text(text = "Member Since", color = hintTextColor, style = TextSize13())
                Spacer(modifier = Modifier.height(3.dp))
                // A null value shows an empty string, but the label above it is still drawn, so
                // the grid keeps its shape.
                Text(
                    text = vm.member_since ?: "",
                    color = textColorFAFAFA,
                    style = Medium(TextSize14())
                )
            }
            Column(
                modifier = Modifier.width(0.dp).weight(1f)
            ) {
                Text(text = "Expires", color = hintTextColor, style = TextSize13())
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = vm.membership_expiry_date_formatted ?: "",
                    color = textColorFAFAFA,
                    style = Medium(TextSize14())
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        // This row uses the same equal-weight two-column layout as the row above, so its values
        // line up under "Member Since" and "Expires".
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.width(0.dp).weight(1f)
            ) {
                Text(text = "Days Remaining", color = hintTextColor, style = TextSize13())
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = vm.days_remaining_text ?: "",
                    color = textColorFAFAFA,
                    style = Medium(TextSize14())
                )
            }
            Column(
                modifier = Modifier.width(0.dp).weight(1f)
            ) {
                Text(text = "Categories Unlocked", color = hintTextColor, style = TextSize13())
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = vm.categories_unlocked_text ?: "",
                    color = textColorFAFAFA,
                    style = Medium(TextSize14())
                )
            }
        }
        // The button and its spacer appear only when the flag is exactly the string "1". Any other
        // value, including null or "true", hides both of them and leaves no gap at the bottom of
        // the card.
        if (vm.show_cancel_button == "1") {
            Spacer(modifier = Modifier.height(20.dp))
            // The click does nothing except set showCancelDialog on the view model. Whatever
            // observes that flag must react to it, because this function never reads the flag.
            MainButton(txt = "Cancel Subscription", onClick = { vm.showCancelDialog = true })

        }


    }
}
