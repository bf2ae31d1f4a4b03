/*
 * Callback contract for a side bar: navigation takes a route string, and both methods do nothing
 * by default.
 */
package com.talreren.app.common.bottomSheets

interface SideBarCommonInterface {
    fun moveNextScreen(route:String){}
    fun closeSheet() {}
}
