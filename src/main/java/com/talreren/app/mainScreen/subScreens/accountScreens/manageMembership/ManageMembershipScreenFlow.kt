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
import com.talreren.app.common.base.ShareViewModelInterface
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
        dashboardViewModel.profileResponse.collectLatest {
            profileData = it
        }
    }

    LaunchedEffect(Unit) {
        viewModel.viewInteractor = object : ShareViewModelInterface {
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
                ManageMembershipPlanItem(singleItem, viewModel, profileData)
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
                { model -> selectedCardId = model.id.handleNull(); showPaymentDialog = false; buyUsingCard() },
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

/**
 * Shows the active plan as a bordered row: an icon, the plan name and validity date from
 * vm.active_plan, and an "Active" badge at the end. A null plan or null fields render as empty
 * text, for example just "Valid until ".
 */
@Composable
fun CurrentMemberShip(vm: MemberScreenViewModel){

    Row(
        Modifier
            .fillMaxWidth(1f)
            .border(1.dp, color = accentColor, shape = RoundedCornerShape(8.dp))
            .padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ){
        Icon(painter = painterResource(R.drawable.membership_ic), contentDescription = "crowd",
            tint = accentColor,modifier = Modifier.size(18.dp))
        Spacer(modifier =Modifier.width(8.dp) )
        // weight(1f) lets the name column take the width left between the icon and the badge, so a
        // long name is cut off instead of pushing the badge out.
        Column(Modifier.fillMaxWidth(1f).weight(1f), horizontalAlignment = Alignment.Start) {
            Text("${vm.active_plan?.name?:""}", color = white, maxLines = 1, softWrap = false,
                overflow = TextOverflow.Ellipsis, fontSize = 14.sp, fontFamily = HostGroteskMedium
            )
            Text("Valid until ${vm.active_plan?.valid_until?:""}", color = UbuntuFontColor, fontFamily = HostGroteskRegular, fontSize = 12.sp)

        }
        // The order of the modifiers matters. The first padding leaves a 12dp gap outside the
        // tinted pill, and the padding after background is the space inside it.
        Text("Active", 

                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .background(color = accentColor.copy(0.3f), shape = RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 5.dp), color = white, maxLines = 1, softWrap = false,
                overflow = TextOverflow.Ellipsis, fontSize = 14.sp, fontFamily = HostGroteskMedium

            )
    }

}

/**
 * Draws a one-line banner with a gift icon and text1 on the main colour; text that is too long
 * ends in an ellipsis instead of wrapping.
 */
@Composable
fun ManageMembershipHeaderCard(text1: String,) {

    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(mainColor, shape = RoundedCornerShape(8.dp))
            .padding(top = 12.dp, start = 12.dp, end = 12.dp, bottom = 20.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.cardgift),
            contentDescription = "gift",
            tint = white,
            modifier = Modifier.size(16.dp)
        )

        CreateText(
            text1,
            modifier = Modifier.padding(start = 8.dp),
            textColor = Color.White, fontSize = 14.sp, maxLines = 1, softWrap = false,
            overFlow = TextOverflow.Ellipsis, textAlign = TextAlign.Start, fontFamily =  HostGroteskRegular,
        )
    }
}

/**
 * Lists a fixed set of three benefits under a titled header. The entries are hard-coded and do not
 * come from any view model.
 */
@Composable
fun MembershipBenefitsCard() {

    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .border(1.dp, primaryColor, shape = RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth(1f),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.cardgift),
                contentDescription = "gift",
                tint = accentColor,
                modifier = Modifier.size(16.dp)
            )
            CreateText(
                "Membership Benefits",
                modifier = Modifier.padding(start = 8.dp),
                textColor = Color.White,
                fontSize = 14.sp,
                fontFamily = HostGroteskMedium
            )
        }

        AccountSelectionItem(R.drawable.tick_boxed, "25% discount on bookings")
        AccountSelectionItem(R.drawable.tick_boxed, "Priority booking access", 6)
        AccountSelectionItem(R.drawable.tick_boxed, "Home delivery discounts", 6)

    }
}


/**
 * Renders the plan at dataItems[index] as a card showing its name, an optional discount badge, its
 * price, its option lines and a payment button. The element may be null, so every field access is
 * null-safe; the border uses primaryColor only when isSelected is true.
 */
@Composable
fun ManageMembershipPlanItemComposeOld(
    dataItems: MutableList<SinglePlanModel?>,
    index: Int, vm: MemberScreenViewModel,
    profileData: MutableState<SingleUserModel?>
) {

    val singleItem = dataItems[index]
    val borderColor = if (singleItem?.isSelected == true) primaryColor else gray

    // A badge appears only when discount is non-empty and plan_type is not exactly "Monthly". For
    // example, discount "20" with plan_type "Yearly" shows "20% OFF", while the same discount on
    // "Monthly" shows nothing.
    var showDiscount = false

    if (singleItem?.discount?.isNotEmpty() == true && singleItem.plan_type != "Monthly") {
        showDiscount = true
    }


    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 24.dp)
            .border(
                1.dp,
                color = borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(12.dp),
        Arrangement.Top, Alignment.Start
    ) {

        Row(
            Modifier.fillMaxWidth(1f), Arrangement.Start, Alignment.CenterVertically
        ) {
            CreateText(
                singleItem?.name?.replaceFirstChar { ch -> ch.uppercase() } ?: "",
                Modifier.padding(end = 10.dp),
                textColor = Color.White,
                fontSize = 16.sp, maxLines = 1, softWrap = false, overFlow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start, fontFamily = HostGroteskMedium
            )
            if (showDiscount) {
                CreateText(
                    singleItem?.discount.handleNull() + "% OFF",
                    Modifier.weight(1f, fill = false).background(
                        GrayedColor, shape = RoundedCornerShape(10.dp)
                    ).padding(horizontal = 12.dp, vertical = 2.dp),
                    textColor = Color.White,
                    fontSize = 11.sp, maxLines = 1, softWrap = false, overFlow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center, fontFamily = HostGroteskRegular
                )
            }
        }

        // The price is built as "$" + amount + "/" + plan_type, with the first letter of each part
        // made upper case; for example "49" and "yearly" give "$49/Yearly". The text wraps freely.
        CreateText(
            "\$" + singleItem?.amount?.replaceFirstChar { ch -> ch.uppercase() } + "/" + singleItem?.plan_type?.replaceFirstChar { ch -> ch.uppercase() },
            Modifier.fillMaxWidth(1f).padding(top = 12.dp),
            textColor = Color.White,
            fontSize = 14.sp, maxLines = Int.MAX_VALUE, softWrap = true, overFlow = TextOverflow.Clip,
            textAlign = TextAlign.Start, fontFamily = HostGroteskRegular,
        )

        Spacer(modifier = Modifier.height(12.dp))
        // Walks the entries of the plan's options map in iteration order; only the values are
        // shown, and the keys are ignored.
        singleItem?.options?.options?.entries?.toList()?.forEachIndexed { index, entry ->

            val trueOption = entry.value.equals("Unlimited Bookings",true)
                    || !entry.value.equals("Unlimited", true)
                    || !entry.value.contains("tax", true) || !entry.value.equals("Tax", true)

            if (trueOption) {
                AccountSelectionItem(R.drawable.tick_boxed, "${entry.value}")
            }
        }

        // The purchase dialog opens only when the member's profile has a null or empty
        // subscription_id. Otherwise tapping the button does nothing.
        CreateButtonMedium(
            "Proceed to payment",
            onClickButton = {
                if (profileData.value?.subscription_id.isNullOrEmpty()) {
                    vm.openPlanPurchaseDialog(singleItem)
                }
            },
            modifier = Modifier.padding(top = 12.dp),
            fillMaxWidth = true,
            textColor = white,
            fontFamily = HostGroteskMedium,
            buttonHeight = 40,
            iconTint = white,
            image = R.drawable.lock,
            fillMaxHeight = false,
            buttonColor = primaryColor,
        )

    }
}
