/*
 * Names the kinds of token a pull parser reports, from document boundaries to tags, text and
 * declarations.
 */
package com.talreren.app.htmlViewer.internal.api

enum class EventType {
    START_DOCUMENT,
    END_DOCUMENT,
    START_TAG,
    END_TAG,
    TEXT,
    CDSECT,
    ENTITY_REF,
    IGNORABLE_WHITESPACE,
    PROCESSING_INSTRUCTION,
    COMMENT,
    DOCDECL,
    XML_DECL,
}
