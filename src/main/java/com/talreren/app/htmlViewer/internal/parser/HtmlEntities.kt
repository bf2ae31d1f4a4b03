/*
 * HTML's named entities beyond XML's five (amp, lt, gt, quot, apos) and numeric references, which
 * the pull parser resolves itself.
 */
package com.talreren.app.htmlViewer.internal.parser

internal object HtmlEntities {
    val entityResolver: (String) -> String? = mapOf(
        "nbsp" to "\u00a0", "copy" to "©", "reg" to "®", "trade" to "™", "hellip" to "…", "mdash" to "—",
        "ndash" to "–", "lsquo" to "‘", "rsquo" to "’", "ldquo" to "“", "rdquo" to "”", "bull" to "•",
        "middot" to "·", "laquo" to "«", "raquo" to "»", "euro" to "€", "pound" to "£"
    )::get
}
