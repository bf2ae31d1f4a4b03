/*
 * Turns a character stream into balanced open-tag, close-tag and text callbacks by pulling tokens
 * from a relaxed parser that resolves HTML entities. Open tags are lowercased and stacked, and
 * void tags close at once. An end tag closes every open tag above its match, and tags still open
 * at the end of input are closed innermost first.
 */
package com.talreren.app.htmlViewer.internal.parser

import com.talreren.app.htmlViewer.HtmlHandler
import com.talreren.app.htmlViewer.HtmlParser
import com.talreren.app.htmlViewer.internal.api.EventType
import com.talreren.app.htmlViewer.internal.api.XmlPullParser
import com.talreren.app.htmlViewer.internal.api.mini.MiniXmlPullParser
import kotlin.collections.CharIterator

internal class KtXmlParser(private val html: CharIterator) : HtmlParser {

    override fun parse(handler: HtmlHandler) {
        val parser: XmlPullParser = MiniXmlPullParser(html, relaxed = true, entityResolver = HtmlEntities.entityResolver)
        // Attributes are read from the parser when the lambda is called, so the handler must read
        // them inside onOpenTag, before the next token.
        val attributes: (String) -> String? = {
            parser.getAttributeValue("", it)
        }
        val tagStack = ArrayList<String>()
        while (true) {
            when (parser.nextToken()) {
                EventType.START_TAG -> {
                    val tagName = parser.name.lowercase()
                    handler.onOpenTag(tagName, attributes)
                    when (tagName) {
                        // Void elements are closed at once and never pushed onto the stack.
                        "br", "img", "hr" -> {
                            handler.onCloseTag(tagName)
                            // A self-closing form produces its own end-tag event, and skipping it
                            // keeps the END_TAG branch from emitting a second br.
                            if (parser.isEmptyElementTag) parser.next()
                        }
                        else -> tagStack.add(tagName)
                    }
                }
                EventType.END_TAG -> {
                    val tagName = parser.name
                    // A lone </br> still produces a full br open and close pair.
                    if (tagName.equals("br", ignoreCase = true)) {
                        // Emulate a real tag.
                        handler.onOpenTag("br", EMPTY_ATTRIBUTES)
                        handler.onCloseTag("br")
                    } else {
                        // Example: with the stack [div, p, b], </p> finds index 1 and closes b and
                        // then p, leaving [div]. An unmatched end tag is dropped.
                        val index = tagStack.indexOfLast { it.equals(tagName, ignoreCase = true) }
                        if (index != -1 && index < tagStack.size) {
                            for (i in tagStack.lastIndex downTo index) {
                                handler.onCloseTag(tagStack.removeAt(i))
                            }
                        }
                    }
                }
                EventType.TEXT, EventType.ENTITY_REF -> {
                    handler.onText(parser.text)
                }
                // Whitespace-only runs become a single space.
                EventType.IGNORABLE_WHITESPACE -> {
                    handler.onText(" ")
                }
                EventType.END_DOCUMENT -> {
                    for (i in tagStack.lastIndex downTo 0) {
                        handler.onCloseTag(tagStack[i])
                    }
                    return
                }
                else -> {
                    // Ignore comments, DOC declarations, etc.
                }
            }
        }
    }

    companion object {
        private val EMPTY_ATTRIBUTES: (String) -> String? = { null }
    }
}
