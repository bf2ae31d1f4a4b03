/*
 * Builds the Privacy & Security sub-screen of the dashboard as a toolbar above a scrolling list of
 * bordered cards. The entry composable obtains PrivacySecurityVM through Koin, collects its two
 * question lists as lifecycle-aware state, and passes each state together with the view model to a
 * card composable. The Privacy Policy and Terms of Use cards draw those lists as expandable FAQ
 * rows and write the expanded row's id back into the view model, so which row is open is held
 * there rather than in composition. The toolbar's back action sends the pop-back-stack route
 * through the dashboardRoutes callback, and the other cards draw fixed text and icons.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.privacySecurity

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.authFlow.fag.SingleFAQ
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.contactUs.FAQItem
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import com.talreren.app.theme.bold
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_current_session
import rennodor.composeapp.generated.resources.ic_data_management
import rennodor.composeapp.generated.resources.ic_export_my_data
import rennodor.composeapp.generated.resources.ic_privacy_policy_new

/**
 * Root of the screen. dashboardRoutes is the only way out: the back button passes it a route
 * string and the caller decides how to navigate. dashboardViewModel is accepted but never read
 * here.
 */
@Composable
fun PrivacySecurityScreenFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> (Unit)) {


    // koinViewModel resolves the view model against the current ViewModelStoreOwner. It therefore
    // keeps its list data and expanded ids across recompositions for as long as that owner lives.
    val privacySecurityVM = koinViewModel<PrivacySecurityVM>()
    val controller = LocalSoftwareKeyboardController.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each list
    // keeps its last value while the screen is in the background and updates again when the screen
    // returns.
    val allQuestions = privacySecurityVM.allSubPages.collectAsStateWithLifecycle()
    val allSubPagesTerms = privacySecurityVM.allSubPagesTerms.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The three strings are passed to SubToolBar in order: back label, title, then subtitle.
        // Only the back callback leads anywhere, and it sends the pop route instead of closing anything
        // itself.
        SubToolBar("Back to Profile", "Privacy & Security", "Manage your data and security settings", callback = {
            dashboardRoutes.invoke(DashboardSubScreen.POPBackStack.route)
        })
        // height(0.dp) with weight(1f) lets the list take exactly the height left below the
        // toolbar, so the list scrolls inside that space instead of pushing past the screen.
        // imePadding adds bottom inset while the keyboard is open.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f)
                .background(bgColor121212)
                .imePadding(),
            contentPadding = PaddingValues(start = 12.dp, top = 20.dp, end = 12.dp, bottom = 30.dp),
        ) {
            item {
            }
            // Card order is Data Management, Privacy Policy, Terms of Use, then the contact card.
            // Each of the two FAQ cards has a 15dp spacer above it inside its own item, so the gap
            // scrolls with the card.
            item {
                DataManagement()
            }
            item {
                Spacer(modifier = Modifier.height(15.dp))
                // The State object is passed rather than its value. The .value read then happens
                // inside PrivacyPolicy, so a new list recomposes that card.
                PrivacyPolicy(privacySecurityVM, allQuestions)
            }
            item {
                Spacer(modifier = Modifier.height(15.dp))
                TermsOfUse(privacySecurityVM, allSubPagesTerms)
            }
            item {
                ContactOurDataProtectionTeam()
            }
        }


    }
}

/**
 * Static card with a bold heading, a hint-coloured paragraph and a single line that mixes two
 * styles for a label and a contact value. It takes no parameters and reads no state.
 */
@Composable
fun ContactOurDataProtectionTeam() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Contact Our Data Protection Team",
                color = textColorFAFAFA,
                style = bold(TextSize15())
            )
        }

        Spacer(Modifier.height(15.dp))

        Text(
            text = "You have control over your personal data. You can request a copy of all data we hold about you.",
            color = hintTextColor,
            lineHeight = 19.sp,
            style = TextSize13()
        )

        Spacer(Modifier.height(13.dp))

        // Uses the Material 2 Text so the annotated string and a base style can be given together.
        // The span styles override colour, size and weight only inside their ranges.
        androidx.compose.material.Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = hintTextColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("Email:")
                }
                // This space sits outside both spans, so it alone takes the outer bold 13sp style.
                append(" ")
                withStyle(
                    SpanStyle(
                        color = textColorFAFAFA,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    append("support@privacy-team.example")
                }
            },
            style = bold(TextSize13())
        )


    }
}

/**
 * Same layout as PrivacyPolicy, but it reads and writes expandedItemIdsTerms. Because the two
 * cards use separate fields, one row in each card can be open at the same time.
 */
@Composable
fun TermsOfUse(contactUsVM: PrivacySecurityVM, allQuestions: State<ArrayList<SingleFAQ>>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Image(painterResource(Res.drawable.ic_privacy_policy_new), contentDescription = "")
            Spacer(Modifier.width(7.dp))

            Text(
                text = "Terms of Use",
                color = textColorFAFAFA,
                style = bold(TextSize15())
            )
        }

        Spacer(Modifier.height(20.dp))

        // One FAQItem per entry, in list order. An empty list draws only the heading and the
        // spacer. isLast is true only when the index equals size minus one: with three items,
        // index 2 is last and indices 0 and 1 are not. An item shows as expanded when the stored
        // value equals its id converted to a string.
        allQuestions.value.forEachIndexed { index, item ->

            FAQItem(
                modifier = Modifier,
                singleFAQ = item,
                isExpanded = contactUsVM.expandedItemIdsTerms == item.id.toString(),
                { isExpand ->
                    if (isExpand) {
                        // Storing a single id makes expanding one row collapse whichever row was
                        // open before. Only one Terms row is open at a time.
                        contactUsVM.expandedItemIdsTerms = item.id
                    } else {
                        // Collapsing clears the stored id, so no Terms row stays expanded.
                        // Collapsing a row that is not the stored one still clears the field.
                        contactUsVM.expandedItemIdsTerms = null
                    }

                },
                isLast = allQuestions.value.size - 1 == index
            )
        }
    }
}

/**
 * Card for the first question list (allSubPages). Rows expand through the view model's
 * expandedItemIds field using the same one-open-at-a-time rule as the Terms card.
 */
@Composable
fun PrivacyPolicy(contactUsVM: PrivacySecurityVM, allQuestions: State<ArrayList<SingleFAQ>>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Image(painterResource(Res.drawable.ic_privacy_policy_new), contentDescription = "")
            Spacer(Modifier.width(7.dp))

            Text(
                text = "Privacy Policy",
                color = textColorFAFAFA,
                style = bold(TextSize15())
            )
        }

        Spacer(Modifier.height(20.dp))

        // Same iteration as the Terms card. The item whose id-as-string matches expandedItemIds is
        // drawn expanded, and the last index gets isLast so FAQItem can style the final row
        // differently.
        allQuestions.value.forEachIndexed { index, item ->

            FAQItem(
                modifier = Modifier,
                singleFAQ = item,
                isExpanded = contactUsVM.expandedItemIds == item.id.toString(),
                { isExpand ->
                    if (isExpand) {
                        // Replacing the id collapses any previously open Privacy Policy row in the
                        // same step.
                        contactUsVM.expandedItemIds = item.id
                    } else {
                        contactUsVM.expandedItemIds = null
                    }

                },
                isLast = allQuestions.value.size - 1 == index
            )
        }
    }
}

/**
 * Static card with heading, explanation text and a pill-styled "Export My Data" row. It takes no
 * parameters and reads no state.
 */
@Composable
fun DataManagement() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Image(painterResource(Res.drawable.ic_data_management), contentDescription = "")
            Spacer(Modifier.width(7.dp))

            Text(
                text = "Data Management", color = textColorFAFAFA, style = bold(TextSize15())
            )
        }

        Spacer(Modifier.height(15.dp))

        Text(
            text = "You have control over your personal data. You can request a copy of all data we hold about you.",
            color = hintTextColor,
            lineHeight = 19.sp,
            style = TextSize13()
        )

        Spacer(Modifier.height(15.dp))


        // The fixed 36dp height and CenterVertically keep the icon and label centred in the pill.
        // Horizontal padding sets the pill's width around its content.
        Row(
            modifier = Modifier.height(36.dp).background(black171717, RoundedCornerShape(6.dp))
                .border(1.dp, white.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Unlike the header icons, this image has a non-empty contentDescription, so
            // accessibility services can announce it.
            Image(
                painter = painterResource(Res.drawable.ic_export_my_data),
                contentDescription = "Export My Data",

                )
            Spacer(modifier = Modifier.width(10.dp))

            androidx.compose.material.Text(
                text = "Export My Data",
                color = white,
                style = Medium(TextSize13())
            )
        }
    }
}

/**
 * Card of three label/value rows whose text is fixed in code. Nothing is read from the view model
 * or any other state.
 */
@Composable
fun CurrentSession() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Image(painterResource(Res.drawable.ic_current_session), contentDescription = "")
            Spacer(Modifier.width(7.dp))

            Text(
                text = "Current Session", color = textColorFAFAFA, style = bold(TextSize15())
            )
        }

        Spacer(Modifier.height(20.dp))

        // SpaceBetween pins each label to the left edge and its value to the right edge of the
        // full-width row. The rows below repeat this pattern with 15dp spacers between them.
        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Last Login", color = hintTextColor, style = TextSize13()
            )

            Text(
                text = "27 Jan 2026, 13:10", color = textColorFAFAFA, style = TextSize13()
            )
        }

        Spacer(Modifier.height(15.dp))

        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Device", color = hintTextColor, style = TextSize13()
            )

            Text(
                text = "Web Browser", color = textColorFAFAFA, style = TextSize13()
            )
        }

        Spacer(Modifier.height(15.dp))

        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Location", color = hintTextColor, style = TextSize13()
            )

            Text(
                text = "Lancashire, UK", color = textColorFAFAFA, style = TextSize13()
            )
        }


    }
}
