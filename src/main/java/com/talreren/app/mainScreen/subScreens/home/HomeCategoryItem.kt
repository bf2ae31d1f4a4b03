/*
 * One card of the home screen's "Browse Categories" row: the category grid's card, a tap handled
 * by CategoryClickAction (login prompt, upgrade message when locked, else category details).
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.categotry.lockCategoryItem
import com.talreren.app.models.category.CategoryItem
import com.talreren.app.models.home.HomeStaticResponse

@Composable
fun categoryItem(
    category: List<HomeStaticResponse.Category>,
    index: Int,
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
    alertMessage: MutableState<String>
) {
    val item = category[index]
    lockCategoryItem(CategoryItem(item.id, item.title, item.imageUrl, item.isLocked), Modifier.width(130.dp).height(120.dp)) {
        CategoryClickAction(sharedPreferenceManager, dashboardViewModel, item, dashboardRoutes, alertMessage)()
    }
}
