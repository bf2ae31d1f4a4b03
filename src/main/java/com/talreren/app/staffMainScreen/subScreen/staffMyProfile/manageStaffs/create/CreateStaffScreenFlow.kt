/*
 * Renders the form used both to create a new staff account and to edit an existing one, with all
 * field values, errors and flags held in a CreateStaffVM obtained from Koin. CreateStaffScreenFlow
 * picks the mode from staffiD: a non-empty id means edit, so it stores the id on the view model
 * and loads that staff's details once. It then lays out a toolbar and a scrolling list whose
 * single item is CreateStaff. CreateStaff binds each input to view-model properties, clears a
 * field's error as soon as that field is edited, and shows only the highest-priority error. On
 * submit it validates, then calls the update or create API. Their success callbacks set msg and
 * showDialog, which the outer composable watches to show a confirmation dialog that returns to the
 * previous screen when dismissed.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.talreren.app.common.EmailInputFieldWithOutIcon
import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.extensionFunctions.LocalImagePicker
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.UserProfile
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_save_changes
import rennodor.composeapp.generated.resources.ic_upload_image
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

/**
 * staffiD is the only input that decides the mode: an empty string gives a create form, and any
 * other value gives an edit form for that id.
 */
@Composable
fun CreateStaffScreenFlow(
    staffiD: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {


    // Obtained through Koin's ViewModel support, so the form state survives recomposition; every
    // value CreateStaff reads and writes lives on this object.
    val createStaffVM: CreateStaffVM = koinViewModel<CreateStaffVM>()
    var keyBoard = LocalSoftwareKeyboardController.current
    val scope = currentKoinScope()

    // Keyed on the Koin scope, so the lookup runs again only if that scope changes, not on every
    // recomposition.
    val manager = remember(scope) { scope.get<SharedPreferenceManager>() }

    var profileUploaded = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so this runs once when the screen enters composition. staffID is assigned
    // before getStaffDetails is called, so the view model already holds the id when loading
    // starts. In create mode the empty id is still stored, and the submit button relies on that to
    // choose createStaffAPI.
    LaunchedEffect(Unit) {

        createStaffVM.staffID = staffiD
        if (staffiD != "") {
            createStaffVM.getStaffDetails()
        }

    }



    // Used only for the toolbar title. The submit button decides create versus update from
    // vm.staffID instead; both come from the same staffiD, so they agree once the effect above has
    // run.
    val isEdit = staffiD.isNotEmpty()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        SubToolBar(
            backText = "Back to Profile",
            heading = if (isEdit) "Update Staff" else "Create Staff",
            subHeading = "Manage your staffs",
            callback = {
                dashboardRoutes(DashboardSubScreen.POPBackStack.route)
            }
        )

        // A height of 0.dp combined with weight(1f) lets the list fill exactly the space left
        // below the toolbar. imePadding keeps the lower fields reachable while the soft keyboard
        // is open.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(weight = 1f)
                .background(bgColor121212)
                .imePadding(),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 30.dp),
        ) {

            // The whole form is a single item, so the LazyColumn serves only as a scroll container
            // and does not recycle individual rows.
            item {
                CreateStaff(createStaffVM, dashboardRoutes)
            }
        }}

    // Display the dialog when showDialog is true
    if (createStaffVM.showDialog) {
        // Placed outside the Column so the dialog is drawn over the whole screen. In this code
        // showDialog becomes true only in the submit success callbacks, after msg has been set, so
        // the dialog always shows the matching success text.
        AlertMessageDialog2(
            null, createStaffVM.msg, null, "Ok", null,
            object : BottomSheetCommonInterface {
                // All three dismissal paths do the same thing. Each clears showDialog before
                // navigating back, so the dialog is not drawn again if this composable recomposes
                // before the pop finishes.
                override fun closeSheet() {
                    createStaffVM.showDialog = false // Hide dialog

                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

                override fun moveNextScreen() {


                    createStaffVM.showDialog = false

                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

                override fun moveBackScreen() {

                    createStaffVM.showDialog = false

                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)



                }
            }
        )
    }

}




/**
 * Holds no local state; every field reads from and writes to vm, so changes appear through
 * recomposition driven by the view model's observable properties.
 */
@Composable
fun CreateStaff(vm: CreateStaffVM, dashboardRoutes: (String) -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp,  black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 20.dp)
            .padding(top = 10.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // A 63.dp frame around the 62.dp avatar. Both boxes are centred in the full-width
            // outer Box, so the avatar sits horizontally centred on the card.
            Box(
                modifier = Modifier.size(63.dp)
                    .background(Color.Transparent, RoundedCornerShape(62.dp)),
                contentAlignment = Alignment.TopStart
            ) {

                UserProfile(62.dp, vm.userImage)

            }

            // The top padding of 65.dp pushes this icon just below the 63.dp avatar frame, so the
            // two do not overlap.
            Image(
                painterResource(Res.drawable.ic_upload_image),
                "Profile Pic",
                modifier = Modifier.padding(top = 65.dp)
            )

            // The 20.dp picker target sits at the bottom centre of the outer Box and is shifted
            // 10.dp down, so it lines up over the upload icon. The chosen image is stored twice:
            // userImage drives the avatar preview, and the raw bytes go to updateProfileImage.
            LocalImagePicker(
                modifier = Modifier.size(20.dp).align(Alignment.BottomCenter)
                    .offset(y = 10.dp)
            ) { registerImage, path, byteArray ->
                vm.userImage = registerImage
                vm.updateProfileImage = byteArray
            }
        }

        Spacer(Modifier.height(10.dp))


        // Each field follows the same pattern: it writes the new text to vm, then clears that
        // field's error only if one is set. This clears the message in the error row below as soon
        // as the user starts correcting that field.
        InputWithHeading("Name") {
            SimpleInputFieldWithOutIcon(
                value = vm.name,
                onValueChange = {
                    vm.name = it
                    if (vm.nameError != null) vm.nameError = null
                },
                error = vm.nameError,
                hint = "Enter your name",

            )
        }

        Spacer(Modifier.height(15.dp))
        InputWithHeading("User name") {
            SimpleInputFieldWithOutIcon(
                value = vm.username,
                onValueChange = {
                    vm.username = it
                    if (vm.usernameError != null) vm.usernameError = null
                },
                error = vm.usernameError,
                hint = "Enter",

            )
        }

        Spacer(Modifier.height(15.dp))
        InputWithHeading("Email") {
            EmailInputFieldWithOutIcon(
                vm.email,
                true,
                onValueChange = {
                    vm.email = it
                    if (vm.emailError != null) vm.emailError = null
                },
                error = vm.emailError,
                hint = "Enter your email",
            )
        }


        Spacer(Modifier.height(15.dp))
        InputWithHeading("Password") {
            PasswordInputField(
                value = vm.password,
                onValueChange = {
                    vm.password = it
                    if (vm.passwordError != null) vm.passwordError = null
                },
                error = vm.passwordError,
                hint = "Enter",

            )
        }


        Spacer(Modifier.height(15.dp))
        InputWithHeading("Confirm Password") {
            PasswordInputField(
                value = vm.cpassword,
                onValueChange = {
                    vm.cpassword = it
                    if (vm.cpasswordError != null) vm.cpasswordError = null
                },
                error = vm.cpasswordError,
                hint = "Enter",

                )
        }



        // Only one message is shown, in fixed priority: name, username, email, password, confirm
        // password, then invalidCredential. For example, if emailError and cpasswordError are both
        // set, only the email message appears. After the first keystroke in the email field clears
        // emailError, the confirm-password message takes its place.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            if (vm.nameError != null) {
                Text(
                    text = vm.nameError.toString(),
                    color = Color(0xFFF50909),
                    style = semiBold(TextSize11()),
                    modifier = Modifier.padding(top = 4.dp, start = 1.dp)
                        .weight(weight = 1f)
                )
            } else if (vm.usernameError != null) {
                Text(
                    text = vm.usernameError.toString(),
                    color = Color(0xFFF50909),
                    style = semiBold(TextSize11()),
                    modifier = Modifier.padding(top = 4.dp, start = 1.dp)
                        .weight(weight = 1f)
                )
            } else if (vm.emailError != null) {
                Text(
                    text = vm.emailError.toString(),
                    color = Color(0xFFF50909),
                    style = semiBold(TextSize11()),
                    modifier = Modifier.padding(top = 4.dp, start = 1.dp)
                        .weight(weight = 1f)
                )
            } else if (vm.passwordError != null) {
                Text(
                    text = vm.passwordError.toString(),
                    color = Color(0xFFF50909),
                    style = TextSize11(),
                    modifier = Modifier.padding(top = 4.dp, start = 1.dp)
                        .weight(weight = 1f)
                )
            } else if (vm.cpasswordError != null) {
                Text(
                    text = vm.cpasswordError.toString(),
                    color = Color(0xFFF50909),
                    style = TextSize11(),
                    modifier = Modifier.padding(top = 4.dp, start = 1.dp)
                        .weight(weight = 1f)
                )
            } else if (vm.invalidCredential != null) {
                Text(
                    text = vm.invalidCredential.toString(),
                    color = Color(0xFFF50909),
                    style = TextSize11(),
                    modifier = Modifier.padding(top = 4.dp, start = 1.dp)
                        .weight(weight = 1f)
                )
            } else {
                // An empty Text still takes up one line, so the row keeps its height and the
                // submit button does not jump when an error appears or clears.
                Text(
                    text = "",
                    color = Color(0xFFF50909),
                    style = semiBold(TextSize11()),
                    modifier = Modifier.padding(top = 4.dp, start = 1.dp)
                        .weight(weight = 1f)
                )
            }
        }

        Spacer(Modifier.height(25.dp))
        // The whole red row is the click target, not just its label or icon.
        Row(
            modifier = Modifier
                .height(36.dp)
                .background(redEC1313, RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp)
                .clickable(
                    onClick = {


                        if (vm.isFormValid()) {
                            // This runs only when isFormValid returns true. A non-empty staffID
                            // (edit mode) calls updateStaffAPI, and an empty one calls
                            // createStaffAPI. The trailing lambda runs on success, setting msg
                            // first and then showDialog, which the outer CreateStaffScreenFlow
                            // observes to show the confirmation dialog.
                            if (vm.staffID != "") {
                                vm.updateStaffAPI() {
                                    vm.msg = "Staff updated successfully"
                                    vm.showDialog = true
                                }
                            }else{

                                // Same success flow as the update branch, differing only in the
                                // message text shown in the dialog.
                                vm.createStaffAPI() {

                                    vm.msg = "Staff created successfully"
                                    vm.showDialog = true
                                }
                            }

                        }

                    }
                ), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(Res.drawable.ic_save_changes),
                "tick"
            )
            Spacer(modifier = Modifier.width(10.dp))
            androidx.compose.material.Text("Submit & Create Staff", color = white, style = Medium(TextSize13()))
        }

    }

}
