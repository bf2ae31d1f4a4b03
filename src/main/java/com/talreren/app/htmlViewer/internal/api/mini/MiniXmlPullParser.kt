/*
 * KtXml's MiniXmlPullParser (org.kobjects.ktxml) behind the project's own XmlPullParser and EventType.
 */
package com.talreren.app.htmlViewer.internal.api.mini

import com.talreren.app.htmlViewer.internal.api.EventType
import com.talreren.app.htmlViewer.internal.api.XmlPullParser

class MiniXmlPullParser(source: CharIterator, relaxed: Boolean, entityResolver: (String) -> String?) : XmlPullParser {
    /**
     * Every member forwards to this library parser; relaxed and entityResolver are passed to it
     * unchanged.
     */
    private val parser = org.kobjects.ktxml.mini.MiniXmlPullParser(source, relaxed = relaxed, entityResolver = entityResolver)
    override val name get() = parser.name
    override val text get() = parser.text
    override val isEmptyElementTag get() = parser.isEmptyElementTag
    override fun getAttributeValue(namespace: String, name: String) = parser.getAttributeValue(namespace, name)
    /**
     * Events map by constant name, so valueOf throws IllegalArgumentException if the library
     * returns a type that EventType does not declare.
     */
    override fun next() = EventType.valueOf(parser.next().name)
    override fun nextToken() = EventType.valueOf(parser.nextToken().name)
}
