/*
 * The rows of the category details list: the vendor cards (a tap opens the vendor's details), the
 * offers heading, the empty-offers row and the offer cards (a locked offer asks for an upgrade
 * through the shared alert message; the heart toggles the favourite and reloads the category).
 */
package com.talreren.app.mainScreen.subScreens.categoryDetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.common.promotionUI.OfferUIFullWidth
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.subScreens.categotry.CategoriesVM
import com.talreren.app.mainScreen.subScreens.home.productTopHeading
import com.talreren.app.models.category.CategoryVendorItem
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor

/**
 * Both give a null content type for every index, meaning the lazy list treats these rows as
 * untyped. They are separate values, so either can be changed without touching the other.
 */
val vendorContentType: (Int) -> Any? = { null }
val offerContentType: (Int) -> Any? = { null }

@Composable
fun vendorsSectionFooter() {
    // Gap left after the last vendor row, before the offers heading.
    Spacer(modifier = Modifier.height(15.dp))
}

/**
 * Returns an item lambda that indexes straight into vendors. The items count it is used with must
 * not exceed vendors.size, or the lookup throws. A tap routes to the vendor details with the id,
 * or its handleNull fallback when null.
 */
fun vendorContent(
    vendors: List<CategoryVendorItem>,
    dashboardRoutes: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    SingleVendorItem(PaddingValues(start = 12.dp, end = 12.dp, bottom = 12.dp), vendors[index]) {
        dashboardRoutes(DashboardSubScreen.CompanyDetailsScreen.createRoute(it.id.handleNull()))
    }
}

@Composable
fun offersHeader() {
    Spacer(modifier = Modifier.height(13.dp))
    Box(modifier = Modifier.padding(horizontal = 13.dp)) {
        // The heading is drawn with false as its first argument and a click handler that does
        // nothing. The Spacers give 13dp above it and 15dp below it.
        productTopHeading(false, textStyle = bold(TextSize16()), name = "Offers in this Category") {}
    }
    Spacer(modifier = Modifier.height(15.dp))
}

@Composable
fun noOffersItem() {
    Text("No offers available", modifier = Modifier.fillMaxWidth().padding(horizontal = 13.dp), color = hintTextColor, style = TextSize15())
}

/**
 * Like vendorContent, the index must be within offers. An offer counts as locked only when
 * isLocked is exactly "1". Then setting alertMessage.value raises the shared alert, and for any
 * other value this callback does nothing. The favourite toggle goes through CategoriesVM, and its
 * completion reloads this category's details with categoryId.
 */
fun offerContent(
    offers: List<SinglePromotionOffer>,
    dashboardRoutes: (String) -> Unit,
    categoriesVM: CategoriesVM,
    categoryDetailVM: CategoryDetailVM,
    categoryId: String,
    alertMessage: MutableState<String>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    OfferUIFullWidth(
        PaddingValues(start = 12.dp, end = 12.dp, bottom = 15.dp),
        offers[index],
        { if (it.isLocked == "1") alertMessage.value = "Please upgrade your membership" },
        { categoriesVM.toggleFavourite(it.id.handleNull()) { categoryDetailVM.getCategoryDetails(categoryId) } }
    )
}
