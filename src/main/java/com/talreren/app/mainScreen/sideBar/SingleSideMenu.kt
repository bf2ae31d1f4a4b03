/*
 * A side-menu entry with its title, target route and an integer type that defaults to 0.
 */
package com.talreren.app.mainScreen.sideBar

data class SingleSideMenu(
    val title:String,
    val newScreenRoute:String,
    var type:Int = 0
)
