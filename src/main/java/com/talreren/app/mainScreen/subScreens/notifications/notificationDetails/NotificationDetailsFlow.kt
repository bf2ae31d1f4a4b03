/*
 * Shows one notification's details screen: a toolbar whose back action asks the dashboard router
 * to pop the back stack, then a rounded, scrollable card with an optional image, the heading, and
 * a description with its formatted creation time. Every field is read from a Koin-provided
 * NotificationDetailsViewModel. A LaunchedEffect keyed on the notification ID asks that model to
 * load the notification, so the card first draws with whatever the model already holds and redraws
 * as its fields change.
 */
package com.talreren.app.mainScreen.subScreens.notifications.notificationDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNotificationImage
import com.talreren.app.common.extensionFunctions.notificationFormatedDate
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.toolBar.SubToolBarWithoutSubHeading
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.inputTextColor
import com.talreren.app.theme.white
import kotlinx.datetime.TimeZone
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NotificationDetailsFlow(notificationID: String, dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // This runs in the composable body rather than in an effect, so it logs on every composition
    // of this screen, not only once per notification.
    NetworkLogs("CheckParam", "NotificationDetailsFlow notificationID $notificationID")

    // get the view model
    val notificationDetailsViewModel = koinViewModel<NotificationDetailsViewModel>()

    // Full-screen dark backdrop that sits behind both the toolbar and the card.
    Box(modifier = Modifier.fillMaxSize().background(bgColor121212)) {

        Column {
            SubToolBarWithoutSubHeading("Back", "Notification Details") {
                // Back navigation goes through the caller's route callback with the pop-back-stack
                // route string, not through a navigator held here.
                dashboardRoutes(DashboardSubScreen.POPBackStack.route)
            }

            // Modifier order matters: the first padding leaves a margin outside the card, clip,
            // background and border share the same 10dp shape, and the last padding insets the
            // content inside the border.
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 15.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF171717), RoundedCornerShape(10.dp))
                    .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
                    .padding(horizontal = 15.dp, vertical = 15.dp)
            ) {
                // Scrolling sits inside the card, so a long description scrolls within it while
                // the toolbar stays fixed.
                Column(modifier = Modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {

                    // Image here
                    if(notificationDetailsViewModel.image.isNotEmpty()){
                        // The image gets a fixed 16:9 frame (1.7777778 ≈ 16/9) whatever the
                        // source's own size.
                        Box(
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).aspectRatio(1.7777778f)
                        ) {
                            LocalNotificationImage(
                                modifier = Modifier.fillMaxWidth(),
                                url = notificationDetailsViewModel.image)
                        }
                        // The gap exists only together with the image, so without one the heading
                        // starts at the top of the card.
                        Spacer(Modifier.height(16.dp))
                    }

                    // Heading Here
                    Text(text = handleNull(notificationDetailsViewModel.heading),
                        modifier = Modifier.fillMaxWidth(), color = white,
                        style = TextSize16().bold()
                    )

                    // Description from here
                    AnimatedVisibility(!notificationDetailsViewModel.description.isBlank()) {
                        // Description here
                        Column {
                            // The date sits inside the same visibility block as the description,
                            // so a blank description also hides the date, and the block animates
                            // in once loaded text arrives.
                            Spacer(Modifier.height(2.dp))
                            Text(text = handleNull(notificationDetailsViewModel.description), modifier = Modifier.fillMaxWidth(),
                                color = inputTextColor,
                                style = TextSize13().bold()
                            )

                            // The creation time is formatted in the device's current default time
                            // zone, after handleNull has been applied to the raw value.
                            Text(text = handleNull(notificationDetailsViewModel.createdAt).notificationFormatedDate(TimeZone.currentSystemDefault()),
                                modifier = Modifier.align(Alignment.End),
                                color = inputTextColor,
                                style = TextSize12()
                            )
                        }
                    }
                }
            }
        }
    }

    // Get the notification details here
    LaunchedEffect(notificationID){
        // Keyed on the ID, so the load runs once per notification, runs again if the ID changes,
        // and is cancelled when this screen leaves composition.
        notificationDetailsViewModel.getNotification(notificationID)
    }
}
