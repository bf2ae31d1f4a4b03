/*
 * An older copy of CurrentMemberShip, left out of the build; the copy that is built is in
 * ManageMembershipScreenFlow.kt. Beside it, the uncalled cards of an older UI kit, moved here from
 * ManageMembershipScreenFlow.kt; they call CreateText, AccountSelectionItem, CreateButtonMedium and
 * SinglePlanModel, which no file of the project declares. The screen uses MemberShipTierItem
 * (ManageMembershipScreenFlow.3.kt).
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
            "\$" + (singleItem?.amount?.replaceFirstChar { ch -> ch.uppercase() } ?: "") + "/" + (singleItem?.plan_type?.replaceFirstChar { ch -> ch.uppercase() } ?: ""),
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
                    || (!entry.value.equals("Unlimited", true)
                    && !entry.value.contains("tax", true))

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
