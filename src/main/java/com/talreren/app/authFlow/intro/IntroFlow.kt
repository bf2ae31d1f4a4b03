/*
 * Shows a five-page onboarding carousel inside a dark card, with dot indicators,
 * Back/Next/Continue buttons and a SKIP link. LaunchIntroScreen drives a HorizontalPager over
 * introPages, and its buttons animate the pager through a remembered coroutine scope. Finishing or
 * skipping calls setFirst(false) on SharedPreferenceManager, then picks a route from the login and
 * staff flags and passes it to the caller's newRoute callback. AuthFlowBack supplies the
 * scrollable, inset-aware card that hosts all of this content in a ColumnScope.
 */
package com.talreren.app.authFlow.intro

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talreren.app.common.MainButton
import com.talreren.app.common.MainButtonBlack
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.navigationControler.Screen
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.black
import com.talreren.app.theme.black17
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.grey3E3E
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.spaceBetweenFields20
import com.talreren.app.theme.unselectedColor

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_new_coupon
import rennodor.composeapp.generated.resources.intro_1_1
import rennodor.composeapp.generated.resources.intro_2
import rennodor.composeapp.generated.resources.intro_4
import rennodor.composeapp.generated.resources.intro_5

import kotlinx.coroutines.launch

import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.koinInject

/**
 * The page count, the number of indicator dots and lastIndex all come from this list, so adding or
 * removing an entry reshapes the pager, dots and button logic together; list order is carousel
 * order, and only the first entry sets a non-empty subTitle.
 */
val introPages = listOf(
    IntroPage(
        imageRes = Res.drawable.intro_1_1,
        title = "Welcome to ",
        desc = "Unlock exclusive deals across dining, lifestyle, and premium experiences.",
        subTitle = "RennoDor",
    ),
    IntroPage(
        imageRes = Res.drawable.intro_2,
        title = "Browse Offers",
        desc = "Discover curated deals across categories or quickly find your favorite brands.",
        subTitle = ""
    ),
    IntroPage(
        imageRes = Res.drawable.ic_new_coupon,
        title = "Get Exclusive Coupons",
        desc = "Unlock and collect exclusive coupons\navailable only for RennoDor members.",
        subTitle = ""
    ),
    IntroPage(
        imageRes = Res.drawable.intro_4,
        title = "Redeem with Ease",
        desc = "Verify and mark coupons instantly for a smooth redemption experience.",
        subTitle = ""
    ),
    IntroPage(
        imageRes = Res.drawable.intro_5,
        title = "Save Your Favourites",
        desc = "Keep the best offers handy and access them anytime, anywhere.",
        subTitle = ""
    )
)

/**
 * Never navigates by itself: it only hands a route string to newRoute, so the caller decides how
 * the destination is shown and whether the intro leaves the back stack.
 */
@Composable
fun LaunchIntroScreen(
    newRoute: (String) -> Unit
) {

    // The lambda reads introPages.size, giving five pages with indices 0 to 4 and lastIndex 4.
    val pagerState = rememberPagerState(pageCount = { introPages.size })
    // animateScrollToPage is a suspend function, and click lambdas are not, so every pager move is
    // launched in this scope.
    val scope = rememberCoroutineScope()
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()

    AuthFlowBack {

        // ================= PAGER =================
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            IntroPageContent(introPages[page])
        }

        Spacer(modifier = Modifier.height(24.dp))

        // ================= INDICATORS =================
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Each dot compares its index with currentPage, which also changes on swipes, so the
            // red dot follows manual swiping as well as button clicks; on page 2, for example, the
            // third dot is red and the other four are grey.
            repeat(introPages.size) { index ->
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .size(11.dp)
                        .background(
                            color = if (pagerState.currentPage == index)
                                redEC1313
                            else
                                grey3E3E,
                            shape = CircleShape
                        )
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // ================= BUTTON =================
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Page 0 shows a single full-width Next; from page 1 on, a fixed 103dp Back sits
            // beside a Next/Continue button that takes the remaining width.
            if (pagerState.currentPage!=0) {
                MainButtonBlack(
                    modifier = Modifier
                        .width(103.dp)
                        .height(36.dp),
                    onClick = {
                        scope.launch {
                            // This branch only runs when currentPage is at least 1, so the target
                            // page is never negative.
                            pagerState.animateScrollToPage(pagerState.currentPage - 1)
                        }
                    },
                    text = "Back",
                )
                Spacer(Modifier.width(16.dp))
                // weight(1f) gives this button whatever width is left after the 103dp Back button
                // and the 16dp spacer.
                MainButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(36.dp),
                    onClick = {
                        scope.launch {
                            // On index 4 the label reads Continue and the click leaves the
                            // carousel instead of scrolling further.
                            if (pagerState.currentPage == introPages.lastIndex) {
                                sharedPreferenceManager.setFirst(false)

                                // Routing rule: a logged-in staff user goes to StaffDashboard, any
                                // other logged-in user goes to Dashboard, and everyone else goes
                                // to Login; the SKIP handler repeats this decision, so both must
                                // change together.
                                if (sharedPreferenceManager.isLoggedIn()) {
                                    if (sharedPreferenceManager.isStaffLogin())
                                        newRoute.invoke(Screen.StaffDashboard.route)
                                    else
                                        newRoute.invoke(Screen.Dashboard.route)

                                } else {
                                    newRoute.invoke(Screen.Login.route)
                                }

                            }else{
                                // setFirst(false) also runs on every Next pressed from page 1
                                // onward, so stepping forward once past the first page records the
                                // flag even if the user never reaches the end.
                                sharedPreferenceManager.setFirst(false)
                                // The last-page case is handled above, so currentPage + 1 here is
                                // at most lastIndex.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }

                        }
                    },
                    text = if (pagerState.currentPage == introPages.lastIndex)
                        "Continue"
                    else "Next",
                )
            } else {
                // The page 0 Next only scrolls to page 1 and does not call setFirst.
                MainButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp),
                    onClick = {
                        scope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    },
                    text = "Next"
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // SKIP is hidden on the last page, where Continue already leaves the carousel; the else
        // branch puts a 20dp spacer in its place so the card keeps the same height and does not
        // jump between pages.
        if (pagerState.currentPage != introPages.lastIndex) {
            Box(modifier = Modifier.height(20.dp), contentAlignment = Alignment.TopStart) {
                if (pagerState.currentPage != introPages.lastIndex) {
                    Text(
                        modifier = Modifier.clickable {
                            // Everything here runs directly in the click lambda, with no
                            // coroutine, because nothing in this handler is a suspend call.
                            sharedPreferenceManager.setFirst(false)
                            if (sharedPreferenceManager.isLoggedIn()) {
                                if (sharedPreferenceManager.isStaffLogin())
                                    newRoute.invoke(Screen.StaffDashboard.route)
                                else
                                    newRoute.invoke(Screen.Dashboard.route)
                            } else {
                                newRoute.invoke(Screen.Login.route)
                            }
                        },
                        text = "SKIP",
                        color = unselectedColor,
                        style = TextSize13()
                    )
                }
            }
        }else{
            Spacer(modifier = Modifier.height(20.dp))
        }

    }
}

/**
 * Wraps content in a full-screen black box holding a centred, bordered card, and runs the caller's
 * content inside the card's horizontally centred inner Column.
 */
@Composable
fun AuthFlowBack(
    content: @Composable ColumnScope.() -> Unit
) {

    Box(modifier = Modifier.fillMaxSize().background(black), contentAlignment = Alignment.Center) {

        // fillMaxSize comes before verticalScroll, so the column is at least as tall as the
        // viewport and Arrangement.Center can centre a short card; taller content scrolls instead,
        // and imePadding keeps it above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // The status and navigation bar insets are applied to the card itself, so the card
            // never runs under the system bars while the black background still fills the screen.
            Card(
                modifier = Modifier.fillMaxWidth().statusBarsPadding().navigationBarsPadding()
                    .padding(spaceBetweenFields),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = black17),
                elevation = CardDefaults.cardElevation(10.dp),
                border = BorderStroke(1.dp, black1F1F1F)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = spaceBetweenFields, vertical = spaceBetweenFields20),
                    horizontalAlignment = Alignment.CenterHorizontally, // horizontal alignment
                    verticalArrangement = Arrangement.Top // vertical alignment
                ) {
                    // content runs with this inner Column as its ColumnScope receiver, so it
                    // stacks vertically and is centred horizontally.
                    content()
                }
            }
        }
    }
}

/**
 * Renders the whole intro screen inside AuthFlowBack with a no-op newRoute, so Continue and SKIP
 * do nothing in the preview.
 */
@Composable
@Preview
private fun AuthFlowBackPreview() {

    LaunchIntroScreen(
        newRoute = {}
    )
}
