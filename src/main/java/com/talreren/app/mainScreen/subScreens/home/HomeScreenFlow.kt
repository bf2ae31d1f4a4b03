/*
 * Builds the home screen. On first entry it refreshes the profile and loads home offers and
 * categories through HomeViewModel, then shows them in a pull-to-refresh list. Tapping a category
 * product or a product in an offer section first writes the selection into
 * SharedPreferenceManager: a click-source tag, the product id and a JSON form of
 * RelatedProductModel data. Only after those writes does it route to ProductInSalePrice. A local
 * message string controls a two-button alert, and every button action on that alert clears the
 * message.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.network.NetworkLogs
import com.talreren.app.theme.bgColor121212
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.koinInject
import unnamed.AlertMessageDialog2

// Home screen: refreshes the profile and home data, shows the refreshable home list
// and an alert dialog while an alert message is set.
@Composable
fun LaunchHomeScreenFlow(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    // Koin provides this instance. The click handlers below write the click source, the selected
    // product id and the serialized product data into it.
    val sharedPreferenceManager:SharedPreferenceManager=koinInject()
    val userModel:UserViewModel= koinViewModel()
    // Logs only whether an access token exists, as "present" or "null", and never the token value.
    // It sits in the composable body, so it runs on every recomposition.
    NetworkLogs(
        "CheckParam",
        "LaunchHomeScreenFlow AccessToken ${if (sharedPreferenceManager?.getAccessToken() != null) "present" else "null"}"
    )
    // An empty string means no dialog is shown. remember keeps the value across recompositions but
    // not across leaving composition.
    val alertMessageDelegate = remember {
        mutableStateOf("")
    }
    val homeVM: HomeViewModel = koinViewModel()

    // The loop below iterates sections directly, while category is null-checked before use.
    val sections = homeVM.homeOffers
    val category = homeVM.homeCategories

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition. The profile refresh is started before the offers and home-data fetches.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile();
        homeVM.fetchHomeOffers()
        homeVM.fetchHomeData()
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(bgColor121212),
        contentAlignment = Alignment.TopStart
    ) {

        // The second argument is the pull-to-refresh action. It reloads home data first and then
        // offers, which is the reverse of the initial load order. The third argument does nothing.
        BaseListWithRefresh(homeVM, {
            homeVM.fetchHomeData()
            homeVM.fetchHomeOffers()
        }, {



        }) {

            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(bottom = 30.dp)
            ) {

                // The category block is one lazy item and is emitted only when category is
                // non-null.
                item {
                    if (category != null) {
                        HomeSections(dashboardViewModel,category,dashboardRoutes,{
                        productID->
                            sharedPreferenceManager.homeListingClick="home"

                            // Only the tapped product is converted here. A null isFavourite
                            // becomes false, and a null image list turns into the text "null"
                            // through toString.
                            val model=RelatedProductModel(
                                productId = productID.id.toString(),
                                productName = productID.productName,
                                userId = productID.userId?.id.toString(),
                                productImage = productID.productImage?.get(0)?.url.toString(),
                                userImage = "",
                                minimumAmount = productID.minimumAmount.toString(),
                                maximumAmount = productID.maximumAmount.toString(),
                                productAddress = productID.productAddress,
                                productLatitude = productID.latitude.toString(),
                                productLongitude = productID.longitude.toString(),
                                userIsFavourite = productID.isFavourite ?:false
                            )
                            sharedPreferenceManager.productID=productID.id.toString()
                            // Stores a single JSON object. The section handler below stores a JSON
                            // array under the same key.
                            sharedPreferenceManager.relatedProductList= Gson().toJson(model)
                            dashboardRoutes(DashboardSubScreen.ProductInSalePrice.route)
                        })
                    }
                }

                // Adds one lazy item per section. A section whose viewAllProducts is null still
                // gets an item, but that item draws nothing.
                for (section in sections) {
                    item {
                        // A section with null products falls back to an empty list, so HomeSection
                        // always receives a list.
                        val array = section?.products ?: arrayListOf()
                        section.viewAllProducts?.let {
                            HomeSection(
                                "${section.name}",
                                it,
                                array,
                                dashboardRoutes,
                                section,
                                onProductClick = { index, _section, it1 ->
                                    sharedPreferenceManager.homeListingClick="home"
                                    val productList: ArrayList<RelatedProductModel> = arrayListOf()
                                    var index=0
                                    section.products?.forEach {
                                        // Every product in the section is converted, so the whole
                                        // section is serialized, not just the tapped product.
                                        val model=RelatedProductModel(
                                            productId = it.id.toString(),
                                            productName = it.productName,
                                            userId = it.userId.toString(),
                                            productImage = it.productImage?.get(0)?.url.toString(),
                                            userImage = "",
                                            minimumAmount = it.minimumAmount.toString(),
                                            maximumAmount = it.maximumAmount.toString(),
                                            productAddress = it.productAddress,
                                            productLatitude = it.latitude.toString(),
                                            productLongitude = it.longitude.toString(),
                                            userIsFavourite = it?.isFavourite ?:false
                                        )
                                        // Products are appended in section order, so a product's
                                        // position in the list matches its position in the
                                        // section.
                                        productList.add(model)
                                        // Matching is by id against the tapped product. For
                                        // example, tapping the third product sets index to 2.
                                        if(it1.id == it.id){
                                            index=productList.size-1
                                        }
                                    }
                                    dashboardViewModel.isAcceptOfferFlowEnậble=false
                                    sharedPreferenceManager.productID=it1.id.toString()
                                    sharedPreferenceManager.relatedProductList= Gson().toJson(productList)
                                    dashboardRoutes(DashboardSubScreen.ProductInSalePrice.route)
                                },
                                userModel
                            )
                        }
                    }
                }
            }
        }
        // The dialog is composed only while the message is non-empty. Clearing the message in any
        // callback removes the dialog on the next recomposition.
        if (alertMessageDelegate.value.length > 0) {
            AlertMessageDialog2(message = alertMessageDelegate.value,
                btnTitleOne = "OK", btnTitleTwo = "Cancel",
                callBack = object : BottomSheetCommonInterface {
                    override fun closeSheet() {
                        alertMessageDelegate.value = ""

                    }
                    // Clears the message before routing, so the dialog is gone when
                    // ManageMembershipScreen opens.
                    override fun moveNextScreen() {
                        alertMessageDelegate.value = ""
                        dashboardRoutes(DashboardSubScreen.ManageMembershipScreen.route)
                    }
                    // Closing and going back both only dismiss the dialog and never navigate.
                    override fun moveBackScreen() {
                        alertMessageDelegate.value = ""
                    }

                })
        }

    }
}
