/*
 * Shared Compose helpers and string extensions used across screens. The toolbar buttons wrap an
 * image in a clipped, tappable Box. The text composables build an annotated string in which each
 * link span sits between pushStringAnnotation and pop, and ClickableText then looks up the tag at
 * the tapped offset to decide which fixed code string goes to the callback. The two grid
 * composables split a list into rows of perRow items and pad a short last row with weighted
 * spacers. The remaining extensions split slot names, strip AM/PM markers and turn an ISO-8601
 * timestamp into a relative "ago" label; nothing here holds state between calls.
 */
package com.talreren.app.common.extensionFunctions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talreren.app.authFlow.cmsPages.CMS_DonationPartner
import com.talreren.app.authFlow.cmsPages.CMS_Marketing_rules
import com.talreren.app.authFlow.cmsPages.CMS_Privacy_Policy
import com.talreren.app.authFlow.cmsPages.CMS_Terms_Conditions
import com.talreren.app.common.LocalNetworkImageToolbar
import com.talreren.app.common.roundedShapeForInput
import com.talreren.app.common.bottomSheets.SingleOptionModel
import com.talreren.app.common.smallWidget.createdAtLocalDate
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.theme.FustatFontFamily
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.black5d5b58
import com.talreren.app.theme.blackColor510_30
import com.talreren.app.theme.inputBorderColorActive
import kotlinx.datetime.TimeZone
import kotlin.text.Regex
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Circular tappable icon button. The clip comes after the caller's modifier, so any size the
 * caller passes is clipped to a circle and the click ripple stays inside it; a custom modifier
 * replaces the default 40dp size entirely.
 */
@Composable
fun TopButtonWithBackground(
    modifier : Modifier = Modifier.size(40.dp),
    drawableResource: DrawableResource,
    callback: () -> Unit
) {
    Box(modifier = modifier
        .clip(CircleShape)
        .clickable { callback() }, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(resource = drawableResource),
            contentDescription = "Event Back image"
        )
    }
}
/**
 * Circular tappable button that shows the network image at urlStr, cropped to fill, in place of a
 * drawable. The inner image gets a bare Modifier, so its bounds come from the Box's clip and size.
 */
@Composable
fun TopButtonWithBackground2(
    urlStr : String = "",
    modifier  : Modifier = Modifier.size(40.dp),
    drawableResource: DrawableResource, callback: () -> Unit
) {
    Box(modifier  .clip(CircleShape)
        .clickable { callback() }, contentAlignment = Alignment.Center) {
        LocalNetworkImageToolbar(modifier = Modifier, url = urlStr.handleNull(), contentScale = ContentScale.Crop)
    }
}
/**
 * Same as TopButtonWithBackground, except the clip uses roundedShapeForInput instead of a circle.
 */
@Composable
fun TopButtonWithBackground3(
    modifier : Modifier = Modifier.size(40.dp),
    drawableResource: DrawableResource, callback: () -> Unit
) {

    Box(modifier = modifier
        .clip(roundedShapeForInput)
        .clickable { callback() }, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(resource = drawableResource),
            contentDescription = "Event Back image"
        )
    }
}
/**
 * Two-line legal text with two tappable spans, Terms of Service and Privacy Policy, each reporting
 * its own fixed code string to callback.
 */
@Composable
fun TermsText(callback: (String) -> Unit) {
    // Define the base text that will be displayed
    val annotatedText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = black5d5b58,
                fontWeight = FontWeight.Light,
                fontFamily = FustatFontFamily()
            )
        ) {
            append("By continuing you agree to our ")
        }
        // Hyperlink for Terms of Use
        pushStringAnnotation(tag = "TERMS_OF_USE", annotation = "")
        // One font family instance is shared by both link spans, while each plain span creates its
        // own.
        val fontFamily = FustatFontFamily()
        withStyle(
            SpanStyle(
                color = inputBorderColorActive,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        ) {
            append("Terms of Service.")
        }
        // pop closes the TERMS_OF_USE range so that only "Terms of Service." is tappable as terms.
        // Without it, the newline and the following plain text would also report the terms code.
        pop()  // Pop the Terms of Use annotation

        // Add the rest of the text after the hyperlink
        append('\n')

        withStyle(
            SpanStyle(
                color = black5d5b58,
                fontWeight = FontWeight.Light,
                fontFamily = FustatFontFamily()
            )
        ) {
            append("Brightmart services are subject to our ")
        }
        // Hyperlink for Privacy Policy
        pushStringAnnotation(tag = "PRIVACY_POLICY", annotation = "")
        // The PRIVACY_POLICY range includes the trailing space after "Privacy Policy", so a tap
        // just past the last letter still counts as this link.
        withStyle(
            SpanStyle(
                color = inputBorderColorActive,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        ) {
            append("Privacy Policy ")
        }
        pop()  // Pop the Privacy Policy annotation



    }
    Box(modifier  = Modifier,contentAlignment = Alignment.Center)
    {
        // getStringAnnotations with start and end both equal to offset returns the annotations
        // whose range covers that character. The two ranges never overlap, so one tap fires at
        // most one callback, and a tap on plain text fires none. For example, the opening text is
        // 31 characters long, so offsets 31 to 47 fall on "Terms of Service." and report "6".
        ClickableText(
            text = annotatedText,
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "TERMS_OF_USE", start = offset, end = offset)
                    .firstOrNull()?.let {
                        // The callback receives a literal code string, not the annotation value,
                        // which is always empty here.
                        callback(CMS_Terms_Conditions)
                    }
                annotatedText.getStringAnnotations(tag = "PRIVACY_POLICY", start = offset, end = offset)
                    .firstOrNull()?.let {
                        callback(CMS_Privacy_Policy)
                    }
            },
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            style = TextSize14().copy(color = black5d5b58)
        )
    }

}





/**
 * Single-sentence consent text in which only "Marketplace Rules." is tappable. It fills the
 * available width and has no centering Box, unlike the other text blocks.
 */
@Composable
fun UploadImagesText(callback: (String) -> Unit) {
    val annotatedText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = black5d5b58,
                fontWeight = FontWeight.Light,
                fontFamily = FustatFontFamily()
            )
        ) {
            append("I agree with the ")
        }
        // Hyperlink for Marketing
        pushStringAnnotation(tag = "MARKETING", annotation = "")
        withStyle(
            SpanStyle(
                color = inputBorderColorActive,
                fontWeight = FontWeight.Normal,
                fontFamily = FustatFontFamily()
            )
        ) {
            append("Marketplace Rules.")
        }
        pop()  // Pop the Marketing annotation
    }

    // A tap outside the MARKETING range does nothing; a tap inside it reports "69".
    ClickableText(
        text = annotatedText,
        onClick = { offset ->
            annotatedText.getStringAnnotations(tag = "MARKETING", start = offset, end = offset)
                .firstOrNull()?.let {
                    callback(CMS_Marketing_rules)
                }
        },
        modifier = Modifier.fillMaxWidth(),
        style = TextSize14().copy(color = black5d5b58)
    )
}
/**
 * Consent text for post creation with Terms & Conditions and Privacy Policy links. It reports the
 * same codes as TermsText, "6" for terms and "5" for privacy.
 */
@Composable
fun CreatePostTermsText(callback: (String) -> Unit) {
    val annotatedText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = blackColor510_30,
                fontWeight = FontWeight.Light,
                fontFamily = FustatFontFamily()
            )
        ) {
            append("I agree to Brightmart’s ")
        }
        pushStringAnnotation(tag = "TERMS_OF_USE", annotation = "")
        // This link style sets no fontFamily, so a null font family falls back to the family in
        // the TextSize14 base style passed to ClickableText.
        withStyle(
            SpanStyle(
                color = inputBorderColorActive,
                fontWeight = FontWeight.Normal,

            )
        ) {
            append("Terms & Conditions.")
        }
        pop()  // Pop the Terms of Use annotation

        // Regular Text
        withStyle(
            SpanStyle(
                color = blackColor510_30,
                fontWeight = FontWeight.Light,
                fontFamily = FustatFontFamily()
            )
        ) {
            // The leading space separates this sentence from the terms link, which ends in a
            // period with no space after it.
            append(" All Brightmart services are subject to Brightmart ")
        }

        // Hyperlink for Privacy Policy
        pushStringAnnotation(tag = "PRIVACY_POLICY", annotation = "")
        withStyle(
            SpanStyle(
                color = inputBorderColorActive,
                fontWeight = FontWeight.Normal,
            )
        ) {
            append("Privacy Policy.")
        }
        pop()  // Pop the Privacy Policy annotation
    }



    Box(modifier  = Modifier,contentAlignment = Alignment.Center)
    {
        ClickableText(
            text = annotatedText,
            onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag = "TERMS_OF_USE",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    callback(CMS_Terms_Conditions)
                }
                annotatedText.getStringAnnotations(
                    tag = "PRIVACY_POLICY",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // Handle the privacy policy click
                    callback(CMS_Privacy_Policy)
                }
            },
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            style = TextSize14().copy(color = blackColor510_30)
        )
    }

}
/**
 * Renders CreatePostTermsText with a no-op callback, so taps on its links do nothing.
 */
@Composable
fun CreatePostDonationProcessCheckPreview() {
    CreatePostTermsText { }
}

/**
 * Donation consent text. appendLine ends the first sentence with a newline, so both links appear
 * on a second line. Both links report the same code, "27", so either tap behaves the same to the
 * caller.
 */
@Composable
fun CreatePostDonationProcessCheck(callback: (String) -> Unit) {
    val annotatedText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = blackColor510_30,
                fontWeight = FontWeight.Light,
                fontFamily = FustatFontFamily()
            )
        ) {
            appendLine("If your item doesn’t sell, you agree that Brightmart can donate it to charity on your behalf.")
        }
        pushStringAnnotation(tag = "LearnMore", annotation = "")
        val fontFamily = FustatFontFamily()
        withStyle(
            SpanStyle(
                color = inputBorderColorActive,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        ) {
            append("Learn more")
        }
        pop()  // Pop the Learn more annotation
        withStyle(
            SpanStyle(
                color = blackColor510_30,
                fontWeight = FontWeight.Light,
                fontFamily = FustatFontFamily()
            )
        ) {
            // This plain span starts with two spaces, which set the gap after "Learn more".
            append("  about our ")
        }
        pushStringAnnotation(tag = "donationProcess", annotation = "")
        // Hyperlink for donation partners
        withStyle(
            SpanStyle(
                color = inputBorderColorActive,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        ) {
            append("donation partners here.")
        }
        pop()  // Pop the donation partners annotation



    }



    Box(modifier  = Modifier,contentAlignment = Alignment.Center)
    {
        // Each tag range is checked independently at the tapped offset. The ranges are disjoint,
        // so a single tap calls back at most once, even though both ranges send the same value.
        ClickableText(
            text = annotatedText,
            onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag = "LearnMore",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    callback(CMS_DonationPartner)
                }
                annotatedText.getStringAnnotations(
                    tag = "donationProcess",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // Handle the donation partners click
                    callback(CMS_DonationPartner)
                }
            },
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            style = TextSize14().copy(color = blackColor510_30)
        )
    }

}
/**
 * Chooses the end shape of a progress bar from a fraction. At 1f or more the bar is full and gets
 * square corners; below that only the end corners are rounded, at 50 percent of size. For example,
 * 0.4f gives a rounded right end and 1f a square one; NaN fails the comparison and is rounded.
 */
fun Float.getHorizontalProgressRoundEnd(): RoundedCornerShape = if(this>=1f) RoundedCornerShape(0)
else RoundedCornerShape(topEndPercent = 50,bottomEndPercent = 50)

/**
 * Lays out allItems as rows of perRow. perRow must be positive, because chunked throws on zero or
 * less. With 7 items and perRow 3, the rows hold 3, 3 and 1 items, and the last row gets 2 spacers
 * of weight 1. Columns line up with full rows only when content also gives each item
 * Modifier.weight(1f), since the spacers share leftover space by weight.
 */
@Composable
fun <T> NestedGridList(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp),
    allItems : List<T>,
    perRow: Int = 3,
    itemSpacing: Dp = 8.dp,
    content: @Composable RowScope.(T,() -> Unit) -> Unit,
    clicked: (T) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
        horizontalAlignment  = Alignment.CenterHorizontally
    ) {
        allItems.chunked(perRow).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                rowItems.forEach { item ->
                    content(item){clicked(item)}
                }
                // Fill missing cells if the last row isn't full
                repeat(perRow - rowItems.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
/**
 * Same layout as NestedGridList, but horizantal sets the gap between cells in a row and verticcal
 * sets the gap between rows. The same positive perRow and weighted-content rules apply.
 */
@Composable
fun <T> NestedGridListSeperateSpace(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp),
    allItems : List<T>,
    perRow: Int = 3,
    horizantal: Dp = 8.dp,
    verticcal: Dp = 8.dp,
    content: @Composable RowScope.(T,() -> Unit) -> Unit,
    clicked: (T) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(verticcal),
        horizontalAlignment  = Alignment.CenterHorizontally
    ) {
        allItems.chunked(perRow).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(horizantal)
            ) {
                rowItems.forEach { item ->
                    content(item){clicked(item)}
                }
                // Fill missing cells if the last row isn't full
                repeat(perRow - rowItems.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Returns the part of name before the first " - ", for example "9:00 AM - 10:00 AM" gives "9:00
 * AM". A name with no separator comes back whole, and a null name gives "". get(0) cannot fail,
 * because split always returns at least one element.
 */
fun SingleOptionModel.getSlotFrom(): String {
   return this.name?.split(" - ")?.get(0).orEmpty()
}
/**
 * Returns the second " - " part, or "" when the name is null or has no separator. With more than
 * one separator, only the text between the first and second is returned.
 */
fun SingleOptionModel.getSlotTo(): String {
    return this.name?.split(" - ")?.getOrNull(1).orEmpty()
}

/**
 * Removes each AM/PM marker in the listed cases together with the whitespace around it, then
 * trims. For example, "10:30 PM" becomes "10:30". Mixed case such as "Am" is not matched and is
 * kept.
 */
fun String.normalizeTime(): String {
    return replace(Regex("\\s*(AM|PM|am|pm)\\s*"), "")
        .trim()
}
/**
 * Parses the receiver as an ISO-8601 instant and returns "" if parsing throws. Otherwise it picks
 * the first matching bucket from minutes, hours and days up to a week. A timestamp in the future
 * gives a negative duration, which is under one minute, so it shows "Just Now".
 */
@OptIn(ExperimentalTime::class)
fun String.formatAsTimeAgoString(
    timeZone: TimeZone = TimeZone.UTC
): String {
    val pastInstant = try { Instant.parse(this) } catch (e: Exception) { return  "" }
    val now = Clock.System.now()

    // Worked example: 90 minutes ago fails the under-60-minutes check but passes under-24-hours.
    // inWholeHours truncates that to 1, which gives "1 hour ago".
    val duration = now - pastInstant
    return when {
        duration < 1.minutes -> "Just Now"
        duration < 60.minutes -> {
            val minutes = duration.inWholeMinutes
            if (minutes == 1L) LocalStringFile("%d minute ago",minutes.toInt()) else LocalStringFile("%d minutes ago",minutes.toInt())
        }

        duration < 24.hours -> {
            val hours = duration.inWholeHours
            if (hours == 1L) LocalStringFile("%d hour ago",hours.toInt()) else LocalStringFile("%d hours ago",hours.toInt())
        }

        // A gap of 6 days 23 hours truncates to "6 days ago", while exactly 7 days falls through
        // to the date branch.
        duration < 7.days -> {
            val days = duration.inWholeDays
            if (days == 1L) LocalStringFile("%d day ago",days.toInt()) else LocalStringFile("%d days ago",days.toInt())
        }

        else -> {
            // At a week or older, the label is the date text from createdAtLocalDate for the same
            // raw string, prefixed with "on".
            val date = this.createdAtLocalDate()
            "on $date"
        }
    }
}
/**
 * Replaces every "%d" in orignal with the decimal value; no other format specifiers are handled.
 * For example, ("%d minutes ago", 5) gives "5 minutes ago".
 */
fun LocalStringFile(orignal : String,value : Int) : String {
    return orignal.replace("%d", value.toString())
}
