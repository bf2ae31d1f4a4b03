/*
 * Loads one CMS page chosen from the screen's type string and the user's login state, then shows
 * it as a single scrollable card. When the composable enters composition, a LaunchedEffect maps
 * the type to a page slug and calls loadCMSPage on the PrivacyPolicyVM. The layout then reads the
 * view model's topTitle and topDescription, and those values feed privacyPolicyData, which renders
 * the description from HTML. Back navigation is handed to the caller through dashboardRoutes,
 * using the pop-back-stack route.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.htmlViewer.HtmlConverter
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import org.koin.compose.viewmodel.koinViewModel

/**
 * type must be one of the exact display strings matched below, and dashboardViewModel is used only
 * for its sharedPreferenceManager login checks.
 */
@Composable
fun PrivacyPolicyScreenFlow(
    type: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (route: String) -> Unit
) {

    // koinViewModel resolves the view model through Koin for the current ViewModelStoreOwner, so
    // recomposition reuses the same instance rather than building a new one.
    val privacyPolicyVM: PrivacyPolicyVM = koinViewModel()

    // Keying on Unit runs the load once each time the screen enters composition. If type changes
    // while the screen stays composed, no new page is loaded.
    LaunchedEffect(Unit) {
        // Matching is exact and case-sensitive. Any other string, such as "privacy policy" in
        // lower case, falls to the else branch and loads "usage-policy".
        when (type) {
            "Privacy Policy" -> {
                // Privacy Policy is loaded with no login check, unlike the branches below.
                privacyPolicyVM.loadCMSPage("privacy")
            }
            "Usage Policy" -> {
                // The staff check comes first, so a user who is both staff and logged in gets the
                // vendor slug; for example, a staff user opening "Usage Policy" loads
                // "vendor-usage-policy-1". If the user is neither staff nor logged in, no page is
                // loaded.
                if(dashboardViewModel.sharedPreferenceManager.isStaffLogin()){
                    privacyPolicyVM.loadCMSPage("vendor-usage-policy-1")
                }else if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                    privacyPolicyVM.loadCMSPage("usage-policy")
                }
            }
            "Terms & Conditions" -> {
                // The order is the same as for Usage Policy: staff gets the vendor terms slug,
                // another logged-in user gets the customer slug, and anyone else triggers no load.
                if(dashboardViewModel.sharedPreferenceManager.isStaffLogin()) {
                    privacyPolicyVM.loadCMSPage("acceptance-of-vendor-terms-conditions")
                }else if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                    privacyPolicyVM.loadCMSPage("customer-terms-and-conditions")
                }
            }
            "About Us" -> {
                // About Us loads only for logged-in users. A staff-only session that isn't also
                // reported by isLoggedIn loads nothing here.
                if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                    privacyPolicyVM.loadCMSPage("about-us")
                }
            }
            else -> {
                // The fallback loads "usage-policy" whatever the login state.
                privacyPolicyVM.loadCMSPage("usage-policy")
            }
        }
    }


    val privacyList = listOf(
        PrivacyPolicy(
            "Introduction",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Information We Collect",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "How We Use Your Data",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Data Sharing",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Your Rights",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        )
    )

    val usagePolicyList = listOf(
        PrivacyPolicy(
            "Introduction",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Information We Collect",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "How We Use Your Data",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Data Sharing",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Your Rights",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        )
    )

    val termsList = listOf(
        PrivacyPolicy(
            "Acceptance of Terms",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Membership Terms",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Offer Redemption",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        ),
        PrivacyPolicy(
            "Limitation of Liability",
            "Sampleco Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n[Full privacy policy content to be provided by the business owner]"
        )
    )


    // Declared as a local function so that a reference to it can be passed to SubToolBar as the
    // back callback.
    fun backButtonClicked() {
        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212)
    ) {
        // The screen's type string goes to the toolbar together with the back callback, so the
        // toolbar changes with the chosen page.
        SubToolBar("Back to Profile", type,"", ::backButtonClicked)
        // height(0.dp) combined with weight(1f) makes the list take all the height left below the
        // toolbar inside the Column. imePadding keeps the content clear of the on-screen keyboard.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f)
                .background(bgColor121212)
                .imePadding(),
            contentPadding = PaddingValues(
                start = 12.dp,
                top = 20.dp,
                end = 12.dp,
                bottom = 30.dp
            )
        ) {

            // Every branch adds one item built from the view model's topTitle and topDescription.
            // A null value becomes an empty string, so the card still composes before the load has
            // filled those fields.
            if (type == "Privacy Policy") {
                item { privacyPolicyData(privacyPolicyVM.topTitle?:"",privacyPolicyVM.topDescription?:"") }
            } else if (type == "Terms & Conditions") {
                item { privacyPolicyData(privacyPolicyVM.topTitle?:"",privacyPolicyVM.topDescription?:"") }
            } else {
                item { privacyPolicyData(privacyPolicyVM.topTitle?:"",privacyPolicyVM.topDescription?:"") }
            }
        }
    }
}

/**
 * Draws one rounded card around the given description text. The title argument is accepted
 * alongside it.
 */
@Composable
fun privacyPolicyData(title: String,description: String) {
    // The modifiers run in order: the fill and the 1 dp border share the same 10 dp rounded shape,
    // so the border follows the filled corners. The padding comes after both, so it insets the
    // text inside the bordered area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                black171717, shape = RoundedCornerShape(10.dp)
            )
            .border(
                1.dp, black1F1F1F,
                shape = RoundedCornerShape(10.dp),
            )
            .padding(
                horizontal = 20.dp,
                vertical = 15.dp,
            ),
    ) {
        // The description is passed to HtmlConverter as HTML, and Text draws the AnnotatedString
        // it returns, using hintTextColor and TextSize13 as the base color and style.
        Text(
            text = HtmlConverter.htmlToAnnotatedString(description),
            modifier = Modifier.fillMaxWidth(),
            color = hintTextColor,
            style = TextSize13()
        )
    }
}
