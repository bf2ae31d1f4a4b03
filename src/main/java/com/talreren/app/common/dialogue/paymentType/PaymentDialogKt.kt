/*
 * The body of PaymentDialog (PaymentDialog.kt): a full-screen panel for paying for one membership
 * plan with a saved card. PaymentDialog owns the selected card id and the alert text and passes
 * them in with their setters: tapping a card row reports its id through onIdStateCHange, and Make
 * Payment hands the current selection to paymentDoneHandler (PaymentDialog.2.kt), which calls
 * onDone with the card, asks for a card through onAddCard, or raises an alert. The backdrop, the
 * close icon and Cancel all call onDismiss, and Add Card calls onAddCard(false).
 */
package com.talreren.app.common.dialogue.paymentType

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.MainButton
import com.talreren.app.common.MainButtonOutline
import com.talreren.app.extensionFunctions.addCurrency
import com.talreren.app.extensionFunctions.handLocalString
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.card.CardsAPIResponse
import com.talreren.app.models.membership.MembershipPlansModel
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_close_dialog
import org.jetbrains.compose.resources.painterResource

// Payment dialog: dimmed backdrop, plan header, saved-card list with an add-card button,
// and the cancel and make-payment actions.
@Composable
fun paymentDialogContent(
    onDismiss: () -> Unit,
    hasActivePlan: String?,
    selectedPlan:MembershipPlansModel.Plan?,
    cards: List<CardsAPIResponse.Card>,
    onAddCard: (isDataAdded:Boolean) -> Unit,
    selectedIdState: String,
    onIdStateCHange: (String) -> Unit,
    onDone: (CardsAPIResponse.Card?) -> Unit,
    alertMessageState: String,
    onAlertMessageChange: (String) -> Unit,
) {
    // The backdrop covers the whole screen in 80% black, and the modifier order makes the whole
    // area clickable with onDismiss as its action.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = .8f))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        // This card fills the width but not the height, so the backdrop stays visible above and
        // below it. Its bottom padding comes after the border in the modifier chain, so the 30.dp
        // space sits inside the bordered area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(black171717)
                .border(1.dp,black1F1F1F,)
                .padding(bottom = 30.dp)
                .clickable(enabled = false) { },
            contentAlignment = Alignment.TopStart
        ) {
            // The content scrolls vertically so the header, the card list and the buttons can all
            // be reached when there are many cards or the screen is short. It only scrolls once
            // the content is taller than the space its parent Box gives it.
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0xFF2C1717),
                                    Color(0xFF201818)
                                )
                            )
                        )
                        .border(1.dp,black1F1F1F,)
                        .padding(horizontal = 15.dp)
                        .padding(top = 20.dp, bottom = 25.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The close icon has a null indication and a null interaction source, so
                    // tapping it shows no ripple. It calls the same onDismiss as the backdrop and
                    // Cancel.
                    Image(
                        painterResource(Res.drawable.ic_close_dialog), "close",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable(interactionSource = null, indication = null, onClick = onDismiss)
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        Spacer(Modifier.height(15.dp))
                        // The title compares hasActivePlan with the string "1". Exactly "1" shows
                        // the upgrade wording, and any other value, such as "0", shows the buy
                        // wording. The explicit fontSize of 25.sp takes precedence over the size
                        // that comes with the TextSize18 style.
                        Text(
                            text = if (hasActivePlan != "1") "Buy your Subscription" else  "Upgrade your Subscription",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 30.dp),
                            color = white,
                            style = TextSize18().bold(),
                            textAlign = TextAlign.Center,
                            fontSize = 25.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon slot has a fixed 37.dp square, so the text beside it starts at the
                    // same place whatever the image loads as.
                    Box(
                        modifier = Modifier
                            .size(37.dp)
                            .background(Color.Transparent, shape = RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LocalNetworkImage(
                            modifier = Modifier.size(37.dp),
                            selectedPlan?.iconImageUrl.toString().handLocalString()
                        )
                    }

                    Spacer(modifier = Modifier.width(10.dp))

                    // Giving this row a width of 0 with weight(1f) makes it take all the space
                    // left after the icon and the spacer. The inner Column does the same, so the
                    // title and subtitle wrap while the price column keeps its natural width at
                    // the right edge.
                    Row(
                        modifier = Modifier.width(0.dp).weight(1f)
                    ) {
                        Column(
                            modifier = Modifier.width(0.dp).weight(1f),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The elvis operator inside the template turns a missing plan or
                                // title into empty text.
                                Text(
                                    text = "${selectedPlan?.title ?: ""}",
                                    color = textColorFAFAFA,
                                    style = TextSize16().bold(),
                                )
                            }
                            Spacer(modifier = Modifier.height(3.dp))
                            androidx.compose.material3.Text(
                                text = "${selectedPlan?.subtitle ?: ""}",
                                color = hintTextColor,
                                style = TextSize13()
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                        }
                        Column(
                            modifier = Modifier,
                            horizontalAlignment = Alignment.End
                        ) {
                            // The price goes through handleNull before addCurrency formats it. The
                            // "per year" caption below is fixed text and does not change with the
                            // plan.
                            androidx.compose.material3.Text(
                                text = addCurrency(selectedPlan?.price.handleNull()),
                                color = textColorFAFAFA,
                                style = TextSize22().bold()
                            )

                            Spacer(modifier = Modifier.height(3.dp))

                            androidx.compose.material3.Text(
                                text = "per year",
                                color = hintTextColor,
                                style = TextSize13()
                            )
                        }
                    }
                }

                Spacer(Modifier.height(20.dp))

                // The 20.dp horizontal padding comes before the background and the border, so the
                // panel is inset from the screen edges. The 15.dp padding after the border spaces
                // the content inside it, and spacedBy puts 15.dp between every child, including
                // the heading and the Add Card button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .background(
                            strokeColor262626.copy(0.5f),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = black1F1F1F,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(15.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Cards",
                        color = hintTextColor,
                        style = TextSize12()
                    )
                    // An empty list shows the hint text instead of card rows. The Add Card button
                    // below and Make Payment stay available, and paymentDoneHandler still receives
                    // the empty list.
                    if (cards.isEmpty()) {
                        Text(
                            text = "No saved cards. Please add a card to continue.",
                            color = hintTextColor,
                            style = TextSize13()
                        )
                    } else {
                        // Each row compares its id with the selection PaymentDialog holds, so
                        // changing the selection recomposes the list and the highlight moves to
                        // the matching row. Two cards with the same id would both be marked as
                        // selected.
                        cards.forEach { card ->
                            val isSelected = selectedIdState == card.id
                            // The click lambda is remembered with the card as its key, so the same
                            // instance is reused across recompositions while that card stays
                            // equal. A null card id goes through handleNull before it is stored as
                            // the selection.
                            val onPaymentOptionClick = remember(card) {
                                {
                                    onIdStateCHange(
                                        card.id.handleNull()
                                    )
                                }
                            }
                            CardPaymentOption(
                                card = card,
                                isSelected = isSelected,
                                onClick = onPaymentOptionClick
                            )
                        }
                    }

                    // This button always passes false to onAddCard. paymentDoneHandler receives
                    // the same onAddCard and can call it with a value of its own.
                    MainButton(text = "Add Card") {
                        onAddCard(false)
                    }
                }

                Spacer(Modifier.height(30.dp))
                // Both action boxes have a width of 0 with weight(1f), so they split the row
                // evenly after the 10.dp gap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Box(Modifier.width(0.dp).weight(1f)) {
                        MainButtonOutline(text = "Cancel") {
                            onDismiss()
                        }
                    }
                    Box(Modifier.width(0.dp).weight(1f)) {
                        // The handler is remembered with cards, the callbacks and the selection
                        // as keys, so it always hands over the current selection.
                        val onMakePaymentClick = remember(cards, onDone, onAddCard, selectedIdState) {
                            {
                                paymentDoneHandler(
                                    cards = cards,
                                    onDone = onDone,
                                    onAddCard = onAddCard,
                                    selectedId = selectedIdState,
                                    onAlertMessageChange = onAlertMessageChange
                                )
                            }
                        }
                        MainButton(text = "Make Payment", onClick = onMakePaymentClick)
                    }
                }
            }
        }



    }
}
