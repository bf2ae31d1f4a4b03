/*
 * The app's message dialogs, drawn as a dark card over a dimmed screen like the dialogs in
 * common/dialogue. AlertMessageDialog answers a yes/no question through onClick (true for the
 * positive button). AlertMessageDialog2 reports to a BottomSheetCommonInterface: the positive
 * button calls moveNextScreen, the negative button closeSheet, and back or a tap outside
 * moveBackScreen. A button without a title is not shown.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.textColorFAFAFA

/**
 * All three MessageCard callbacks fold into one Boolean. Back and an outside tap report false,
 * exactly like the negative button, so the caller cannot tell them apart. There is no subtitle.
 */
@Composable
fun AlertMessageDialog(
    title: String?,
    message: String?,
    positiveBtnTxt: String?,
    negativeBtnTxt: String?,
    onClick: (Boolean) -> Unit
) {
    MessageCard(title, message, null, positiveBtnTxt, negativeBtnTxt,
        onPositive = { onClick(true) }, onNegative = { onClick(false) }, onDismiss = { onClick(false) })
}

/**
 * Every text parameter defaults to null. A call with only the interface draws an empty card with
 * no buttons, and the only way out is dismissal, which calls moveBackScreen.
 */
@Composable
fun AlertMessageDialog2(
    title: String? = null,
    message: String? = null,
    subTitle: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    bottomSheetCommonInterface: BottomSheetCommonInterface
) {
    MessageCard(title, message, subTitle, positiveText, negativeText,
        onPositive = { bottomSheetCommonInterface.moveNextScreen() },
        onNegative = { bottomSheetCommonInterface.closeSheet() },
        onDismiss = { bottomSheetCommonInterface.moveBackScreen() })
}

/**
 * MessageCard is the shared renderer, and internal so that APIExceptionHandleDialog in this
 * package can use it too. Each text appears only when it is non-null, always in the order title,
 * message, subtitle.
 */
@Composable
internal fun MessageCard(
    title: String?,
    message: String?,
    subTitle: String?,
    positiveText: String?,
    negativeText: String?,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    onDismiss: () -> Unit
) {
    // With the default dialog properties, onDismissRequest fires for both the back button and a
    // tap outside the card.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth()
                .background(black171717, RoundedCornerShape(12.dp))
                .border(1.dp, black1F1F1F, RoundedCornerShape(12.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            title?.let { Text(it, color = textColorFAFAFA, style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold), textAlign = TextAlign.Center) }
            message?.let { Text(it, color = textColorFAFAFA, style = TextStyle(fontSize = 15.sp), textAlign = TextAlign.Center) }
            subTitle?.let { Text(it, color = hintTextColor, style = TextStyle(fontSize = 13.sp), textAlign = TextAlign.Center) }
            // The button row is always laid out. With both button texts null it is empty but still
            // adds its 8dp top padding and the column spacing.
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The negative button sits left of the positive one. Both use weight 1f, so two
                // buttons split the width equally and a single button fills it.
                negativeText?.let { DialogButton(it, false, Modifier.weight(1f), onNegative) }
                positiveText?.let { DialogButton(it, true, Modifier.weight(1f), onPositive) }
            }
        }
    }
}

/**
 * A filled button uses primaryColor for both fill and border. An outlined button uses black171717
 * fill with a strokeColor262626 border. SourceChooser reuses this function too.
 */
@Composable
internal fun DialogButton(text: String, filled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the click ripple stay
    // inside the rounded 6dp corners.
    Box(
        modifier.height(44.dp).clip(RoundedCornerShape(6.dp))
            .background(if (filled) primaryColor else black171717)
            .border(1.dp, if (filled) primaryColor else strokeColor262626, RoundedCornerShape(6.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = textColorFAFAFA, style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold))
    }
}
