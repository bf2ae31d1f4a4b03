/*
 * Lists the two view tabs, list and map, with the title each one shows.
 */
package com.talreren.app.mainScreen.subScreens.categotry

enum class TabType( val title: String) {
    listTab("List View"), mapTab("Map View")
}
