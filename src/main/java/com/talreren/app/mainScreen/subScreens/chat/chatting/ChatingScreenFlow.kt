/*
 * Builds the chat conversation screen in Compose: a toolbar, a scrolling list of message bubbles
 * and an input row, all backed by one SingleChatListViewModel obtained from Koin. The screen
 * function gives the view model the caller's chat details and a navigation callback. Whenever
 * those details change, it starts listening for messages and loads the other user. ChatListBox
 * collects the message flow, sorts and groups it by a day label from getDateLabel, marks the chat
 * read and scrolls to the newest message. ChatInputField reports edits and send taps through
 * InputTextFieldInterface, and the view model's currentMessageTyped feeds the text back into the
 * field.
 */
package com.talreren.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel

import com.talreren.app.common.defaultTextFieldColors
import com.talreren.app.common.inPutFieldModifier
import com.talreren.app.common.base.BaseListNoRefresh
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.extensionFunctions.formatTimestampForCMP
import com.talreren.app.common.smallWidget.EmptyScreen
import com.talreren.app.common.smallWidget.hideKeyboardOnLazyListScrollAndTap
import com.talreren.app.mainScreen.toolBar.ToolBarChat
import com.talreren.app.shared.chat.ChatModel
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.blackColor510_30
import com.talreren.app.theme.boarderF2
import com.talreren.app.theme.boldLight
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.inputBorderColorNotActive
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.listCardBgColor
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.empty_place_holder
import rennodor.composeapp.generated.resources.send_icon

import kotlin.time.Clock
import kotlin.time.Instant

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

/**
 * The middle box has zero base height and weight 1, so the list takes whatever space the toolbar
 * and input row leave. imePadding on the column lifts the input row above the soft keyboard.
 */
@Composable
fun CheatingScreenFlow(
    currentChatBaseDetails: CurrentChatBaseDetails,
    dashboardRoutes: (String) -> Unit
) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so the toolbar, list and
    // input row all share this one view model.
    val singleChatListViewModel: SingleChatListViewModel = koinViewModel<SingleChatListViewModel>()

    Column(
        modifier = Modifier.fillMaxSize().background(white).imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.fillMaxWidth().statusBarsPadding(), contentAlignment = Alignment.TopStart) {
            ToolBarChat(singleChatListViewModel.toolBarViewModel, { dashboardRoutes(it) })
        }
        Box(modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f), contentAlignment = Alignment.TopStart) {
            ChatListBox(singleChatListViewModel)
        }
        Box(modifier = Modifier.fillMaxWidth().background(white), contentAlignment = Alignment.TopStart) {
            // The field shows currentMessageTyped and writes every edit back to it through
            // updatedText, so the view model holds the only copy of the draft.
            ChatInputField(
                singleChatListViewModel.currentMessageTyped,
                object : InputTextFieldInterface {
                    override fun updatedText(string: String) {
                        singleChatListViewModel.currentMessageTyped = string
                    }

                    override fun sendClicked() {
                        singleChatListViewModel.sendAMessage()
                    }
                }
            )
        }
    }

    // Runs once when the screen enters composition. It stores the chat details and a callback that
    // forwards any route the view model requests to dashboardRoutes.
    LaunchedEffect(Unit) {
        singleChatListViewModel.currentChatBaseDetails = currentChatBaseDetails
        singleChatListViewModel.viewInteractor = object : SingleChatListViewModel.ScreenInterface {
            override fun openNewPage(page: String) {
                dashboardRoutes(page)
            }
            override fun moveBack() {}
            override fun viewProfile(userId: String) {}
        }
    }

    // Keyed on currentChatBaseDetails, so it runs again whenever the details change. While they
    // are null, nothing is started.
    LaunchedEffect(singleChatListViewModel.currentChatBaseDetails) {
        singleChatListViewModel.currentChatBaseDetails?.let {
            // Both calls use the other user's ID, and listening also uses the post ID, so a
            // conversation is identified by the user and post pair.
            singleChatListViewModel.listenForNewMessages(it.otherChatUserID,it.postID)
            singleChatListViewModel.getOtherUser(it.otherChatUserID)
        }
    }
}

@Composable
private fun ChatListBox(singleChatListViewModel: SingleChatListViewModel) {
    val allMessages = singleChatListViewModel.allMessages.collectAsState()
    val listState = rememberLazyListState()

    // Recomputed only when the collected list changes. Sorting before groupBy keeps each day's
    // group in time order, and because groupBy preserves first-seen key order, the groups run from
    // the oldest day first.
    val groupedMessages = remember(allMessages.value) {
        allMessages.value.sortedBy { it.timestamp }.groupBy { getDateLabel(it.timestamp) }
    }

    // Keyed on the message count rather than the list, so edits to existing messages do not rerun
    // it. With 5 messages it scrolls to index 4, and the isNotEmpty guard prevents scrolling to
    // index -1. The chat is marked read on every count change, including an empty list.
    LaunchedEffect(allMessages.value.size) {
        singleChatListViewModel.markAsRead()
        if (allMessages.value.isNotEmpty()) {
            listState.animateScrollToItem(allMessages.value.size - 1)
        }
    }
    // The empty placeholder appears only when showEmptyScreen is true, in addition to whatever
    // condition BaseListNoRefresh applies before choosing the empty slot.
    BaseListNoRefresh(singleChatListViewModel, emptyScreen = {
        if (singleChatListViewModel.showEmptyScreen) {
            EmptyScreen(
                Res.drawable.empty_place_holder, "Start Chatting", "", false, {})
        }},list = {
        LazyColumn(modifier = Modifier.fillMaxSize()
            .hideKeyboardOnLazyListScrollAndTap(listState),
            state = listState,
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp,top = spaceBetweenFields, bottom = 50.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)) {

            // Each day's messages are emitted as plain items with no header row, so list indices
            // match positions in the sorted message list, which the scroll effect above relies on.
            groupedMessages.forEach { (date, messagesForDate) ->
                items(messagesForDate){ message ->
                    ChatBubble(message)
                }
            }
        }
    })

    // Runs again when the message list or updateProductDetails changes, and calls
    // updateCurrentInfo only once at least one message exists.
    LaunchedEffect(allMessages.value, singleChatListViewModel.updateProductDetails,singleChatListViewModel.updateProductDetails) {
        if (allMessages.value.isNotEmpty()) {
            singleChatListViewModel.updateCurrentInfo()
        }
    }
}

/**
 * Draws the day label centred, on a rounded pill of listCardBgColor at 40% alpha.
 */
@Composable
fun DateHeader(date: String) {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
            Text(text = date,
                modifier = Modifier.background(listCardBgColor.copy(alpha = 0.4f),
                    RoundedCornerShape(8.dp)).padding(horizontal = 12.dp, vertical = 4.dp),
                color = blackColor510_30,
                style = boldLight(TextSize14()))
        }
}

@Composable
internal fun ChatBubble(chatMessage: ChatModel) {

    // Every messageType falls into the single else branch, so only isSent decides whether a
    // message uses the sent or the received layout.
    when (chatMessage.messageType){
        else ->{
            if (chatMessage.isSent){
                sentTextMessageView(chatMessage)
            }else{
                receivedTextMessageView(chatMessage)
            }
        }
    }

}

/**
 * Arrangement.End pushes the card to the right. Weight 1 without fill lets the card shrink to fit
 * its text while never growing past the row width.
 */
@Composable
private fun sentTextMessageView(chatMessage: ChatModel) {

    val customShape = RoundedCornerShape(10.dp)

    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
        Card(modifier = Modifier.weight(1f, fill = false),
            shape = customShape,
            backgroundColor = itemBackground,
            border = BorderStroke(1.dp, strokeColorA3E2D0),
            elevation = 2.dp) {
            Column(modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start) {
                Text(chatMessage.message, color = blackColor2E, style = TextSize14(), modifier = Modifier.align(Alignment.Start))
                Text(chatMessage.timestamp.formatTimestampForCMP(), color = blackColor2E, style = TextSize12(), modifier = Modifier.align(Alignment.Start))
            }
        }
    }
}

/**
 * Mirrors the sent layout, but with start alignment, a white card, a boarderF2 border and an 8 dp
 * corner radius instead of 10 dp.
 */
@Composable
private fun receivedTextMessageView(chatMessage: ChatModel) {

    val customShape = RoundedCornerShape(8.dp)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Card(modifier = Modifier.weight(0.9f, fill = false),
            shape = customShape,
            backgroundColor = white,
            border = BorderStroke(1.dp, boarderF2),
            elevation = 2.dp) {
            Column(modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start) {
                Text(chatMessage.message, color = blackColor2E, style = TextSize14(), modifier = Modifier.align(Alignment.Start))
                Text(chatMessage.timestamp.formatTimestampForCMP(), color = blackColor2E, style = TextSize12(), modifier = Modifier.align(Alignment.Start))
            }
        }
    }
}

/**
 * Stateless input row. The border uses the active colour while the field is focused or holds any
 * text, so a typed draft stays highlighted after focus leaves.
 */
@Composable
fun ChatInputField(text: String, inputTextFieldInterface: InputTextFieldInterface) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState().value
    val showActive = isFocused || text.isNotEmpty()

    val inputBorder =
        if (showActive) inputBorderColorActive
        else inputBorderColorNotActive

    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    )
    {
        TextField(
            value = text,
            onValueChange = { inputTextFieldInterface.updatedText(it) },
            modifier = inPutFieldModifier(currentColor = inputBorder),
            placeholder = { Text("Type a message") },
            trailingIcon = {
                if (text.isNotBlank()) {
                    Image(
                        painter = painterResource(Res.drawable.send_icon),
                        contentDescription = "send Button",
                        modifier = Modifier.height(TextFieldDefaults.MinHeight)
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .aspectRatio(1f).clickable {
                                if (text.isNotBlank()) {
                             inputTextFieldInterface.sendClicked()
                                }
                            }
                    )

                }
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences, keyboardType = KeyboardType.Text, imeAction = ImeAction.Default
            ),
            maxLines = 4,
           minLines = 1,
            interactionSource = interactionSource,
            colors = defaultTextFieldColors()
        )

    }
}

/**
 * Converts epoch milliseconds to a calendar date in the device time zone and formats it as month
 * name, day and year. It adds a "Today" or "Yesterday" prefix when that date equals the current
 * date or the day before. A null timestamp returns just "Today", with no formatted date.
 */
fun getDateLabel(timestampMillis: Long?): String {
    if (timestampMillis == null) return "Today"
    val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    val messageDate = Instant.fromEpochMilliseconds(timestampMillis).toLocalDateTime(TimeZone.currentSystemDefault()).date

    // Month enum names are upper case, so lower-casing the name and then capitalising its first
    // letter turns MARCH into March.
    val monthName = messageDate.month.name.lowercase()
        .replaceFirstChar { it.uppercase() } // "January", "February", etc.
    val day = messageDate.dayOfMonth
    val year = messageDate.year
    val formatted = "$monthName $day, $year"

    return when (messageDate) {
        now -> "Today $formatted"
        // Dates are compared as calendar days, not elapsed time. A message from late the previous
        // evening is labelled "Yesterday" even if it is less than 24 hours old.
        now.minus(1, DateTimeUnit.DAY) -> "Yesterday $formatted"
        else -> formatted
    }
}

/**
 * Renders one sent bubble and one received bubble with fixed sample text and timestamps, for the
 * design-time preview.
 */
@Preview
@Composable
fun MessageItemPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        sentTextMessageView(ChatModel().apply {
            message = "16 Jan 2026 10:30AM risus."
            timestamp = 1769074160000L
        })
        receivedTextMessageView(ChatModel().apply {
            message = "ligula"
            timestamp = 1769071160000L
        })
    }
}
