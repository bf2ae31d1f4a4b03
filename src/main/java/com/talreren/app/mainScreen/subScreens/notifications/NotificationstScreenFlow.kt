/*
 * Shows the user's notifications as a refreshable list of swipeable cards, with confirmation
 * dialogs for deleting one notification or clearing all of them. NotificationsScreenFlow gets
 * NotificationViewModel from Koin, copies its notifications flow into local Compose state, and
 * draws each entry through SwipeToDeleteNotificationItem, which wraps NotificationContent. Delete
 * requests never act at once. The swipe, the trash icon and "Clear all" only set verifyForDelete
 * or verifyClearAll on the view model. The dialogs at the end of NotificationsScreenFlow read
 * those fields and call deleteNotification or clearAllNotification only after the user confirms.
 * NotificationItem is a simpler card with no swipe, rendered by the preview.
 */
package com.talreren.app.mainScreen.subScreens.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.common.extensionFunctions.notificationFormatedDate
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.notifications.NotificationModel
import com.talreren.app.shared.notifications.getRoute
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black17
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.red960D0D
import com.talreren.app.theme.redEC1313
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.textFA
import com.talreren.app.theme.unselectedColor
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.empty_notification_image
import rennodor.composeapp.generated.resources.ic_delete_notification
import kotlinx.coroutines.flow.collectLatest
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2
import kotlin.math.roundToInt

/**
 * Screen entry point. When a notification is tapped, dashboardRoutes receives the route of the
 * screen for its notificationType (see getRoute).
 */
@Composable
fun NotificationsScreenFlow(
    dashboardViewModel: DashboardViewModel, dashboardRoutes: (String?) -> Unit
) {
    val notificationViewModel: NotificationViewModel = koinViewModel()
    // Each page (Success) assigns a fresh ArrayList to value, which is what makes Compose recompose
    // the LazyColumn. Adding to or removing from the existing list in place would not change the
    // state.
    val notificationItems = remember { mutableStateOf(arrayListOf<NotificationModel>()) }
    val isLoading = remember { mutableStateOf(false) }
    val lazyListState = rememberLazyListState()

    // The second argument reloads from the start through loadNotifications(true). The third draws
    // EmptyScreen only while the view model's showEmptyScreen flag is set. The fourth draws the
    // list.
    BaseListWithRefresh(notificationViewModel, { notificationViewModel.loadNotifications(true) }, {
        if (notificationViewModel.showEmptyScreen) {
            EmptyScreen(
                emptyImage = Res.drawable.empty_notification_image,
                "No notifications yet",
                "Browse offers or redeem them at vendors",
                showHomeButton = true
            ) {

            }
        }

    }, {
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(bgColor121212),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = spaceBetweenFields),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The header with "Clear all" appears only when at least one notification is loaded.
            // Tapping anywhere on the row, not just the red label, sets verifyClearAll and so
            // opens the clear-all dialog.
            if(notificationItems.value.isNotEmpty()){
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth().onClicked { notificationViewModel.verifyClearAll = true },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            "Notifications", color = white, style = bold(TextSize18())
                        )
                        Text(
                            "Clear all", color = redEC1313, style = Medium(TextSize14())
                        )
                    }

                }
            }


            // A tap routes by notificationType. A delete request only records the model in
            // verifyForDelete, so the dialog further down does the actual deleting.
            items(notificationItems.value) { notification ->
                SwipeToDeleteNotificationItem(notification, object : NotificationItemClick {
                    override fun detailsClicked(notificationModel: NotificationModel) {
                        dashboardRoutes(notificationModel.getRoute())
                    }

                    override fun deleteClicked(notificationModel: NotificationModel) {
                        notificationViewModel.verifyForDelete = notificationModel
                    }
                })
            }
            // This trailing item is always present but holds a spinner only while isLoading is
            // true; otherwise it is empty.
            item {
                if (isLoading.value) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }

        }
    })
    // Keyed on notificationCount, so a change in the count restarts this effect, reloads and
    // resubscribes. collectLatest suspends for the effect's whole life, and the restart cancels
    // the previous collection.
    LaunchedEffect(dashboardViewModel.navigationViewModel.notificationCount) {
        notificationViewModel.loadNotifications(true)
        notificationViewModel.notifications.collectLatest {
            if (it is UiState.Success) notificationItems.value = ArrayList(it.data)
        }
    }


    // Runs once when the screen enters composition. It first points the toolbar's clearAllClicked
    // callback at verifyClearAll, so the toolbar button goes through the same confirmation as the
    // header row. It marks every notification seen (the badges count unseen ones), then loads and
    // collects the same way as the effect above.
    LaunchedEffect(Unit) {
        dashboardViewModel.toolBarViewModel.clearAllClicked = {
            notificationViewModel.verifyClearAll = true
        }
        notificationViewModel.markAllSeen()
        notificationViewModel.loadNotifications(true)
        notificationViewModel.notifications.collectLatest {
            if (it is UiState.Success) notificationItems.value = ArrayList(it.data)
        }
    }

    // Visible while verifyForDelete holds a model. "Yes" deletes by that model's nodeKey and then
    // sets the field back to null. Cancel or dismissing only sets it to null. Either way the
    // dialog disappears on the next recomposition.
    if (notificationViewModel.verifyForDelete!=null) {
        AlertMessageDialog2(
            null, "Are you sure you want to delete this notification?", null, "Yes", "Cancel", object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    notificationViewModel.verifyForDelete = null
                }

                override fun moveNextScreen() {
                    notificationViewModel.verifyForDelete?.let {
                        notificationViewModel.deleteNotification(it.nodeKey)
                    }
                    notificationViewModel.verifyForDelete = null
                }

                override fun moveBackScreen() {
                    notificationViewModel.verifyForDelete = null
                }

            })
    }
    // "Yes" resets the flag before calling clearAllNotification, so the dialog closes whatever
    // that call does.
    if (notificationViewModel.verifyClearAll) {
        AlertMessageDialog2(
            null, "Are you sure you want to clear all notifications?", null, "Yes", "Cancel", object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    notificationViewModel.verifyClearAll = false
                }

                override fun moveNextScreen() {
                    notificationViewModel.verifyClearAll = false
                    notificationViewModel.clearAllNotification()
                }

                override fun moveBackScreen() {
                    notificationViewModel.verifyClearAll = false
                }
            })
    }

}

/**
 * A card drawn over a red rounded background with a trash icon at its right edge. Dragging the
 * card left uncovers the icon.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDeleteNotificationItem(
    notificationModel: NotificationModel, notificationItemClick: NotificationItemClick
) {
    val deleteWidth = 30.dp
    // The swipe anchors work in pixels, so the 30.dp width is converted with the current density.
    // At density 3 this gives 90f, and a fully swiped card sits at x = -90.
    val deleteWidthPx = with(LocalDensity.current) { deleteWidth.toPx() }
    // State 0 means the card rests in place. State 1 means the card is pulled left by
    // deleteWidthPx.
    val swipeState = rememberSwipeableState(0)
    val scope = rememberCoroutineScope()
    val anchors = mapOf(
        0f to 0,           // Collapsed state
        -deleteWidthPx to 1 // Expanded state (delete button visible)
    )

    // Once the swipe settles on state 1, the delete request is raised and the card animates back
    // to 0, so a row never stays open. When currentValue returns to 0 the effect runs again and
    // does nothing.
    LaunchedEffect(swipeState.currentValue) {
        if (swipeState.currentValue == 1) {
            notificationItemClick.deleteClicked(notificationModel)
            swipeState.animateTo(0)
        }
    }

    val isSwiping by remember { derivedStateOf { swipeState.offset.value != 0f } }

    Box(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min).background(red960D0D, RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {

        // Placed at CenterEnd under the card, so it can only be seen or tapped where the card has
        // moved aside. A tap raises the same deleteClicked as a completed swipe.
        Box(
            modifier = Modifier.width(deleteWidth).fillMaxHeight().align(Alignment.CenterEnd)
                .clickable {
                    notificationItemClick.deleteClicked(notificationModel)
                }, contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_delete_notification),
                contentDescription = "Delete",
                modifier = Modifier.padding(end = 5.dp)
            )
        }

        // The offset lambda reads swipeState.offset during placement, so dragging moves the card
        // without recomposing its content. With FractionalThreshold(0.3f), a release past 30% of
        // the gap between anchors (27px at density 3) settles on the other anchor.
        Card(
            modifier = Modifier.offset { IntOffset(swipeState.offset.value.roundToInt(), 0) }
                .swipeable(
                    state = swipeState, anchors = anchors, orientation = Orientation.Horizontal, thresholds = { _, _ -> FractionalThreshold(0.3f) }),
            shape = RoundedCornerShape(10.dp), backgroundColor = black17, border = BorderStroke(1.dp, black1F1F1F), elevation = 2.dp
        ) {
            NotificationContent(notificationModel, notificationItemClick)
        }
    }
}

/**
 * The layout depends on notificationType. "public_notification" shows a bold title above a
 * description held to exactly two lines. Any other type shows only the description, at least two
 * lines and uncapped. Both end with createdAt formatted in the device's system time zone, and a
 * tap anywhere in the column raises detailsClicked.
 */
@Composable
private fun NotificationContent(
    notificationModel: NotificationModel, notificationItemClick: NotificationItemClick
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp)
            .onClicked { notificationItemClick.detailsClicked(notificationModel) },
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        if (notificationModel.notificationType == "public_notification") {
            Text(
                text = handleNull(notificationModel.title),
                modifier = Modifier.weight(1f),
                color = textFA,
                style = bold(TextSize14())
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = handleNull(notificationModel.description),
                    modifier = Modifier.weight(1f),
                    color = textFA,
                    maxLines = 2,
                    minLines = 2,
                    style = TextSize13()
                )
            }

        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = handleNull(notificationModel.description),
                    modifier = Modifier.weight(1f),
                    color = textFA,
                    minLines = 2,
                    style = TextSize13()
                )
            }

        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = handleNull(notificationModel.createdAt).notificationFormatedDate(TimeZone.currentSystemDefault()),
                style = TextSize12(),
                color = unselectedColor
            )
        }

    }
}

/**
 * A plain card with no swipe and no delete. Unlike NotificationContent, it shows createdAt as
 * received, without formatting.
 */
@Composable
fun NotificationItem(
    notificationModel: NotificationModel, notificationItemClick: NotificationItemClick
) {
    Card(
        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), backgroundColor = black171717, border = BorderStroke(1.dp, black1F1F1F), elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(15.dp).onClicked {

                // The notification type is passed to NetworkLogs before the details callback runs.
                NetworkLogs("notifitcation", notificationModel.notificationType)
                notificationItemClick.detailsClicked(notificationModel)
            }, verticalArrangement = Arrangement.Top,
        ) {


            Row(
                modifier = Modifier.fillMaxWidth(),

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {



                // width(0.dp) together with weight(1f) makes the Text take whatever width the Row
                // has left instead of its own measured width.
                Text(
                    text = handleNull(notificationModel.description), modifier = Modifier.width(0.dp).weight(1f), color = textColorFAFAFA, minLines = 2, style = TextSize13()
                )
            }

            Text(
                text = handleNull(notificationModel.createdAt), color = hintTextColor, style = TextSize11()
            )
        }
    }
}



/**
 * Builds a sample model by setting fields on an empty NotificationModel and passes no-op
 * callbacks, so the card renders without a view model.
 */
@Preview
@Composable
private fun NotificationItemViewPreview() {
    val model = NotificationModel().apply {
        title = "Test Title"
        description = "Test Description"
        createdAt = "16 Jan 2026 10:30AM"
    }
    NotificationItem(model, object : NotificationItemClick {
        override fun detailsClicked(notificationModel: NotificationModel) {}
        override fun deleteClicked(notificationModel: NotificationModel) {}
    })
}
