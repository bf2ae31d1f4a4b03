/*
 * Builds the bottom-sheet content for redeeming a voucher by its QR code. orderBottomFlow gets a
 * VendorRedeemCodeViewModel from Koin and wraps its content in OrderMakeBaseBottomSheet with a
 * close icon. It then switches on the view model's currentVoucherPreview: when that is null,
 * QRCodeInputSection lets the user type a code and submit it; otherwise QRPreviewSection shows the
 * code, an OrderInfoCard and a redeem button. A one-time effect seeds the view model with the
 * passed voucher, its QR string and an OrderBottomSheetScreenInterface, and both sections send
 * the view model's current qrCodeString to redeemVoucher.
 */
package com.talreren.app.common.bottomSheets.orderBottomSheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.talreren.app.common.MainButton
import com.talreren.app.common.MainButtonDim
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.bottomSheets.OrderMakeBaseBottomSheet
import com.talreren.app.common.bottomSheets.orderOptions.VendorRedeemCodeViewModel
import com.talreren.app.common.smallWidget.createdAtLocalDateTime
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.theme.bold
import com.talreren.app.theme.black171717
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize26

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_notification_close
import rennodor.composeapp.generated.resources.ic_user_img

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The opt-in is needed because kotlin.time.Clock, used to build the view model key, is marked
 * experimental. With scanVoucherCode left at its null default, the effect below stores a null
 * preview, so the manual entry form is shown.
 */
@OptIn(ExperimentalTime::class)
@Composable
fun orderBottomFlow(scanVoucherCode: ScanVoucherCode.OData? = null, bottomSheetCommonInterface: BottomSheetCommonInterface){
    val vendorRedeemCodeViewModel: VendorRedeemCodeViewModel = koinViewModel(key = remember { Clock.System.now().toEpochMilliseconds().toString() })
    OrderMakeBaseBottomSheet(
        bottomSheetCommonInterface = bottomSheetCommonInterface
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(0.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spaceBetweenFields, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer takes all free width, so the close icon sits at the right
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(Res.drawable.ic_notification_close),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(30.dp)
                        .clickable(
                            interactionSource =
                                remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { bottomSheetCommonInterface.closeSheet() }
                        )
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The two checks test the same property, one for null and one for non-null, so
                    // in any one composition either the entry form or the preview is shown, never
                    // both.
                    if(vendorRedeemCodeViewModel.currentVoucherPreview == null){
                        QRCodeInputSection(vendorRedeemCodeViewModel)
                    }
                    if(vendorRedeemCodeViewModel.currentVoucherPreview != null){
                        QRPreviewSection(vendorRedeemCodeViewModel)
                    }
                }
            }
            Spacer(modifier = Modifier.height(spaceBetweenFields))
        }
    }
    // A LaunchedEffect keyed on Unit runs once when this composable enters composition and not
    // again on recomposition, so later changes to scanVoucherCode are not picked up. It runs after
    // the first composition, so the content above is first drawn from whatever the view model
    // already held.
    LaunchedEffect(Unit){
        vendorRedeemCodeViewModel.currentVoucherPreview = scanVoucherCode
        // The optional qrString goes through handleNull before it is stored, because the view
        // model field it is assigned to is read elsewhere as the text of the input field and the
        // preview.
        vendorRedeemCodeViewModel.qrCodeString = handleNull(scanVoucherCode?.qrString)
        // The interactor is built around the same bottomSheetCommonInterface that the close icon
        // uses, and it is handed to the view model.
        vendorRedeemCodeViewModel.viewInteractor = OrderBottomSheetScreenInterface(bottomSheetCommonInterface)
    }
}



/**
 * Renders a read-only summary of one voucher order: the title, the order number, the formatted
 * date and time, and the customer name with an avatar. Every nullable field passes through
 * handleNull before it reaches Text.
 */
@Composable
fun OrderInfoCard(scanVoucherCode: ScanVoucherCode.OData) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = black171717,
        border = BorderStroke(width = 1.dp, color = strokeColor262626),
        elevation = 1.dp
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = handleNull(scanVoucherCode.voucherDetails?.title),
                color = textColorFAFAFA,
                style = TextSize15().bold()
            )
            // SpaceBetween, with a start-aligned left column and an end-aligned right column, puts
            // the order number against the left edge and the date against the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Order Number",
                        color = hintTextColor,
                        style = TextSize13()
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = handleNull(scanVoucherCode.orderNumber) ,
                        color = textColorFAFAFA,
                        style = TextSize13()
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = "Date & Time",
                        color = hintTextColor,
                        style = TextSize13()
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // createdAtLocalDateTime formats the raw dateTime, and its result is also
                    // passed through handleNull before display.
                    Text(
                        text = handleNull(scanVoucherCode.dateTime.createdAtLocalDateTime()),
                        color = textColorFAFAFA,
                        style = TextSize13()
                    )
                }
            }

            // Divider
            Divider(
                color = Color(0xFF2A2A2A)
            )

            // Customer Details
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Customer Details",
                    color = hintTextColor,
                    style = TextSize13()
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The 36 dp red circle is the backdrop for the avatar, and the image is sized
                    // to the same 36 dp so that it fills the circle.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .background(
                                color = Color(0xFFD32F2F),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_user_img),
                            contentDescription = null,
                            modifier = Modifier.size(36.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                    Text(
                        text = handleNull(scanVoucherCode.customerDetails?.name),
                        color = textColorFAFAFA,
                        style = TextSize13()
                    )
                }
            }
        }
    }
}

/**
 * Manual entry form. The field reads from and writes to qrCodeString on the view model, so the
 * typed text is exactly the string that Submit sends.
 */
@Composable
fun QRCodeInputSection(vendorRedeemCodeViewModel: VendorRedeemCodeViewModel) {
    InputWithHeading(heading = "QR Code") {
        SimpleInputFieldWithOutIcon(
            value = vendorRedeemCodeViewModel.qrCodeString,
            hint = "Enter QR Code",
            error = vendorRedeemCodeViewModel.qrCodeStringError
        ) { vendorRedeemCodeViewModel.qrCodeString = it
            // Clearing the error on every edit hides the red message row below until validation
            // sets an error again.
            vendorRedeemCodeViewModel.qrCodeStringError = null
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The message Text is added only while an error is set. Otherwise the Row is still placed
        // but has no children.
        if(vendorRedeemCodeViewModel.qrCodeStringError != null){
            Text(
                text = vendorRedeemCodeViewModel.qrCodeStringError.toString(),
                modifier = Modifier.padding(
                    start = 1.dp,
                    top = 4.dp
                ).weight(1f),
                color = Color(0xFFF50909),
                style = TextSize11().semiBold()
            )
        }
    }
    Spacer(modifier = Modifier.height(20.dp))
    MainButtonDim(text = "Submit") {
        // redeemVoucher runs only when validated() returns true. A false result makes no call
        // here, and the view stays on the form.
        if (vendorRedeemCodeViewModel.validated()) {
            vendorRedeemCodeViewModel.redeemVoucher(vendorRedeemCodeViewModel.qrCodeString)
        }
    }
}

/**
 * Shown once a voucher preview exists. It displays qrCodeString in large bold text on a fixed 64
 * dp card, then the order details and a redeem button.
 */
@Composable
fun QRPreviewSection(vendorRedeemCodeViewModel: VendorRedeemCodeViewModel) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFF262626), shape = RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = vendorRedeemCodeViewModel.qrCodeString,
                color = textColorFAFAFA,
                style = TextSize26().bold()
            )
        }
    }
    Spacer(modifier = Modifier.height(20.dp))
    // The preview is read again through let because a mutable property of another object cannot be
    // smart-cast, even after the caller's null check. If it has become null by now, the card is
    // simply left out.
    vendorRedeemCodeViewModel.currentVoucherPreview?.let {
        OrderInfoCard(it)
    }
    Spacer(modifier = Modifier.height(20.dp))
    MainButton(text = "Mark as Redeemed") {
        // Unlike Submit, this button calls redeemVoucher without going through validated(). It
        // sends the displayed qrCodeString exactly as it stands.
        vendorRedeemCodeViewModel.redeemVoucher(vendorRedeemCodeViewModel.qrCodeString)
    }
}
