/*
 * Shows a bottom sheet where the user picks between scanning a QR code and typing an order number.
 * The sheet is built inside OrderBaseBottomSheet, and every exit goes to bottomSheetForQrScan. A
 * scan result goes to VendorRedeemCodeViewModel, which stores the code and requests a redeem
 * preview. The view model then reports back through the ScreenInterface registered in
 * LaunchedEffect. That interface either closes the sheet or opens the dial pad with the previewed
 * voucher data.
 */
package com.talreren.app.common.bottomSheets.orderOptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.bottomSheets.BottomSheetForQrScan
import com.talreren.app.common.bottomSheets.OrderBaseBottomSheet
import com.talreren.app.common.smallWidget.LocalQrCodeScannerLayer
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.spaceBetweenFieldsDouble
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.ic_big_scan
import rennodor.composeapp.generated.resources.ic_notification_close
import rennodor.composeapp.generated.resources.ic_order_big
import rennodor.composeapp.generated.resources.Res

import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun orderOptionsBottomFlow(bottomSheetForQrScan: BottomSheetForQrScan) {

    // koinViewModel gives back the same instance on every recomposition, as long as the
    // ViewModelStoreOwner is the same, so the stored QR string and the registered interactor
    // survive recomposition.
    val vendorRedeemCodeViewModel: VendorRedeemCodeViewModel = koinViewModel<VendorRedeemCodeViewModel>()

    // The base sheet's own close request uses the same closeSheet as the close icon, so both ways
    // out take one path.
    OrderBaseBottomSheet(callBack = object : BottomSheetCommonInterface {
        override fun closeSheet() {
            bottomSheetForQrScan.closeSheet()
        }
    }, bottomSheet = {

        Column(

            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = spaceBetweenFields),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ){

                // This weighted spacer takes up all free width, which pushes the close icon to the
                // right edge of the row.
                Spacer(modifier = Modifier.weight(1f))

                Image(
                    painter = painterResource(Res.drawable.ic_notification_close),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(30.dp)
                        .clickable(  interactionSource = remember { MutableInteractionSource() }, indication = null ){
                            bottomSheetForQrScan.closeSheet()
                        }

                )

            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                modifier = Modifier.onClicked {
                },
                text = "Choose",
                color = white,
                textAlign = TextAlign.Center,
                style = TextSize18().bold()
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                modifier = Modifier.onClicked {
                },
                text = "QR Scan / Order Number",
                color = hintTextColor,
                textAlign = TextAlign.Center,
                style = TextSize15()
            )

            Spacer(modifier = Modifier.height(spaceBetweenFieldsDouble))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ){

                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){

                    // This is the scan tile, a fixed 120dp square that sits beside the
                    // order-number tile.
                    Box(
                        modifier = Modifier.size(120.dp)
                            .background(bgColor121212, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ){

                        Image(
                            painter = painterResource(Res.drawable.ic_big_scan),
                            contentDescription = null,
                            modifier = Modifier
                                .size(50.dp),
                        )

                        // The scanner layer is declared after the icon in the same Box, so it is
                        // drawn over the icon. On a result, the code is stored first and the
                        // preview is requested after, both with the same string.
                        LocalQrCodeScannerLayer(
                            onQrScanned = {
                                vendorRedeemCodeViewModel.qrCodeString = it
                                vendorRedeemCodeViewModel.redeemVoucherPreview(it)
                            },
                        )

                    }

                    // This is the order-number tile. Its clickable uses the default indication, so
                    // unlike the close icon it shows a ripple. It opens the dial pad with no
                    // voucher data, while the preview path passes scanned data.
                    Box(
                        modifier = Modifier.size(120.dp)
                            .clickable {
                                bottomSheetForQrScan.showDialPad()
                            }
                            .background(bgColor121212, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ){

                        Image(
                            painter = painterResource(Res.drawable.ic_order_big),
                            contentDescription = null,
                            modifier = Modifier
                                .size(50.dp),
                        )

                    }

                }

            }

            Spacer(modifier = Modifier.height(spaceBetweenFields))

        }

    })

    // The Unit key makes this effect run once when the composable enters composition, not on each
    // recomposition. It registers the callbacks the view model uses after a preview or redeem
    // request. If the composable leaves and re-enters composition, the callbacks are registered
    // again with the new bottomSheetForQrScan reference.
    LaunchedEffect(Unit){
        vendorRedeemCodeViewModel.setViewInteractor(object : VendorRedeemCodeViewModel.ScreenInterface{
            override fun moveBack() {
                bottomSheetForQrScan.closeSheet()
            }
            // A successful redeem closes the sheet the same way moveBack does. No separate success
            // screen is opened from here.
            override fun moveToSuccessPage(){
                bottomSheetForQrScan.closeSheet()
            }

            // The previewed voucher data is handed to showDialPad, so the next sheet opens already
            // filled with the scanned voucher's details.
            override fun moveToDetailsSheet(scanVoucherCode: ScanVoucherCode.OData) {
                bottomSheetForQrScan.showDialPad(scanVoucherCode)
            }

        })
    }
}
