/*
 * Source choosers for the pickers: ImageSourceOptionDialog offers camera or gallery for a photo;
 * MediaSourcePicker offers the sources of a mode ("video": video from camera or gallery;
 * "document": photo from camera or gallery, or a PDF file; otherwise photo from camera or
 * gallery) and reports the choice to a MediaPickerInterface. Back or Cancel dismisses.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.textColorFAFAFA
import org.jetbrains.compose.resources.stringResource
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.camera_select
import rennodor.composeapp.generated.resources.cancel
import rennodor.composeapp.generated.resources.gallery_select
import rennodor.composeapp.generated.resources.image_camera
import rennodor.composeapp.generated.resources.image_gallery
import rennodor.composeapp.generated.resources.pdf_file
import rennodor.composeapp.generated.resources.select_an_image_source
import rennodor.composeapp.generated.resources.select_media_source
import rennodor.composeapp.generated.resources.video_from_camera
import rennodor.composeapp.generated.resources.video_from_gallery

/**
 * Implementers must supply dismissed and the two photo callbacks. The video and PDF callbacks have
 * empty default bodies, so an implementer that skips them gets buttons that do nothing when
 * chosen.
 */
interface MediaPickerInterface {
    fun dismissed()
    fun pickerImageCamera()
    fun pickImageGallery()
    fun pickVideoCamera() {}
    fun pickVideoGallery() {}
    fun pickPdf() {}
}

/**
 * The buttons are camera first, then gallery. onClickToDismiss serves both Cancel and back or an
 * outside tap.
 */
@Composable
fun ImageSourceOptionDialog(
    onClickToDismiss: () -> Unit,
    onClickToGallery: () -> Unit,
    onClickToCamera: () -> Unit
) {
    SourceChooser(
        stringResource(Res.string.select_an_image_source),
        listOf(
            stringResource(Res.string.camera_select) to onClickToCamera,
            stringResource(Res.string.gallery_select) to onClickToGallery
        ),
        onClickToDismiss
    )
}

/**
 * modeType must match "video" or "document" exactly. Any other value, "Video" included, falls
 * through to the photo options.
 */
@Composable
fun MediaSourcePicker(modeType: String, mediaPickerInterface: MediaPickerInterface) {
    // The photo pair is built first because document mode extends it. The function references are
    // bound to the given interface instance.
    val photos = listOf(
        stringResource(Res.string.image_camera) to mediaPickerInterface::pickerImageCamera,
        stringResource(Res.string.image_gallery) to mediaPickerInterface::pickImageGallery
    )
    // For example, "document" yields three options in this order: photo from camera, photo from
    // gallery, PDF file.
    val options = when (modeType) {
        "video" -> listOf(
            stringResource(Res.string.video_from_camera) to mediaPickerInterface::pickVideoCamera,
            stringResource(Res.string.video_from_gallery) to mediaPickerInterface::pickVideoGallery
        )
        "document" -> photos + (stringResource(Res.string.pdf_file) to mediaPickerInterface::pickPdf)
        else -> photos
    }
    // dismissed is both the Cancel action and the back or outside-tap action.
    SourceChooser(stringResource(Res.string.select_media_source), options, mediaPickerInterface::dismissed)
}

/**
 * Each option becomes a filled, full-width button in list order, followed by an outlined Cancel
 * button. Choosing an option only runs its action and does not close the dialog, so the caller
 * must stop showing it.
 */
@Composable
private fun SourceChooser(title: String, options: List<Pair<String, () -> Unit>>, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth()
                .background(black171717, RoundedCornerShape(12.dp))
                .border(1.dp, black1F1F1F, RoundedCornerShape(12.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(title, color = textColorFAFAFA, style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold))
            options.forEach { (text, action) ->
                DialogButton(text, true, Modifier.fillMaxWidth(), action)
            }
            DialogButton(stringResource(Res.string.cancel), false, Modifier.fillMaxWidth(), onDismiss)
        }
    }
}
