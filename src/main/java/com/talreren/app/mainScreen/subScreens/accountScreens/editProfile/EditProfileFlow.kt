/*
 * Builds a profile editing screen in Compose: a photo tile, first name, last name, email, mobile
 * number and location fields, and a save button fixed below a scrolling form. Every field reads
 * its value from EditProfileViewModel, obtained through Koin, and writes each change straight back
 * to it, so that view model holds the whole form state. UploadPhoto shows the current photo under
 * an upload label, with a picker laid over the tile, and hands the picked bitmap and bytes back to
 * the caller. UserProfile picks how to draw the photo from its runtime type.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.editProfile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.MainButton
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.SinglePhoneNumberField
import com.talreren.app.common.extensionFunctions.LocalImagePicker
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.HeadingText
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.black3F3F3F
import com.talreren.app.theme.bold
import com.talreren.app.theme.grayDADADA
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.empty_place_holder
import rennodor.composeapp.generated.resources.ic_upload_photo
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EditProfileFlow(dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // Obtained through Koin the same way as the edit view model, but nothing below reads it.
    val userViewModel = koinViewModel<UserViewModel>()
    // Taken from the composition here because the save button's click handler runs outside
    // composition and cannot read the local there.
    val keyboardController = LocalSoftwareKeyboardController.current
    val editProfileViewModel = koinViewModel<EditProfileViewModel>()
    // imePadding shrinks the screen's content area while the soft keyboard is open, so the save
    // button is pushed up above the keyboard instead of being covered.
    Box(
        modifier = Modifier.fillMaxSize().background(white).imePadding()

    ) {
        Column(
            modifier = Modifier.fillMaxSize()
                .background(white)
        ) {
            // A zero height plus weight(1f) makes this scrolling column fill only the space left
            // after the button column. The button stays pinned at the bottom while long content
            // scrolls.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)
                    .height(0.dp)
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(15.dp))
                HeadingText("Profile Photo")
                Spacer(Modifier.height(15.dp))
                // The picker's String argument is ignored. The bitmap is kept for display and the
                // raw bytes are kept separately, so the preview and the upload data are updated
                // together on each pick.
                UploadPhoto(editProfileViewModel.userImage) { imageBitmap, _, byteArray ->
                    editProfileViewModel.userImage = imageBitmap
                    editProfileViewModel.updateProfileImage = byteArray

                }

                Spacer(Modifier.height(13.dp))
                SimpleInputFieldWithOutIcon(
                    editProfileViewModel.firstName,
                    hint = "First name",
                ) {
                    // The field shows whatever is stored here. If this write is dropped, typing
                    // has no visible effect.
                    editProfileViewModel.firstName = it
                }
                Spacer(Modifier.height(13.dp))
                SimpleInputFieldWithOutIcon(
                    editProfileViewModel.lastName,
                    hint = "Last name",
                ) {
                    editProfileViewModel.lastName = it
                }
                Spacer(Modifier.height(13.dp))
                SimpleInputFieldWithOutIcon(
                    editProfileViewModel.email,
                    hint = "Email address",
                    keyboardType = KeyboardType.Email,
                ) {
                    editProfileViewModel.email = it
                }
                Spacer(Modifier.height(13.dp))
                // The whole phone field state object is replaced on each change rather than being
                // changed in place.
                SinglePhoneNumberField(editProfileViewModel.phoneNumberFieldOption, true, label = "Mobile number") {
                    editProfileViewModel.phoneNumberFieldOption = it
                }
                Spacer(Modifier.height(13.dp))
                SimpleInputFieldWithOutIcon(
                    editProfileViewModel.location,
                    hint = "Location",
                    keyboardType = KeyboardType.Text,
                ) {
                    editProfileViewModel.location = it
                }

                Spacer(Modifier.height(20.dp))
            }
           Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)) {
               // The only actions are hiding the keyboard and asking the router to pop back, in
               // that order, so the keyboard is not left open over the previous screen.
               MainButton(textStyle = TextSize16().bold(), text = "Save Profile", onClick = {
                   keyboardController?.hide()
                   dashboardRoutes(DashboardSubScreen.POPBackStack.route)
               })

               Spacer(Modifier.height(5.dp))
           }
        }
    }

    LaunchedEffect(Unit) {

    }
}

@Composable
fun UploadPhoto(userImage: Any, onImageSelected: (ImageBitmap, String, ByteArray) -> Unit) {
    Box(
        Modifier.clip(RoundedCornerShape(10.dp))
            .drawBehind {
                // The gradient runs from 70% of the box height to 8dp past its bottom edge. With
                // the 104dp tile plus 4dp bottom padding, the height is 108dp, so it spans about
                // 75.6dp to 116dp. The bottom edge therefore never reaches the full 0x1A black,
                // which gives a soft shadow under the tile.
                val gradient = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, Color(0x1A000000)),
                    startY = size.height * 0.7f,
                    endY = size.height + 8.dp.toPx()
                )
                // Drawn after the clip above, so the shadow follows the rounded corners.
                drawRect(brush = gradient)
            }
            .padding(bottom = 4.dp)

    ) {
        Box(
            Modifier.width(100.dp).height(104.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(inputFieldBackColor, RoundedCornerShape(10.dp))
                .border(1.dp, grayDADADA, RoundedCornerShape(10.dp))
        ) {

            // The placeholder drawable counts as having no photo, and then only the icon and label
            // show. Any other value, including a different drawable, is drawn beneath them.
            if (userImage!=Res.drawable.empty_place_holder) {
                UserProfile(
                    modifier = Modifier.width(100.dp).height(104.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    any = userImage
                )
            }
            // Declared after the photo, so the upload icon and label always render on top of the
            // current picture.
            Column(
                Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(Res.drawable.ic_upload_photo),
                    contentDescription = ""
                )
                Text(
                    text = "Upload",
                    color = black3F3F3F,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextSize14(),
                )
            }
        }
        // Placed last with matchParentSize, so it covers the whole tile, padding included, and
        // sits on top of everything else. A tap anywhere on the tile reaches the picker.
        LocalImagePicker(
            modifier = Modifier.matchParentSize(),
            onImageSelected
        )

    }

}

@Composable
private fun UserProfile(modifier: Modifier, any: Any) {
    // Only three types are handled. Any other value falls through the when and draws nothing,
    // leaving just the tile background.
    when (any) {
        is DrawableResource -> {
            Image(
                painterResource(any),
                contentDescription = "Profile",
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }

        is ImageBitmap -> {
            Image(
                bitmap = any,
                contentDescription = "Profile",
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }

        is String -> {
            // The wrapper box takes the fixed size and clip from the caller. The network image
            // then fills that box with its own rounded clip.
            Box(modifier = modifier) {
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                    url = any,
                    contentScale = ContentScale.Crop
                )
            }

        }
    }
}
