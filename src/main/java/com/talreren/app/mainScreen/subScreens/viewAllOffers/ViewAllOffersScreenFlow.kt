/*
 * Shows the full list of offers from AllOffersVM. On first composition it copies the category and
 * trending arguments into the view model and starts a fetch; BaseListWithRefresh then hosts a
 * LazyColumn with a header (a title and a tappable search bar) followed by one row per entry in
 * categoriesOffers. Rows report alerts by writing into the local alertMessage state. A non-empty
 * message opens a dialog whose positive action goes to the membership route and whose other
 * actions only dismiss it. All navigation is done by passing route strings to dashboardRoutes.
 */
package com.talreren.app.mainScreen.subScreens.viewAllOffers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_search_2
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

@Composable
fun ViewAllOffersScreenFlow(
    catID: String,
    is_feaute: String,
    is_trending: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: ((String) -> Unit),
) {
    // Resolved once from Koin and passed unchanged to every offer row.
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()
    val allOffersVM: AllOffersVM = koinViewModel<AllOffersVM>()
    // An empty string means no dialog. Any non-empty value makes the dialog below appear, and
    // setting it back to "" is the only way it is dismissed.
    var alertMessage by remember {
        mutableStateOf("")
    }

    // Keyed on Unit, so this runs once each time the screen enters composition; recomposing with
    // different arguments does not fetch again. The fields are assigned before the fetch call, so
    // the fetch starts only after they hold this screen's arguments.
    LaunchedEffect(key1 = Unit) {
        allOffersVM.catID = catID
        allOffersVM.is_trending = is_trending
        allOffersVM.is_featured = is_feaute
        allOffersVM.fetchCategoriesOffers()
    }

    Box(
        modifier = Modifier.fillMaxSize().background(bgColor121212),
        contentAlignment = Alignment.TopStart,
    ) {
        // The view model and three lambdas are passed in. The first lambda repeats the same fetch
        // used at launch, the second does nothing, and the third supplies the list content.
        BaseListWithRefresh(
            allOffersVM,
            {
                allOffersVM.fetchCategoriesOffers()
            },
            { },
            {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 12.dp, top = 15.dp, end = 12.dp, bottom = 30.dp)
                ) {
                    // The title, search bar and spacing form a single lazy item, so they scroll
                    // away together with the offers rather than staying pinned above them.
                    item {
                        Text(
                            text = "View All Offers",
                            color = white,
                            style = TextSize18().bold()
                        )
                        Spacer(modifier = Modifier.height(15.dp))

                        // This row only looks like a search field and cannot be typed into. A tap
                        // anywhere on it navigates to the search sub-screen.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(36.dp)
                                .background(
                                    bgColor121212,
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .border(
                                    1.dp,
                                    inputBorderColorActive,
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .padding(horizontal = 13.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = MutableInteractionSource()
                                ) {
                                    dashboardRoutes.invoke(DashboardSubScreen.ViewAllOffersSearchScreen.route)
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_search_2),
                                contentDescription = ""
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                text = "Search by location, vendor, or category...",
                                color = hintTextColor,
                                style = TextSize15(),
                            )
                        }

                        Spacer(modifier = Modifier.height(15.dp))
                    }

                    // There is one row per offer, in list order. Every row receives the same
                    // preference manager, dashboard view model and offers view model, and its
                    // onAlert callback sets the message that opens the dialog.
                    items(allOffersVM.categoriesOffers) { offer ->
                        ViewAllOffersItem(
                            offer,
                            sharedPreferenceManager,
                            dashboardViewModel,
                            allOffersVM,
                            onAlert = { alertMessage = it }
                        )
                    }
                }
            })
    }

    if (alertMessage.isNotEmpty()) {
        // The dialog has OK and Cancel buttons, and each of its callback paths clears
        // alertMessage.
        AlertMessageDialog2(
            message = alertMessage,
            positiveText = "OK",
            negativeText = "Cancel",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    alertMessage = ""
                }

                override fun moveNextScreen() {
                    // The message is cleared before navigating, so the dialog is already gone when
                    // the user later comes back to this screen.
                    alertMessage = ""
                    dashboardRoutes.invoke(DashboardSubScreen.ManageMembershipScreen.route)
                }

                // Going back behaves the same as closing: it clears the message and does not
                // navigate.
                override fun moveBackScreen() {
                    alertMessage = ""
                }

            }
        )
    }
}
