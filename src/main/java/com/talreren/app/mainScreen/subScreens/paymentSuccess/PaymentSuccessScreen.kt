/*
 * Shows a confirmation screen after a payment: a centred column with an icon, a title, a message
 * and a bordered card of detail rows, plus a fixed white bar at the bottom holding one button. The
 * outer Box stacks the bar over the column. The column's 70 dp bottom padding matches the bar's 70
 * dp height, so the centred content stays clear of the bar. Pressing the button builds a route
 * with DashboardSubScreen.UserRequestDetailScreen.createRoute and hands it to the dashboardRoutes
 * callback, so the caller does the actual navigation. The screen keeps no state of its own.
 */
package com.talreren.app.mainScreen.subScreens.paymentSuccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talreren.app.common.MainButton
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.staffMainScreen.subScreen.orderDetail.priceUi
import com.talreren.app.theme.bold
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.textColor2E2E2E
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize22

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_order_success

import org.jetbrains.compose.resources.painterResource

@Composable
fun PaymentSuccessScreen(id:String, dashboardViewModel: DashboardViewModel, dashboardRoutes:(String) ->Unit) {
    // Box draws its children in order, so the bottom bar declared after the column is painted on
    // top of it wherever they overlap.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 70 dp bottom padding must track the bar height set below; if only one changes, the
        // card can slide under the button bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = (70.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        ) {
            // The image comes from the generated Compose resources class, so ic_order_success must
            // exist in the shared drawable resources.
            Image(
                painter = painterResource(Res.drawable.ic_order_success),
                contentDescription = ""
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = "Payment successful",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                color = textColor2E2E2E,
                textAlign = TextAlign.Center,
                style = TextSize22().bold()
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = "Your payment has been received. Your booking is confirmed and the service provider will connect with you shortly.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp),
                color = textColor2E2E2E,
                textAlign = TextAlign.Center,
                style = TextSize12()
            )
            Spacer(Modifier.height(4.dp))
            // Modifier order matters here. Padding comes first, so the shadow, clip, background
            // and border all sit inside the 12 dp margin. The shadow uses clip = false, and the
            // clip that follows makes the background take the 10 dp rounded corners. The border is
            // drawn last, over the background.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 12.dp)
                    .shadow(2.dp, shape = RoundedCornerShape(10.dp), clip = false)
                    .clip(RoundedCornerShape(10.dp))
                    .background(itemBackground)
                    .border(1.dp, strokeColorA3E2D0, RoundedCornerShape(10.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(5.dp))

                // Only this row passes a sixth argument. The other rows omit it, so priceUi falls
                // back to that parameter's default value.
                priceUi("Payment ID:", false, "#PAY-10458", false, true, primaryColor)

                Spacer(Modifier.height(5.dp))

                priceUi("Paid On:", false, "15 Jan 2026, 04:30 PM", false, false)

                Spacer(Modifier.height(5.dp))

                priceUi("Paid On:", false, "15 Jan 2026, 04:30 PM", false, false)

                Spacer(Modifier.height(5.dp))

            }
        }
        // The bar is pinned with align(BottomCenter) from the enclosing BoxScope and has a fixed
        // 70 dp height, which the column padding above relies on.
        Box(
            Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(70.dp)
                .background(Color.White)
                .shadow(1.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The trailing lambda is the button's click handler. It only produces a route
                // string, and what happens next is decided by whoever supplied dashboardRoutes.
                MainButton(text = "View Requests", textStyle = TextSize16().bold()) {
                dashboardRoutes(DashboardSubScreen.UserRequestDetailScreen.createRoute(id))
            }
            }
        }
    }

}
