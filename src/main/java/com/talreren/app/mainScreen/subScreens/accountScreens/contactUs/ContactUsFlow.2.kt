/*
 * Builds the help-and-support screen. It picks a user type from the login flags and asks
 * ContactUsVM to load the FAQs for that type once. Below a toolbar, it shows a scrolling list with
 * a header, FAQ, contact-support and other-ways-to-reach-us sections. All sections share one
 * ContactUsVM. While its showDialog flag is true, a confirmation dialog sits on top, and every
 * button on it clears the flag and leaves the screen.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bgColor121212
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

// Contact-us screen: loads the FAQ list for the user type taken from the login state,
// and lays out the toolbar, the support sections and the confirmation dialog.
@Composable
fun ContactUsFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    val contactUsVM = koinViewModel<ContactUsVM>()
    val keyBoardController = LocalSoftwareKeyboardController.current

    val allSubPages by contactUsVM.allSubPages.collectAsStateWithLifecycle()

    // type as String
    var type by remember { mutableStateOf("") }

    // These checks run on every recomposition. The staff check comes second, so when both flags
    // are true the type ends up as "vendor". When neither is true, type keeps its earlier value.
    if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
        type = "customer"
    }
    if (dashboardViewModel.sharedPreferenceManager.isStaffLogin()) {
        type = "vendor"
    }


    // Keyed on Unit, so loadFAQs runs only once, when the screen enters composition. It sees the
    // type assigned just above in the same pass. A later change to type does not reload the FAQs.
    LaunchedEffect(Unit) {
        contactUsVM.loadFAQs(type)
    }


    Column(
        modifier = Modifier.fillMaxSize().background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The back action sends the pop-back-stack route through dashboardRoutes, the same way the
        // dialog leaves the screen.
        SubToolBar(
            "Back to Profile",
            "Help & Support",
            "Find answers and get assistance",
            { dashboardRoutes(DashboardSubScreen.POPBackStack.route) },
        )

        // Content
        LazyColumn(
            modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f).background(bgColor121212).imePadding(),
            contentPadding = PaddingValues(start = 12.dp, top = 20.dp, end = 12.dp, bottom = 30.dp)
        ) {

            // Header: the how-to-use guide (ComposableSingletons.howToUseRennoDorItem)
            item(content = ComposableSingletons.howToUseRennoDorItem)

            // FAQ Section
            item {
                Spacer(modifier = Modifier.height(15.dp))
                // Every section gets the same ContactUsVM instance, so state such as showDialog is
                // shared across the whole screen.
                FrequentlyAskedQuestions(contactUsVM)
            }

            // Contact Support
            item {
                Spacer(modifier = Modifier.height(15.dp))
                ContactSupport(contactUsVM)
            }

            // Other Ways To Reach Us
            item {
                Spacer(modifier = Modifier.height(15.dp))
                OtherWaysToReachUs(contactUsVM)
            }

        }
    }

    // The dialog is drawn after the Column, so it appears over the content while showDialog is
    // true.
    if (contactUsVM.showDialog) {
        AlertMessageDialog2(
            null,
            "Thank you for your query. We will get back to you shortly.",
            null,
            "Ok",
            null,
            object : BottomSheetCommonInterface {
                // All three callbacks do the same thing. Each hides the dialog before navigating,
                // so closing, confirming or going back all clear the flag and pop this screen.
                override fun closeSheet() {
                    contactUsVM.showDialog = false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

                override fun moveNextScreen() {
                    contactUsVM.showDialog = false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }

                override fun moveBackScreen() {
                    contactUsVM.showDialog = false
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }
            })
    }
}
