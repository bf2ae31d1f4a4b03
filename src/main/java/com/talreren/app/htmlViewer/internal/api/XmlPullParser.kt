/*
 * The part of the KtXml pull parser's api that KtXmlParser reads: the current token's name, text
 * and attributes, and the next token.
 */
package com.talreren.app.htmlViewer.internal.api

interface XmlPullParser {
    val name: String
    val text: String
    val isEmptyElementTag: Boolean
    fun getAttributeValue(namespace: String, name: String): String?
    fun next(): EventType
    fun nextToken(): EventType
}
