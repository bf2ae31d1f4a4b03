/*
 * Shows a full-width payment dialog where the user picks a card for a plan, with an alert that can
 * appear over it. The selected card id and the alert text are remembered state. Both values and
 * their setters go to paymentDialogContent, which reports changes back through those setters. An
 * effect repairs the selection when the card list or the given id changes. Any button or close
 * action on the alert clears its text, which hides it.
 */
package com.talreren.app.common.dialogue.paymentType

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.models.card.CardsAPIResponse
import com.talreren.app.models.membership.MembershipPlansModel
import unnamed.AlertMessageDialog2

// Payment dialog: keeps the selected card id and any alert message as state,
// shows the dialog body and, while a message is set, an alert on top of it.
@Composable
fun PaymentDialog(
    hasActivePlan:String?,
    selectedPlan: MembershipPlansModel.Plan?,
    cards: List<CardsAPIResponse.Card>,
    selectedCardId: String,
    onDismiss: () -> Unit,
    onDone: (CardsAPIResponse.Card?) -> Unit,
    onAddCard: (Boolean) -> Unit = {}
) {
    // Set from selectedCardId only on first composition; after that, a new parameter value takes
    // effect only through the effect below, and only when the current id matches no card.
    var selectedId by remember { mutableStateOf(selectedCardId) }
    var AlertMessage by remember {
        mutableStateOf("")
    }
    LaunchedEffect(cards, selectedCardId) {
        // The current selection is no longer among the cards: fall back to the given id,
        // or else to the default card, the first card, or nothing.
        if (cards.none { it.id == selectedId }) {
            // Example: if selectedCardId is empty and the cards are A (isDefault "0") and B
            // (isDefault "1"), B is chosen; with no cards the id becomes "".
            selectedId = if (selectedCardId.isEmpty() || cards.none { it.id == selectedCardId }) {
                cards.firstOrNull { it.isDefault == "1" }?.id
                    ?: cards.firstOrNull()?.id ?: ""
            } else {
                selectedCardId
            }
        }
    }
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // State is passed down with setters so the content can change the selection and raise
        // alerts, which are drawn outside this Dialog.
        paymentDialogContent(onDismiss,hasActivePlan,selectedPlan,cards,onAddCard,selectedIdState = selectedId, onIdStateCHange ={
            selectedId=it
        },onDone,alertMessageState = AlertMessage, onAlertMessageChange = {
            AlertMessage=it
        })
    }

    // An empty string means no alert is showing.
    if(AlertMessage.isNotEmpty()){
        AlertMessageDialog2(
            message = AlertMessage,
            positiveText = "Ok",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    AlertMessage=""
                }

                override fun moveNextScreen() {
                    AlertMessage=""
                }

                override fun moveBackScreen() {
                    AlertMessage=""
                }

            }
        )
    }
}
