/*
 * A parse failure whose message ends with the position; line and column default to -1.
 */
package com.talreren.app.htmlViewer.internal.api

class XmlPullParserException(
    message: String,
    positionDescription: String,
    val lineNumber: Int = -1,
    val columnNumber: Int = -1
) : RuntimeException(message + "\nPosition: " + positionDescription)
