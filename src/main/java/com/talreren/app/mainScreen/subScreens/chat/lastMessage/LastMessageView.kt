/*
 * Renders one chat-list entry as a bordered white card and hands taps back to the caller through a
 * LastMessageClicker. The isStaff flag chooses both the avatar drawable and the title text, so the
 * two always change together. The title is the other user's name, the second line the last
 * message, and the badge shows the unseen count when there is one. A tap on the row passes the same LastMessageModel instance back to showDetails, so the
 * caller decides what opening a conversation does. A preview draws the card from a model built
 * with no arguments.
 */
package com.talreren.app.mainScreen.subScreens.chat.lastMessage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.shared.chat.LastMessageModel
import com.talreren.app.theme.blackColor2E
import com.talreren.app.theme.bold
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.strokeColorA3E2D0
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_profile_pic
import rennodor.composeapp.generated.resources.messages_dummy_profile
import rennodor.composeapp.generated.resources.notification_item_selected
import org.jetbrains.compose.resources.painterResource

@Composable
fun ChatListItem(chat: LastMessageModel, isStaff: Boolean = false, deleteThis: Boolean = false, lastMessageClicker: LastMessageClicker) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = white,
        border = BorderStroke(1.dp, strokeColorA3E2D0), elevation = 2.dp
    ) {
        Row(modifier = Modifier.padding(12.dp)
            .onClicked {
                // Only showDetails is called from this row; the clicker's other callbacks are not
                // reached from this composable.
                lastMessageClicker.showDetails(chat)
            },
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically) {

            // With isStaff false, which is the default, this uses messages_dummy_profile, and with
            // isStaff true it uses dummy_profile_pic. Either image is clipped to a 60dp circle.
            Image(painter = painterResource(if (!isStaff) Res.drawable.messages_dummy_profile else Res.drawable.dummy_profile_pic), contentDescription = "",
                modifier = Modifier.size(60.dp).clip(CircleShape))

            // weight(1f) gives the text column all the width left after the 60dp avatar, the 41dp
            // badge and the two 10dp gaps. That pushes the badge to the end of the row.
            Column(modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start) {

                Text(chat.otherUserFullName.ifEmpty { chat.otherUserName }, color = blackColor2E, minLines = 1, style = bold(TextSize14()))
                Text(chat.lastMessage, color = blackColor2E, minLines = 1, style = TextSize14())
            }

            // The icon inside this 41dp primaryColor circle is tinted white, so it shows against
            // that fill whatever colours the drawable has.
            Box(modifier = Modifier.size(41.dp).clip(CircleShape).background(primaryColor),
                contentAlignment = Alignment.Center) {
                if (chat.unSeen > 0) Text("${chat.unSeen}", color = white, style = bold(TextSize14()))
                else Image(painter = painterResource(Res.drawable.notification_item_selected), contentDescription = "",
                    modifier = Modifier,
                    colorFilter = ColorFilter.tint(white))
            }
        }
    }
}

@Preview
@Composable
fun ChatListItemPreview() {
    // lastMessageClicker has no default value, so the preview must pass one. All four of its
    // overrides are empty, and taps in the preview do nothing.
    ChatListItem(LastMessageModel(), lastMessageClicker = object : LastMessageClicker {
        override fun showProfile(chat: LastMessageModel) {
        }

        override fun showDetails(chat: LastMessageModel) {
        }

        override fun addForDelete(chat: LastMessageModel) {
        }

        override fun removeFromDelete(chat: LastMessageModel) {
        }

    })
}
