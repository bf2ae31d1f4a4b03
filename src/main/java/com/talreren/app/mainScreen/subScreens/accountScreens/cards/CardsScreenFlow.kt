/*
 * Shows the saved payment cards screen: a toolbar, a refreshable paged list of cards, an Add Card
 * button, and two dialogs, one to confirm a delete and one to confirm an added card.
 * CardsScreenFlow gets CardsScreenViewModel from Koin, resets paging and fetches once, and then
 * asks for more cards whenever the last visible row reaches the end of the current list. Whether a
 * dialog is shown is held in the view model's showDeleteDialog and showSucces flags. The id of the
 * card to delete is kept in local remembered state between the tap on the delete icon and the
 * confirmation. SavedCardItem draws one card and builds its label and expiry text from nullable
 * fields.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.MainButton
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.models.PaymentInitResponse
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBar
import com.talreren.app.models.card.CardsAPIResponse
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.shared.payment.paymentKit
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.textColorFAFAFA
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.credit_card_icon
import rennodor.composeapp.generated.resources.ic_delete_manage_staff
import rennodor.composeapp.generated.resources.ic_lock
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

@Composable
fun CardsScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    val paymentKit = paymentKit()
    val cardsScreenViewModel = koinViewModel<CardsScreenViewModel>()
    val lazyListState = rememberLazyListState()
    // Holds the id captured when a delete icon is tapped, so the confirmation dialog that opens
    // later knows which card to delete. It starts empty and is only ever overwritten, never
    // cleared.
    var selectedCardId by remember { mutableStateOf("") }

    // The Unit key makes this run once each time the screen enters composition. resetPagination is
    // called before fetchCards so that the first load always follows a paging reset.
    LaunchedEffect(Unit) {
        cardsScreenViewModel.resetPagination()
        cardsScreenViewModel.fetchCards()
    }

    LaunchedEffect(Unit) {
        // The card set-up goes to the billing service through the payment kit; only a paid answer
        // from it goes on to callCompleteAPI.
        cardsScreenViewModel.setViewInteractor(
            object : CardsScreenViewModel.ScreenInterface {
                override fun moveToSuccessPage() {
                    cardsScreenViewModel.showSucces = true
                }

                override fun moveToBackScreen() = dashboardRoutes(DashboardSubScreen.POPBackStack.route)

                override fun startPaymentFlow(paymentInitResponse: PaymentInitResponse.OData) {
                    paymentKit.stripPayment(0.0, "1", paymentInitResponse.paymentRef.handleNull()) {
                        cardsScreenViewModel.callCompleteAPI(paymentInitResponse.paymentRef.handleNull(), paymentInitResponse.tempPurchaseId.handleNull())
                    }
                }
            }
        )
    }

    val cards = cardsScreenViewModel.cards
    // Keying on cards.size restarts the collector whenever the list grows. On restart,
    // snapshotFlow emits the current last visible index again, so if a new page still leaves the
    // end of the list on screen, another fetch is triggered.
    LaunchedEffect(
        key1 = lazyListState,
        key2 = cards.size
    ) {
        // snapshotFlow emits only when the last visible index changes. An empty list has no
        // visible items, so the value is null and no fetch happens.
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { itemsIndex ->
                // Load the next page once the last card becomes visible
                if (itemsIndex != null && itemsIndex >= cards.size - 1) {
                    // Example with 10 cards loaded: when index 9 becomes visible, 9 >= 9 holds and
                    // the next page is requested. Scrolling back to index 8 does not refetch.
                    cardsScreenViewModel.fetchCards()
                }
            }
    }

    // The list Box uses weight(1f), so it takes all the height left after the toolbar and the
    // fixed 70dp button bar. This keeps the Add Card button pinned at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212)
    ) {
        // The positional arguments are the back label, the title and the subtitle. The trailing
        // lambda leaves the screen by sending the pop-back-stack route string to dashboardRoutes.
        SubToolBar(
            "Back to Profile",
            "Manage Cards",
            "View your saved cards "
        ) {
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Pull-to-refresh calls refreshCards. The empty-state content draws only while the
            // view model's showEmptyScreen flag is true.
            BaseListWithRefresh(
                viewModel = cardsScreenViewModel,
                onRefresh = {
                    cardsScreenViewModel.refreshCards()
                },
                emptyScreen = {
                    if (cardsScreenViewModel.showEmptyScreen) {
                        // Shows no action button, so the callback is empty.
                        EmptyScreen(
                            emptyImage = Res.drawable.ic_lock,
                            message = "No cards found",
                            subMessage = "Add a card to get started",
                            showHomeButton = false,
                            onClick = {}
                        )
                    }
                },
                listContent = {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(bgColor121212),
                        state = lazyListState,
                        contentPadding = PaddingValues(
                            start = 12.dp,
                            end = 12.dp,
                            top = 20.dp,
                            bottom = 30.dp
                        )
                    ) {
                        // Rows are keyed by id, or by stripePaymentMethodId when id is null. Keys
                        // must be unique within a LazyColumn, so each card needs a distinct value.
                        // Selecting a card makes it the default card (is_default), which keeps
                        // selection single. Delete captures the id,
                        // falling back to the payment method id and then "0", before it opens the
                        // dialog.
                        items(
                            items = cards,
                            key = { it.id ?: handleNull(it.stripePaymentMethodId) },
                            itemContent = { card ->
                                SavedCardItem(
                                    card = card,
                                    onSelect = {
                                        cardsScreenViewModel.setDefaultCard(card.id.handleNull())
                                    },
                                    onDelete = {
                                        selectedCardId = card.id?: card.stripePaymentMethodId?:"0"
                                        cardsScreenViewModel.showDeleteDialog = true
                                    }
                                )
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                        )
                    }
                }
            )
        }

        // Bottom Add Card button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(70.dp)
                .background(bgColor121212)
        ) {
            // Adding a card is handed to callPaymentInit. The success dialog below appears once
            // the view model sets showSucces.
            MainButton(text = "Add Card") { cardsScreenViewModel.callPaymentInit() }
        }
    }

    // Every way of closing this dialog clears showDeleteDialog. Only moveNextScreen, the Yes
    // button, also calls deleteCard, using the id captured when the delete icon was tapped.
    if (cardsScreenViewModel.showDeleteDialog) {
        AlertMessageDialog2(
            title = "Delete Card",
            message = "Are you sure you want to delete this card?",
            positiveText = "Yes",
            negativeText = "No",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun moveBackScreen() {
                    cardsScreenViewModel.showDeleteDialog = false
                }

                override fun moveNextScreen() {
                    cardsScreenViewModel.showDeleteDialog = false
                    cardsScreenViewModel.deleteCard(selectedCardId)
                }

                override fun closeSheet() {
                    cardsScreenViewModel.showDeleteDialog = false
                }
            }
        )
    }

    // Every way of dismissing this dialog clears showSucces, resets paging and fetches again. The
    // list therefore reloads from its first page and includes the newly added card.
    if (cardsScreenViewModel.showSucces) {
        AlertMessageDialog2(
            message = "Your card has been added successfully.",
            positiveText = "Ok",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun moveBackScreen() {
                    cardsScreenViewModel.showSucces = false
                    cardsScreenViewModel.resetPagination()
                    cardsScreenViewModel.fetchCards()
                }

                override fun moveNextScreen() {
                    cardsScreenViewModel.showSucces = false
                    cardsScreenViewModel.resetPagination()
                    cardsScreenViewModel.fetchCards()
                }

                override fun closeSheet() {
                    cardsScreenViewModel.showSucces = false
                    cardsScreenViewModel.resetPagination()
                    cardsScreenViewModel.fetchCards()
                }
            }
        )
    }
}

/**
 * A stateless row: a tap anywhere on it calls onSelect, and a tap on the trash icon calls
 * onDelete.
 */
@Composable
fun SavedCardItem(
    card: CardsAPIResponse.Card,
    onSelect: () -> Unit,
    onDelete: () -> Unit
) {
    // Only the first character is uppercased, so "visa" becomes "Visa" and the rest of the brand
    // keeps its case.
    val brand = handleNull(card.cardBrand).replaceFirstChar { it.uppercase() }
    val last4 = handleNull(card.cardLast4)
    // The label depends on which fields are present. Brand "Visa" with last4 "4242" gives "Visa
    // •••• 4242". Only last4 gives "•••• 4242". With no last4, the brand alone is used, or "Card"
    // if the brand is empty too.
    val displayLabel = if (brand.isNotEmpty() && last4.isNotEmpty()) {
        "$brand •••• $last4"
    } else if (last4.isNotEmpty()) {
        "•••• $last4"
    } else {
        brand.ifEmpty { "Card" }
    }
    // Blank or null parts are dropped before joining. Month M with year Y gives "Expires M/Y", and
    // only a year gives "Expires Y". If neither is present the result is empty, and the expiry
    // line is then not drawn.
    val expiry = listOf(card.cardExpMonth, card.cardExpYear)
        .filter { !it.isNullOrBlank() }
        .joinToString("/")
        .let { if (it.isNotEmpty()) "Expires $it" else "" }

    // A card counts as default only when isDefault is exactly the string "1". This picks a red
    // border instead of the dark one.
    val isDefault = card.isDefault == "1"


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(
                width = if (isDefault) 1.dp else 1.dp,
                color = if (isDefault) redEC1313 else black1F1F1F,
                shape = RoundedCornerShape(10.dp)
            )
            .onClicked { onSelect() }
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(Res.drawable.credit_card_icon),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = displayLabel,
                    color = textColorFAFAFA,
                    style = semiBold(TextSize14())
                )
                // Shows the red "Default" pill next to the label. It uses the same exact "1" check
                // as the border.
                if (card.isDefault == "1") {
                    Spacer(modifier = Modifier.width(8.dp))
                    Box(
                        modifier = Modifier
                            .background(redEC1313, RoundedCornerShape(30.dp))
                            .padding(horizontal = 7.dp, vertical = 3.dp)
                    ) {
                        Text(
                            text = "Default",
                            color = textColorFAFAFA,
                            style = TextSize11()
                        )
                    }
                }
            }
            if (expiry.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = expiry,
                    color = hintTextColor,
                    style = TextSize13()
                )
            }
            // The cardholder name gets its own line, which is drawn only when the name is not
            // empty after handleNull.
            handleNull(card.cardholderName).let {
                if (it.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = it,
                        color = hintTextColor,
                        style = TextSize13()
                    )
                }
            }
        }

        // The icon has its own click modifier, so the tap goes to onDelete.
        Image(
            painter = painterResource(Res.drawable.ic_delete_manage_staff),
            contentDescription = "delete",
            modifier = Modifier.onClicked { onDelete() }
        )
    }
}
