/*
 * One page of the intro carousel: the picture, the title (with the first page's red sub title
 * after it, "Welcome to RennoDor") and the description under it.
 */
package com.talreren.app.authFlow.intro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.white
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.redEC1313
import org.jetbrains.compose.resources.painterResource

/**
 * Stateless: it draws whatever IntroPage it is handed, so the caller decides which page is
 * current.
 */
@Composable
fun IntroPageContent(page: IntroPage) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The picture spans the full width at a fixed 260dp height, and the page title doubles as
        // its content description.
        Image(
            painter = painterResource(page.imageRes),
            contentDescription = page.title,
            modifier = Modifier.fillMaxWidth().height(260.dp)
        )
        Spacer(Modifier.height(24.dp))
        // Title and sub title are one annotated Text, so they wrap and centre as a single line of
        // text.
        Text(
            text = buildAnnotatedString {
                append(page.title)
                // The span changes only the colour, so the sub title keeps the size 22 bold style
                // of the title.
                withStyle(SpanStyle(color = redEC1313)) { append(page.subTitle) }
            },
            color = white,
            style = TextSize22().bold(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(12.dp))
        // The description sits 12dp under the title, centred, in the hint colour at size 14.
        Text(page.desc, color = hintTextColor, style = TextSize14(), textAlign = TextAlign.Center)
    }
}
