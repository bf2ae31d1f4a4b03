/*
 * Key function that returns null for every item, whatever it is.
 */
package com.talreren.app.mainScreen.subScreens.home

object ItemsKeyNull : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
