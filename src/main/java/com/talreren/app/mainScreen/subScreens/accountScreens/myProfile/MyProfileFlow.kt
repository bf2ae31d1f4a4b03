/*
 * Builds the account settings screen, where the user edits profile details, switches notification
 * preferences and confirms account deletion or password prompts in dialogs. MyProfileFlow asks
 * DashboardViewModel to refresh the profile, then collects its profileResponse and passes each
 * value with the MyProfileScreenViewModel to collectResponse. ProfileInfo and NotificationSetting
 * both read and write fields on that same MyProfileScreenViewModel instance, so form values, error
 * messages and toggle states stay on the view model and outlive recomposition. Navigation always
 * goes out through the dashboardRoutes callback as route strings. Each toggle sends one update and
 * then asks the dashboard model to refresh the profile again.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.myProfile

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.flow.collectLatest

import com.talreren.app.authFlow.login.PasswordValidationDialog
import com.talreren.app.common.EmailInputFieldWithOutIcon
import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.dialogue.deleteDialog.DeleteDialog
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenViewModel
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.red960D0D
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_delete_account
import rennodor.composeapp.generated.resources.ic_notification_preferences
import rennodor.composeapp.generated.resources.ic_profile_info
import rennodor.composeapp.generated.resources.ic_save_changes

@Composable
fun MyProfileFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // Only while this is true is DeleteDialog composed, and both of its buttons set it back to
    // false.
    var showDeleteDialog by remember { mutableStateOf(false) }
    // The screen's own view model comes from Koin, and it is handed down to every section so they
    // all share one set of form and toggle state.
    val accountScreenViewModel: MyProfileScreenViewModel = koinViewModel()
    var state by remember { mutableStateOf(false) }
    // A Unit key runs this only once each time the screen enters composition. It does not run
    // again on recomposition, so the refresh is not repeated on every frame.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
    }
    // Stays null until the first profileResponse value has passed through collectResponse.
    var profileData by remember { mutableStateOf<SingleUserModel?>(null) }

    // The collector lives as long as the screen is composed. collectLatest cancels an unfinished
    // handler when a newer response arrives, so only the latest profile is stored.
    LaunchedEffect(Unit) {
        dashboardViewModel.getProfileResponse().collectLatest {
            profileData = collectResponse(
                accountScreenViewModel,
                it
            )
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The toolbar's back action pops the back stack through the same route callback used for
        // every other navigation.
        SubToolBar("Back to Profile","Account Settings","Manage your profile and preferences"){
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }

        // weight(1f) gives the list whatever height remains under the toolbar, so it scrolls
        // inside that area instead of stretching the Column.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .height(0.dp)
                .weight(1f)
                .background(bgColor121212),
            contentPadding = PaddingValues(
                start = 12.dp, end = 12.dp, top = 20.dp, bottom = 30.dp
            )
        )
        {
            item {
                // ProfileInfo gets the route callback because a save that needs verification
                // navigates to the OTP screen from inside it.
                ProfileInfo(accountScreenViewModel,dashboardRoutes)
            }
            item {
                Spacer(Modifier.height(15.dp))
                // The notification section needs the dashboard model as well, because every toggle
                // ends by refreshing the profile through it.
                NotificationSetting(accountScreenViewModel,dashboardViewModel)
            }
            item {
                Spacer(Modifier.height(15.dp))
                DeleteInfo { showDeleteDialog = true }
            }
        }

    }

    // The dialog is hidden before DeleteAPI is called, so it does not stay open while the request
    // runs.
    if (showDeleteDialog) {
        // DeleteDialog keeps the typed reason on the AccountScreenViewModel of this screen.
        val deleteReasonHolder = koinViewModel<AccountScreenViewModel>()
        DeleteDialog(
            onDismiss = {
                showDeleteDialog = false
            },
            onDone = {
                showDeleteDialog = false
                accountScreenViewModel.reason = deleteReasonHolder.reason
                accountScreenViewModel.DeleteAPI {
                    // The staff flag is read before storage is cleared, which decides whether the
                    // user lands on the staff login or the normal login screen.
                    if(dashboardViewModel.sharedPreferenceManager.isStaffLogin())
                    {
                        // Both branches clear the selected storage before navigating, so the login
                        // screen starts without the deleted account's saved session data.
                        dashboardViewModel.sharedPreferenceManager.clearSelectedStorage()
                        dashboardRoutes(Screen.StaffLogIn.route)
                    }else {
                        dashboardViewModel.sharedPreferenceManager.clearSelectedStorage()
                        dashboardRoutes(Screen.Login.route)
                    }
                }
            }
        )
    }
    // Visibility is held on the view model, so any code holding it can raise this dialog. Both
    // buttons only hide it again.
    if(accountScreenViewModel.showPasswordDialog)
    {
        PasswordValidationDialog(
            onDismiss = {
                accountScreenViewModel.showPasswordDialog = false
            },
            onClick = {
                accountScreenViewModel.showPasswordDialog = false

            }
        )
    }
}
/**
 * A warning card with a red delete button; the tap calls onDeleteCallback and does nothing else
 * itself.
 */
@Composable
fun DeleteInfo(onDeleteCallback:()->Unit)
{
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, red960D0D.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        Text(
            text = "Once you delete your account, there is no going back. This action will permanently delete your account, membership, redemption history, and all associated data.",
            color = hintTextColor,
            lineHeight = 19.sp,
            style = TextSize13()
        )
        Spacer(Modifier.height(15.dp))
        Row (
            modifier= Modifier.height(36.dp)
                .background(red960D0D, RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp)
                .clickable(
                    interactionSource = null,
                    indication = null,
                    onClick = {
                        onDeleteCallback()
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically)
        {
            Image(painter = painterResource(Res.drawable.ic_delete_account), contentDescription ="tick")
            Spacer(Modifier.width(10.dp))
            androidx.compose.material.Text(
                "Delete Account",
                style =Medium(TextSize13()) ,
                color = white)
        }
    }
}
/**
 * Each row shows the view model's current flag and, when tapped, sends the update for one
 * server-side setting name.
 */
@Composable
fun NotificationSetting(vm:MyProfileScreenViewModel,dashboardViewModel: DashboardViewModel)
{
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            modifier= Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top)
        {
            Image(painter = painterResource(Res.drawable.ic_notification_preferences), contentDescription =  "")
            Spacer(Modifier.width(7.dp))
            Text(

                "Notification Preferences",
                style =bold(TextSize16()) ,
                color = textColorFAFAFA)
        }

        Spacer(Modifier.height(15.dp))
        ToggleWithText(
            title = "New Offers",
            description = "Get notified when new offers are available",
            checked = vm.new_offers
        ){
            // The Boolean passed by PreferenceToggle is ignored; the value sent is worked out from
            // the current vm flag instead. For example, with new_offers true, "0" is sent for
            // send_new_voucher, and with it false, "1" is sent. The on-screen switch only moves
            // once the refreshed profile changes vm.new_offers.
            vm.updateNotificationSettings("send_new_voucher",vm.new_offers.toApiFlagOpposite())
            {
                dashboardViewModel.refreshProfile()
            }
        }
        Spacer(Modifier.height(15.dp))
        ToggleWithText(
            title = "Expiring Offers",
            description = "Reminders about offers expiring soon",
            checked = vm.expiring_offers
        ){
            // Same pattern for expiry reminders: expiring_offers true sends "0" under
            // voucher_expiry_reminder, and false sends "1".
            vm.updateNotificationSettings("voucher_expiry_reminder",vm.expiring_offers.toApiFlagOpposite())
            {
                dashboardViewModel.refreshProfile()
            }

        }
        Spacer(Modifier.height(15.dp))
        ToggleWithText(
            title = "Membership Reminders",
            description = "Alerts about your membership status",
            checked = vm.membership_reminders
        ){
            // Membership reminders map to the send_renewal_reminder setting, with the same
            // inverted flag.
            vm.updateNotificationSettings("send_renewal_reminder",vm.membership_reminders.toApiFlagOpposite())
            {
                dashboardViewModel.refreshProfile()
            }
        }
        Spacer(Modifier.height(15.dp))
        ToggleWithText(
            title = "Marketing Communications",
            description = "Promotional emails and special offers",
            checked = vm.marketing_communications
        ){
            // Marketing maps to send_public_notifications; the profile refresh after success is
            // what brings the new state back into the toggle.
            vm.updateNotificationSettings("send_public_notifications",vm.marketing_communications.toApiFlagOpposite())
            {
                dashboardViewModel.refreshProfile()
            }
        }
    }

}
// API flag for the toggled state: an enabled setting is sent as "0", a disabled one as "1".
fun Boolean.toApiFlagOpposite(): String {
    // Example: a switch that shows true when tapped produces "0", and one that shows false
    // produces "1".
    return if (this) "0" else "1"
}
@Composable
fun ToggleWithText(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The weighted text column takes all width left by the switch, so long descriptions wrap
        // while the switch stays at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = Medium(TextSize15()),
                color = textColorFAFAFA
            )
            Spacer(Modifier.height(3.dp))
            Text(
                text = description,
                color = hintTextColor,
                lineHeight = 19.sp,
                style = TextSize13()
            )
        }
        PreferenceToggle(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
@Composable
fun PreferenceToggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The thumb slides between 2dp and 19dp from the padded inner edge. Inside the 42dp track, 2dp
    // padding leaves 38dp, and the 18dp thumb at 19dp ends at 37dp, so it sits near the right end.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 19.dp else 2.dp,
        label = "thumbOffset"
    )

    Box(
        modifier = modifier
            .width(42.dp)
            .height(22.dp)
            .clip(RoundedCornerShape(60))
            .background(if (checked) redEC1313 else inputBorderColorActive)
            .clickable { onCheckedChange(!checked) }
            .padding(2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .size(18.dp)
                .clip(CircleShape)
                .background(bgColor121212)
        )
    }
}
@Composable
fun ProfileInfo(vm:MyProfileScreenViewModel,route:(String)->Unit)
{
    // The injected UserViewModel is only used to decide whether the email and password fields are
    // shown.
    val userModel = koinInject<UserViewModel>()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            modifier= Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top)
        {
            Image(painter = painterResource(Res.drawable.ic_profile_info), contentDescription =  "")
            Spacer(Modifier.width(7.dp))
            Text(

                "Profile Information",
                style =bold(TextSize16()) ,
                color = textColorFAFAFA)
        }
        Spacer(Modifier.height(20.dp))
        InputWithHeading(
            heading = "Name",
        ) {
            // Each field writes its text straight into the view model and clears its own error, so
            // a message goes away as soon as the user edits that field.
            SimpleInputFieldWithOutIcon(
                value = vm.name,
                hint = "Enter your name",
                error = vm.nameError,
                onValueChange = { newName ->
                    vm.name =newName
                    if(vm.nameError != null)
                        vm.nameError = null
                }
            )
        }
        Spacer(Modifier.height(15.dp))
        InputWithHeading(
            heading = "Username",
        ) {
            // The Username field is bound to vm.fullName and its errors to vm.usernameError.
            SimpleInputFieldWithOutIcon(
                value = vm.fullName,
                hint = "Enter your username",
                error = vm.usernameError,
                onValueChange = { newName ->
                    vm.fullName =newName
                    if(vm.usernameError != null)
                        vm.usernameError = null
                }
            )
        }
        Spacer(Modifier.height(15.dp))
        // Accounts from social login skip the email and password fields entirely, so only name and
        // username can be edited there.
        if(!userModel.isSocialLogin) {
            InputWithHeading(
                heading = "Email Address",
            ) {
                // The email field is read-only, yet its change handler still mirrors any value
                // back to the view model and clears emailError.
                EmailInputFieldWithOutIcon(
                    value = vm.email,
                    readOnly = true,
                    hint = "Enter your email",
                    error = vm.emailError,
                    onValueChange = { newEmail ->
                        vm.email = newEmail
                        if (vm.emailError != null)
                            vm.emailError = null
                    }
                )
            }
            Spacer(Modifier.height(15.dp))
            InputWithHeading(
                heading = "Password",
            ) {
                // Password edits are written to vm.password, and passwordError is cleared on the
                // first keystroke after an error.
                PasswordInputField(
                    value = vm.password,
                    hint = "Enter your password",
                    error = vm.passwordError,
                    onValueChange = { newPassword ->
                        vm.password = newPassword
                        if (vm.passwordError != null)
                            vm.passwordError = null
                    }
                )
            }
            Spacer(Modifier.height(8.dp))
                Text(
                    text="Leave blank to keep current password",
                    color= hintTextColor,
                    style= TextSize11()
                )
            Spacer(Modifier.height(8.dp))
        }
        Row (
            modifier= Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top)
        {
            // Only one message is shown, picked in the order name, username, email, then
            // invalidCredential. If both nameError and emailError are set, only the name message
            // appears until it is cleared.
            when{
                vm.nameError!=null ->{
                    Text(
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        text =vm.nameError.toString(),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())
                    )
                }
                vm.usernameError!=null ->{
                    Text(
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        text =vm.usernameError.toString(),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())
                    )
                }
                vm.emailError!=null ->{
                    Text(
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        text =vm.emailError.toString(),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())
                    )
                }
                // The credential message uses the plain 11sp style, while the other error branches
                // use the semi-bold one.
                vm.invalidCredential!=null ->{
                    Text(
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        text =vm.invalidCredential.toString(),
                        color = Color(0xFFF50909),
                        style = TextSize11()
                    )
                }
                else->{
                    // The empty Text keeps the row's height when there is no error, so the Save
                    // button does not jump up and down as errors come and go.
                    Text(
                        modifier = Modifier
                            .padding(start = 1.dp, top = 4.dp)
                            .weight(1f),
                        text ="",
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())
                    )
                }
            }


        }
        Spacer(Modifier.height(10.dp))
        // clickable comes first in the chain, so the whole button, padding included, is the touch
        // area.
        Row (
            modifier= Modifier
                .clickable(
                    onClick = {
                        if (vm.isFormValid()) {
                            vm.callUpdateUserAPI {
                                // The showOTP flag is read after the update call completes, and
                                // only when it is set does the screen move to OTP verification
                                // with the argument "0". Otherwise the user stays on this screen.
                                if(vm.showOTP)
                                {
                                    route(DashboardSubScreen.VerifyOTP.createRoute("0"))
                                }
                            }
                        }
                    }
                )
                .height(36.dp)
                .background(redEC1313, RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically)
        {
            // The same icon-plus-label layout as the delete button, but with a red fill that marks
            // this as the main action.
            Image(painter = painterResource(Res.drawable.ic_save_changes), contentDescription ="tick")
            Spacer(Modifier.width(10.dp))
            androidx.compose.material.Text(
               "Save Changes",
                style =Medium(TextSize13()) ,
                color = white)
        }
    }
}
