/*
 * HTML to AnnotatedString for the CMS pages, FAQ answers and policy texts: KtXmlParser's tags and
 * text build the string (bold, italic, underline, links, line breaks, bullets, HTML's collapsed
 * whitespace). HtmlStyle carries the link styles and the link click listener.
 */
package com.talreren.app.htmlViewer

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.talreren.app.htmlViewer.internal.parser.KtXmlParser

/**
 * The handler below reads only textLinkStyles and linkInteractionListener, both when a closing a
 * tag had an href.
 */
class HtmlStyle(
    val textLinkStyles: TextLinkStyles? = null,
    val indentUnit: TextUnit = 24.sp,
    val isTextAlignmentEnabled: Boolean = true,
    val linkInteractionListener: LinkInteractionListener? = null
)

/**
 * The parser walks html's characters and calls the handler, which appends into its builder; e.g.
 * "<p>Hi <b>you</b></p>" gives "Hi you" with "you" bold and no trailing newline, since a block's
 * break waits for later text.
 */
fun htmlToAnnotatedString(html: String, style: HtmlStyle = HtmlStyle()): AnnotatedString =
    AnnotatedStringHandler(style).also { KtXmlParser(html.iterator()).parse(it) }.builder.toAnnotatedString()

private val HEADINGS = setOf("h1", "h2", "h3", "h4", "h5", "h6")
/**
 * Block tags and headings ask for a line break on open and on close; every other tag, unknown ones
 * included, counts as inline.
 */
private val BLOCKS = HEADINGS + setOf("p", "div", "li", "ul", "ol")

private class AnnotatedStringHandler(private val style: HtmlStyle) : HtmlHandler {
    val builder = AnnotatedString.Builder()
    // The start and href of each open tag; a block's line break waits for the next text or inline tag.
    private val open = ArrayList<Pair<Int, String?>>()
    // Set by a block tag and cleared once a newline is written or skipped, so several blocks in a
    // row still give one newline.
    private var lineBreak = false
    // Starts as a newline so that leading whitespace of the document is dropped.
    private var lastChar = '\n'

    override fun onOpenTag(name: String, attributes: (String) -> String?) {
        if (name in BLOCKS) lineBreak = true else breakLine()
        if (name == "br") append("\n")
        open.add(builder.length to attributes("href"))
        if (name == "li") onText("• ")
    }

    override fun onCloseTag(name: String) {
        // Pops the innermost entry, relying on balanced tags; each style spans from the recorded
        // start to the current end.
        val (start, href) = open.removeAt(open.lastIndex)
        when (name) {
            "b", "strong", in HEADINGS -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, builder.length)
            "i", "em" -> builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, builder.length)
            "u" -> builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, builder.length)
            "a" -> if (href != null) builder.addLink(LinkAnnotation.Url(href, style.textLinkStyles, style.linkInteractionListener), start, builder.length)
        }
        if (name in BLOCKS) lineBreak = true
    }

    override fun onText(text: String) {
        var collapsed = text.replace(Regex("\\s+"), " ")
        // E.g. " a \n b" collapses to " a b", and to "a b" after a space, a newline or a pending
        // break; whitespace-only text then becomes empty and returns without flushing the break.
        if (lineBreak || lastChar == ' ' || lastChar == '\n') collapsed = collapsed.removePrefix(" ")
        if (collapsed.isEmpty()) return
        breakLine()
        append(collapsed)
    }

    private fun breakLine() {
        // The length check keeps a break from opening the text.
        if (lineBreak && builder.length > 0) append("\n")
        lineBreak = false
    }

    private fun append(text: String) {
        builder.append(text)
        lastChar = text.last()
    }
}

object HtmlConverter {
    fun htmlToAnnotatedString(html: String) = com.talreren.app.htmlViewer.htmlToAnnotatedString(html)
}
