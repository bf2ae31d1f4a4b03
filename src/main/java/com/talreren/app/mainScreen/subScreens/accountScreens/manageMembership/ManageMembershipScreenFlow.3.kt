/*
 * Renders one membership-plan card, reading a plan model and the signed-in user's profile and
 * writing the user's choice back into the screen's view model. The header shows icon, title,
 * subtitle, category count and yearly price, a wrapping row of category chips follows, and the
 * footer depends on whether the plan is the current one. For any other plan, the button stores the
 * plan id and model on the view model, starts fetching cards, then sets the payment dialog flag,
 * so selectedPlan is already set when that flag turns on. Plan and profile flags are compared as
 * strings ("1", "2"), so any other value, including null, counts as not set.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.MainButton
import com.talreren.app.extensionFunctions.addCurrency
import com.talreren.app.extensionFunctions.handLocalString
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.models.membership.MembershipPlansModel
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_tick
import org.jetbrains.compose.resources.painterResource

// Card for one membership tier, with a buy/upgrade button or a current-plan footer.
@Composable
fun MemberShipTierItem(
    vm: MemberScreenViewModel,
    item: MembershipPlansModel.Plan,
    profileData: SingleUserModel?
) {
    // A current plan (is_current_plan "1") gets a 22dp outer inset applied before the background,
    // so its card draws narrower than the others, plus a 2dp red border; other plans get full
    // width and a 1dp dark border. Background and border use the same 10dp corner shape so fill
    // and stroke line up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (item.is_current_plan == "1") 22.dp else 0.dp)
            .background(black171717, shape = RoundedCornerShape(10.dp))
            .border(
                if (item.is_current_plan == "1") 2.dp else 1.dp,
                if (item.is_current_plan == "1") redEC1313 else black1F1F1F,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 25.dp, vertical = 25.dp)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Box(
                modifier = Modifier
                    .size(37.dp)
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(6.dp)
                    )
            ) {
                // The icon path is iconImageUrl turned to a string and passed through
                // handLocalString before loading, in a fixed 37dp box.
                LocalNetworkImage(
                    modifier = Modifier.size(37.dp),
                    url = handLocalString(item.iconImageUrl.toString())
                )
            }

            Spacer(modifier = Modifier.width(10.dp))

            // width(0.dp) with weight(1f) makes this row take only the space left after the icon
            // and spacer; the inner text column is weighted the same way, so the price column
            // keeps its natural width and the title and subtitle get what remains.
            Row(
                modifier = Modifier.width(0.dp).weight(1f)
            ) {

                Column(
                    modifier = Modifier.width(0.dp).weight(1f)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        androidx.compose.material.Text(
                            text = item.title ?: "",
                            color = textColorFAFAFA,
                            style = bold(TextSize16())
                        )

                        // The "Current" badge keys on status being "2", a field separate from
                        // is_current_plan, which drives the border and footer.
                        if (item.status == "2") {
                            Spacer(modifier = Modifier.width(7.dp))
                            Box(
                                modifier = Modifier
                                    .background(redEC1313, shape = RoundedCornerShape(30.dp))
                                    .padding(horizontal = 7.dp, vertical = 3.dp)
                            ) {
                                androidx.compose.material.Text(
                                    "Current",
                                    color = textColorFAFAFA,
                                    style = TextSize11()
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(3.dp))

                    Text(
                        text = item.subtitle ?: "",
                        color = hintTextColor,
                        style = TextSize13()
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    // The count is the size of the categories list, e.g. three entries give "3
                    // categories included"; an empty list gives "0 categories included".
                    Text(
                        text = "${item.categories.size} categories included",
                        color = hintTextColor,
                        style = TextSize11()
                    )
                }

                Column(
                    horizontalAlignment = Alignment.End
                ) {
                    // The header shows actual_price, while the buy and upgrade labels below use
                    // price, so the two amounts can differ on the same card.
                    Text(
                        text = item.actual_price.handleNull().addCurrency(),
                        color = textColorFAFAFA,
                        style = bold(TextSize22())
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        "per year",
                        color = hintTextColor,
                        style = TextSize13()
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(18.dp))


        androidx.compose.material.Text(
            "Included Categories:",
            color = textColorFAFAFA,
            style = TextSize13()
        )

        Spacer(modifier = Modifier.height(10.dp))

        // FlowRow wraps chips onto new lines when they exceed the card width, with 5dp between
        // chips and 7dp between lines; an empty categories list leaves the row empty.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {

            for (i in item.categories) {

                Box(
                    modifier = Modifier
                        .background(strokeColor262626, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    // A category with a null title still produces an empty chip rather than being
                    // skipped.
                    androidx.compose.material.Text(text = i.title ?: "", color = textColorFAFAFA, style = TextSize11())
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Only non-current plans get an action button; the current plan shows a static footer with
        // no click handler, so it cannot be bought again from this card.
        if (item.is_current_plan != "1") {

            // Elvis binds tighter than !=, so this reads as (hasActivePlan ?: "") != "1": a null
            // profile or null flag gives "" and shows Buy, and only a user whose hasActivePlan is
            // "1" sees Upgrade.
            if (profileData?.hasActivePlan ?: "" != "1") {
                // The click stores the id (empty string if null) and the plan before calling
                // fetchCards and before raising showPaymentDialog, so the dialog reads this plan
                // rather than one picked earlier.
                MainButton(
                    text = "Buy for ${
                        item.price.handleNull().addCurrency()
                    }",
                    onClick = {
                        vm.memberShipID = item.id ?: ""
                        vm.selectedPlan = item
                        vm.fetchCards()
                        vm.showPaymentDialog = true
                    }
                )
            } else {
                // Same handler as the Buy button; only the label changes, so the view model
                // handles buying and upgrading through the same fields and calls.
                MainButton(
                    text = "Upgrade for ${
                        item.price.handleNull().addCurrency()
                    }",
                    onClick = {
                        vm.memberShipID = item.id ?: ""
                        vm.selectedPlan = item
                        vm.fetchCards()
                        vm.showPaymentDialog = true
                    }
                )
            }
        } else {
            // Fixed 36dp footer with the brand red at half alpha, centring a tick icon and the
            // "Your Current Plan" label.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .background(redEC1313.copy(alpha = 0.5f), RoundedCornerShape(6.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_tick),
                    contentDescription = "tick"
                )
                Spacer(Modifier.width(7.dp))
                androidx.compose.material.Text(
                    "Your Current Plan",
                    color = hintTextColor,
                    style = TextSize15()
                )
            }
        }
    }

}
