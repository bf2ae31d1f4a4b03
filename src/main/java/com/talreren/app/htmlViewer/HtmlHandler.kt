/*
 * The callbacks an HtmlParser makes: balanced open tags (attributes read by name while the tag is
 * open), close tags and text.
 */
package com.talreren.app.htmlViewer

interface HtmlHandler {
    fun onOpenTag(name: String, attributes: (String) -> String?)
    fun onCloseTag(name: String)
    fun onText(text: String)
}

interface HtmlParser {
    fun parse(handler: HtmlHandler)
}
