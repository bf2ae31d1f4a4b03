/*
 * Implements the staff change-password screen: three password fields, a single shared error line
 * and a submit button, all bound to one ChangePasswordVM instance. StaffChangePasswordScreenFlow
 * obtains the view model and lays out the toolbar and a scrolling list. It hands the view model to
 * CreateStaff, which reads and writes the field, error and dialog state on it. Submitting runs
 * isFormValid and then changePasswordAPI, whose success callback sets showDialog. The outer
 * composable watches showDialog to show the confirmation dialog and then pop back.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.changePassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.DashboardViewModel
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

import unnamed.AlertMessageDialog2

@Composable
fun StaffChangePasswordScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // The view model comes from Koin here and is passed down to CreateStaff, so both composables
    // work on the same instance; the showDialog flag set inside CreateStaff is read further down
    // in this function.
    val changePasswordVM = koinViewModel<ChangePasswordVM>()
    val controller = LocalSoftwareKeyboardController.current
    val manager = koinInject<SharedPreferenceManager>()
    var showDeleteDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = bgColor121212
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back action does not navigate directly; it hands the pop-back route string to
        // dashboardRoutes, and the caller performs the actual navigation.
        SubToolBar(
            "Back to Profile",
            "Change Password",
            "Manage your account security",

            callback = {
                dashboardRoutes(DashboardSubScreen.POPBackStack.route)
            })

        // The list sits below the toolbar inside the outer Column, and imePadding pads it by the
        // keyboard's height so the lower fields and the button stay reachable while typing.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f)
                .background(
                    color = bgColor121212
                )
                .imePadding(),
            contentPadding = PaddingValues(start = 12.dp, top = 20.dp, end = 12.dp, bottom = 30.dp)
        ) {
            // The whole form is one list item, so it scrolls as a single block instead of as
            // separate rows.
            item {
                CreateStaff(changePasswordVM, dashboardRoutes)
            }
        }

    }

    // The dialog is composed only while showDialog is true, and the only place in this file that
    // sets it true is the success callback of changePasswordAPI.
    if (changePasswordVM.showDialog) {
        AlertMessageDialog2(
            null,
            "Password updated successfully",
            null,
            "Ok",
            null,
            object : BottomSheetCommonInterface {
                // All three callbacks do the same two things in the same order: clear the flag,
                // then pop back. Clearing the flag stops the dialog from being composed again on
                // the next recomposition if this screen is still on screen.
                override fun closeSheet() {
                    changePasswordVM.showDialog = false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

                override fun moveNextScreen() {
                    changePasswordVM.showDialog = false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

                override fun moveBackScreen() {
                    changePasswordVM.showDialog = false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }
            })
    }
}



/**
 * Builds the form card: the three inputs, one error line and the submit button. Every value shown
 * comes from vm, and every edit writes back to vm, so the view model is the only holder of form
 * state.
 */
@Composable
fun CreateStaff(vm: ChangePasswordVM, dashboardRoutes: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = black171717, shape = RoundedCornerShape(10.dp)
            )
            .border(
                width = 1.dp,
                color = black1F1F1F,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 20.dp)
            .padding(top = 10.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Together with the Column's 10.dp top padding, this gives a 30.dp gap above the first
        // heading.
        Spacer(modifier = Modifier.height(20.dp))

        InputWithHeading("Old Password") {
            // Every keystroke writes the new text to the view model and clears this field's own
            // error, so a stale message goes away as soon as the user edits that field. The null
            // check avoids writing state that is already null.
            PasswordInputField(
                vm.oldPassword,
                hint = "Enter",
                error = vm.oldPasswordError,
                onValueChange = {
                    vm.oldPassword = it
                    if (vm.oldPasswordError != null) vm.oldPasswordError = null
                }
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        InputWithHeading("New Password") {
            PasswordInputField(
                vm.password,
                hint = "Enter",
                error = vm.passwordError,
                onValueChange = {
                    vm.password = it
                    if (vm.passwordError != null) vm.passwordError = null
                }
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        InputWithHeading("Confirm Password") {
            PasswordInputField(
                vm.cpassword,
                hint = "Enter",
                error = vm.cpasswordError,
                onValueChange = {
                    vm.cpassword = it
                    if (vm.cpasswordError != null) vm.cpasswordError = null
                }
            )
        }

        // The three fields report their errors only through the single Row below, so at most one
        // message is visible at a time.
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The when shows only the first non-null message, in this order: old password, new
            // password, confirm password, then invalidCredential. For example, if both
            // oldPasswordError and cpasswordError are set, only the old-password text appears.
            // Once the user edits the old field and clears it, the confirm-password error shows
            // instead.
            when {
                vm.oldPasswordError != null -> Text(
                    text = vm.oldPasswordError.toString(),
                    modifier = Modifier
                        .padding(top = 4.dp, start = 1.dp)
                        .weight(1f),
                    color = Color(0xFFF50909),
                    style = semiBold(TextSize11())
                )

                vm.passwordError != null -> Text(
                    text = vm.passwordError.toString(),
                    modifier = Modifier
                        .padding(top = 4.dp, start = 1.dp)
                        .weight(1f),
                    color = Color(0xFFF50909),
                    style = semiBold(TextSize11())
                )

                vm.cpasswordError != null -> Text(
                    text = vm.cpasswordError.toString(),
                    modifier = Modifier
                        .padding(top = 4.dp, start = 1.dp)
                        .weight(1f),
                    color = Color(0xFFF50909),
                    style = semiBold(TextSize11())
                )

                // This branch uses plain TextSize11 without semiBold, unlike the other three. No
                // handler in this file resets invalidCredential, so it stays visible until
                // something else clears it.
                vm.invalidCredential != null -> Text(
                    text = vm.invalidCredential.toString(),
                    modifier = Modifier
                        .padding(top = 4.dp, start = 1.dp)
                        .weight(1f),
                    color = Color(0xFFF50909),
                    style = TextSize11()
                )

                else -> {
                    Text(
                        text = "",
                        modifier = Modifier
                            .padding(top = 4.dp, start = 1.dp)
                            .weight(1f),
                        color = Color(0xFFF50909),
                        style = semiBold(TextSize11())
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(15.dp))


        // The background is drawn before the padding, so the red rounded shape covers the full
        // 36.dp height and the horizontal padding around the icon and label.
        Row(
            modifier = Modifier
                .height(36.dp)
                .background(
                    color = redEC1313,
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(horizontal = 15.dp)
                .clickable {
                    // No request is sent unless isFormValid returns true. changePasswordAPI takes
                    // the lambda as its completion action, and that lambda only raises showDialog;
                    // closing the dialog and navigating are handled by the outer composable.
                    if (vm.isFormValid()) {
                        vm.changePasswordAPI {
                            vm.showDialog = true
                        }
                    }
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The contentDescription text is what accessibility services read out for the icon.
            Image(
                painter = painterResource(Res.drawable.ic_save_changes),
                contentDescription = "tick",

                )
            Spacer(Modifier.width(10.dp))
            // The label uses the Material 1 Text, written with its full package name, while the
            // error lines use the Material 3 Text imported at the top, so the two can resolve
            // default styling differently.
            androidx.compose.material.Text(
                text = "Change Password",
                color = white,
                style = Medium(TextSize13())
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}
