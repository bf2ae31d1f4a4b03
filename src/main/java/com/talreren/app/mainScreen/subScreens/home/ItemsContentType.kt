/*
 * Turns an item content-type function into an index-based one by reading items[index]; the result
 * may be null.
 */
package com.talreren.app.mainScreen.subScreens.home

class ItemsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
