/*
 * Builds the Compose screen where a member views their current plan, browses the available plans
 * and drives the purchase, cancel and success dialogs. On entry it asks the dashboard view model
 * to refresh the profile and the member view model to fetch the plan listing, then mirrors the
 * dashboard's profile flow into local state. MemberScreenViewModel holds the plans, the active
 * plan, the selected card and the dialog flags; composables read these flags and their callbacks
 * write them back, so showing or hiding a dialog is just a flag change. Closing the success dialog
 * reloads both the profile and the plans. The file also holds smaller cards and a plan item that
 * takes a list and an index.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.models.PaymentInitResponse
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.dialogue.paymentType.PaymentDialog
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.shared.payment.paymentKit
import com.talreren.app.theme.bgColor121212
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import com.talreren.app.common.MainButton
import com.talreren.app.extensionFunctions.addCurrency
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
import com.talreren.app.mainScreen.subScreens.serviceDetails.TextWithBullets
import com.talreren.app.theme.TextSize16

@Composable
fun ManageMembershipScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (route: String) -> Unit,
) {
    val paymentKit = paymentKit()
    val viewModel = koinViewModel<MemberScreenViewModel>()

    // Keyed on Unit, so both loads run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        viewModel.fetchPlanListing()
    }

    var profileData by remember { mutableStateOf<SingleUserModel?>(null) }
    // collectLatest keeps profileData following the dashboard's profile flow while the screen is
    // shown; until the first emission it stays null, and readers below fall back to empty strings.
    LaunchedEffect(Unit) {
        dashboardViewModel.getProfileResponse().collectLatest {
            profileData = it?.oData?.user
            profileData?.let { user -> viewModel.fillUserDetails(user) }
        }
    }

    // The view's side of the view model: card payments and card set-ups go to the billing service
    // through the payment kit, and only a paid answer from it goes on to the completing call.
    LaunchedEffect(Unit) {
        viewModel.viewInteractor = object : MemberScreenViewModel.ScreenInterface {
            override fun moveToBackScreen() = dashboardRoutes(DashboardSubScreen.POPBackStack.route)

            override fun startPaymentFlow(paymentInitResponse: PaymentInitResponse.OData?) {
                val price = viewModel.selectedPlan?.price.handleNull().toDoubleOrNull() ?: 0.0
                paymentKit.stripPayment(price, viewModel.selectedPaymentMethod?.type.handleNull(), paymentInitResponse?.paymentRef.handleNull()) {
                    viewModel.callCompleteAPI(paymentInitResponse?.paymentRef.handleNull(), paymentInitResponse?.tempPurchaseId.handleNull())
                }
            }

            override fun startAddCardFlow(paymentInitResponse: PaymentInitResponse.OData?) {
                paymentKit.stripPayment(0.0, "1", paymentInitResponse?.paymentRef.handleNull()) {
                    viewModel.callAddCardComplete(paymentInitResponse?.setup_intent_id.handleNull())
                }
            }

            override fun moveToSuccessPage() {
                viewModel.showSucces = true
            }

            // A card added on the way to a purchase reopens the payment dialog with it.
            override fun onCardAdded() {
                if (viewModel.payAfterCardSetup) viewModel.showPaymentDialog = true
            }

            override fun onSubscriptionCancelled() {
                dashboardViewModel.refreshProfile()
                viewModel.fetchPlanListing()
            }
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxSize().background(bgColor121212),
        Arrangement.Top,
        Alignment.Start
    ) {
        // The toolbar's back action sends the POPBackStack route to the caller's router instead of
        // navigating directly.
        SubToolBar(
            "Back to Profile", "Manage Membership", "View and upgrade your RennoDor subscription"
        ) {
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }

        // The zero base height plus weight(1f) makes the list fill exactly the space left under
        // the toolbar in the Column.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f)
                .background(bgColor121212),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 30.dp)
        ) {
            item {
                // The active-plan flag is compared as the string "1"; any other value, including
                // null, hides the current-membership card.
                if (viewModel.has_active_plan == "1") {
                    CurrentMemberShip(viewModel)
                }
            }
            item {
                Spacer(modifier = Modifier.height(20.dp))
            }
            val dataItems = viewModel.plans
            // Each plan row also gets profileData, so rows can depend on the member's current
            // subscription.
            items(dataItems) { singleItem ->
                MemberShipTierItem(viewModel, singleItem, profileData)
            }
            item {
            }
        }
    }

    // The payment dialog exists only while this view-model flag is true; every callback below
    // clears it. Inside apply, the view model's fields are used unqualified.
    if (viewModel.showPaymentDialog) {

        // Defaults to an empty string while the profile has not arrived yet, so the dialog never
        // receives null.
        var hasActivePlan = profileData?.hasActivePlan ?: ""

        viewModel.apply {

            PaymentDialog(
                hasActivePlan,
                selectedPlan,
                cards,
                selectedCardId,
                { payAfterCardSetup = false; showPaymentDialog = false },
                { model -> selectedCardId = model?.id.handleNull(); showPaymentDialog = false; buyUsingCard() },
                {
                    // The flag supplied by the dialog is stored before callAddCardInit runs, so
                    // the view model already holds it when card setup starts.
                    payAfterCardSetup = it; viewModel.callAddCardInit()
                }
            )
        }
    }


    // Only moveNextScreen, the "Yes" path, calls cancelSubscription. closeSheet and moveBackScreen
    // just hide the dialog, and every path clears the flag first.
    if (viewModel.showCancelDialog) {
        AlertMessageDialog2(
            null, "Are you sure you want to cancel subscription", null, "Yes", "No",
            object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    viewModel.showCancelDialog = false
                }

                override fun moveNextScreen() {
                    viewModel.showCancelDialog = false
                    viewModel.cancelSubscription()
                }

                override fun moveBackScreen() {
                    viewModel.showCancelDialog = false
                }
            })
    }


    if (viewModel.showSucces) {

        var hasActivePlan = profileData?.hasActivePlan ?: ""
        // The wording follows the profile as read before the refresh: hasActivePlan "1" gives
        // "upgraded". "0", an empty string or no profile yet gives "purchased".
        var message = "Your membership has been purchased successfully.".takeIf {
            hasActivePlan != "1"
        } ?: "Your membership has been upgraded successfully."

        AlertMessageDialog2(
            null, message, null, "Ok", null,
            object : BottomSheetCommonInterface {
                // All three ways out of the success dialog do the same work: hide it, refresh the
                // profile and refetch the plans, so the active-plan card and the plan list show
                // the new purchase.
                override fun closeSheet() {
                    viewModel.showSucces = false
                    dashboardViewModel.refreshProfile()
                    viewModel.fetchPlanListing()
                }

                override fun moveNextScreen() {
                    viewModel.showSucces = false
                    dashboardViewModel.refreshProfile()
                    viewModel.fetchPlanListing()
                }

                override fun moveBackScreen() {
                    viewModel.showSucces = false
                    dashboardViewModel.refreshProfile()
                    viewModel.fetchPlanListing()
                }
            })
    }
}

/*
 * Renders a read-only membership summary card from the fields of a MemberScreenViewModel that is
 * passed in. The card shows a header row, a tier badge beside the yearly price, two rows of label
 * and value pairs, and an optional cancel button. The tier badge is chosen by matching
 * membership_plan_title against three fixed tier names and painting it with one of three local
 * gradients. The function only reads state from the view model, except for the cancel button,
 * which writes showCancelDialog back to it.
 */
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
            MainButton(text = "Cancel Subscription", onClick = { vm.showCancelDialog = true })

        }


    }
}

@Composable
fun UpgradePolicyInfo() {
    // Modifier order matters: background and border are both drawn at the card's full bounds with
    // the same 10dp rounded shape, and the padding comes last, so content sits 25dp inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Upgrade Policy",
            color = textColorFAFAFA,
            style = bold(TextSize16()),
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The extra 5dp indent puts the bullets 30dp from the card edge; spacedBy adds 8dp only
        // between items, so five rules give four gaps, 32dp in total.
        Column(
            modifier = Modifier.padding(horizontal = 5.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val policies = listOf(
                "Upgrades take effect immediately",
                "Your membership expiry date remains the same",
                "Upgrade fee is a one-time payment for the remainder of your subscription",
                "Downgrades are not available - your current tier will remain until expiry",
                "At renewal, you can choose any tier at full price",
            )

            // One bullet row is emitted per string, in list order.
            policies.forEach { policy ->
                TextWithBullets(policy)
            }
        }
    }
}
