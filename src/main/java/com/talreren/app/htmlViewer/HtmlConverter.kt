/*
 * HTML to AnnotatedString for the CMS pages, FAQ answers and policy texts, on Compose's own
 * AnnotatedString.fromHtml: HtmlStyle carries the link styles and the link click listener.
 */
package com.talreren.app.htmlViewer

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class HtmlStyle(
    val textLinkStyles: TextLinkStyles? = null,
    val indentUnit: TextUnit = 24.sp,
    val isTextAlignmentEnabled: Boolean = true,
    val linkInteractionListener: LinkInteractionListener? = null
)

fun htmlToAnnotatedString(html: String, style: HtmlStyle = HtmlStyle()): AnnotatedString =
    AnnotatedString.fromHtml(html, style.textLinkStyles, style.linkInteractionListener)

object HtmlConverter {
    fun htmlToAnnotatedString(html: String) = com.talreren.app.htmlViewer.htmlToAnnotatedString(html)
}
