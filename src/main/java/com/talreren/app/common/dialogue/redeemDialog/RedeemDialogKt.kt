/*
 * Shows a voucher redeem dialog over a dimmed full-screen backdrop. A header band shows the
 * offer's logo, heading and store name, and one of three step composables sits below it. The step
 * is chosen from the view model on every recomposition: marked as redeemed comes first, then a
 * generated QR value, and otherwise the first step. Tapping the backdrop or the close icon calls
 * closeSheet on the shared interface. While the view model's commonLoading reports Loading, an
 * overlay is laid over the card.
 */
package com.talreren.app.common.dialogue.redeemDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talreren.app.getPlatform
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.white
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_close_dialog

import org.jetbrains.compose.resources.painterResource

import unnamed.LoadingDialogNotOpUp

/**
 * Keeps no state of its own, so everything shown comes from qrScreenData and the view model's
 * current answers.
 */
@Composable
fun RedeeemVotureDialogContent(
    commonInterface: BottomSheetCommonInterface,
    redeemCodeViewModel: RedeemCodeViewModel,
    qrScreenData: QrScreenData
) {
    // The 80% black backdrop fills the screen, and its onClicked dismisses the dialog through
    // commonInterface.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)).onClicked {
            commonInterface.closeSheet()
        }, contentAlignment = Alignment.Center
    ) {
        // The border comes before the 30dp bottom padding, so the border wraps the whole card and
        // the padding sits inside it.
        Box(
            modifier = Modifier.fillMaxWidth().background(black171717)
                .border(width = 1.dp, color = black1F1F1F)
                .padding(bottom = 30.dp)
                .clickable(enabled = false) {

                }
        ) {
            // The column scrolls and takes IME padding, so the steps stay reachable when the soft
            // keyboard is open.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This gradient runs vertically from the first colour at the top to the second at
                // the bottom, and it is rebuilt on each composition of the column.
                val gradient = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF2C1717),
                        Color(0xFF201818),
                    )
                )
                // The header band has its own border and padding, 15dp on the sides, 20dp on top
                // and 25dp at the bottom.
                Box(
                    modifier = Modifier.fillMaxWidth().background(
                        brush = gradient
                    ).border(
                        width = 1.dp, color = black1F1F1F
                    ).padding(horizontal = 15.dp)
                        .padding(top = 20.dp, bottom = 25.dp)
                ) {
                    // The close icon is anchored to the top-end corner and calls the same
                    // closeSheet as the backdrop.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_dialog),
                        contentDescription = "close",
                        modifier = Modifier.align(Alignment.TopEnd).onClicked {
                            commonInterface.closeSheet()
                        })

                    // The 35dp top padding pushes the logo below the close icon's row.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(top = 35.dp, bottom = 0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Clipping to the 8dp rounded shape cuts the image's corners, and the
                        // background uses the same shape, so the 60dp tile looks rounded even
                        // before the logo loads.
                        Box(
                            modifier = Modifier.size(60.dp).clip(RoundedCornerShape(8.dp))
                                .background(
                                    bgColor121212, shape = RoundedCornerShape(8.dp)
                                ), contentAlignment = Alignment.Center
                        ) {
                            LocalNetworkImage(
                                modifier = Modifier.fillMaxSize(), url = qrScreenData.logo
                            )

                        }
                        Spacer(modifier = Modifier.height(15.dp))
                        // The heading passes through handleNull before it is handed to Text.
                        Text(
                            text = qrScreenData.heading.handleNull(),
                            color = white,
                            style = TextSize18().bold(),
                            textAlign = TextAlign.Center,
                            lineHeight = 25.sp,
                        )
                        Spacer(modifier = Modifier.height(7.dp))
                        Text(
                            text = qrScreenData.storeName.handleNull(),
                            color = hintTextColor,
                            style = TextSize15(),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Shows the step that matches the current redeem state
                if (redeemCodeViewModel.isMarkAsRedeemed) {
                    // Redeemed takes priority, so step three shows even if a QR value is still
                    // present.
                    GenerateCodeStepThree(qrScreenData, redeemCodeViewModel)
                } else if (redeemCodeViewModel.generatedQr != null) {
                    // generatedQr is read a second time and unwrapped, so if it returned null
                    // here nothing would be drawn in this slot.
                    redeemCodeViewModel.generatedQr?.let {
                        GenerateCodeStepTwo(it)
                    }
                } else {
                    // This is the fallback when the voucher is neither redeemed nor has a
                    // generated QR value.
                    GenerateCodeStepOne(qrScreenData, redeemCodeViewModel)
                }
            }

            // Covers the dialog and swallows touches while a request is running
            if (redeemCodeViewModel.commonLoading.apiCall is UiState.Loading) {
                // matchParentSize makes the overlay cover only the card box, not the backdrop. The
                // clickable with no indication takes taps without showing a ripple.
                Box(
                    modifier = Modifier.matchParentSize().clickable(
                        interactionSource = null,
                        indication = null
                    ) {

                    }, contentAlignment = Alignment.Center
                ) {
                    // On iOS the overlay draws nothing and only sits over the card. On other
                    // platforms LoadingDialogNotOpUp is shown centred.
                    if (getPlatform().isIOS()) {
                    } else {
                        LoadingDialogNotOpUp()
                    }
                }
            }
        }
    }
}
