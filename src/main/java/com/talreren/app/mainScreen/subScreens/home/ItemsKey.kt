/*
 * Turns an item key function into an index-based one by reading items[index]; an out-of-range
 * index throws.
 */
package com.talreren.app.mainScreen.subScreens.home

class ItemsKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
