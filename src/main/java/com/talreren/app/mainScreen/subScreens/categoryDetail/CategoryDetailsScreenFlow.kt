/*
 * Renders the category detail screen as one scrolling LazyColumn: a header with the category
 * image, icon, tier badge and counts, a search bar, the category's vendors, and its offers.
 * CategoryDetailsScreenFlow calls observeCategoryDetails on CategoryDetailVM while the screen is
 * at least STARTED. It collects categoryDetailResponse and passes the payload down only when the
 * status passes checkForSuccess. Every navigation goes out through the dashboardRoutes callback,
 * using route strings from DashboardSubScreen. A remembered alertMessage string is shared with the
 * offer rows; a non-empty value opens an alert dialog, and clearing it closes the dialog.
 */
package com.talreren.app.mainScreen.subScreens.categoryDetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.handleNullList
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.categotry.CategoriesVM
import com.talreren.app.mainScreen.subScreens.home.productTopHeading
import com.talreren.app.mainScreen.subScreens.searchVendors.AllVendorSearchOptions
import com.talreren.app.models.category.CategoryDetailsOData
import com.talreren.app.models.category.CategoryVendorItem
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize22
import com.talreren.app.theme.bold
import com.talreren.app.theme.Medium
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.bg_gradient_category
import rennodor.composeapp.generated.resources.ic_gold_tier
import rennodor.composeapp.generated.resources.ic_platinum_tier
import rennodor.composeapp.generated.resources.ic_search_2
import rennodor.composeapp.generated.resources.ic_silver_tier
import rennodor.composeapp.generated.resources.tool_bar_back
import unnamed.AlertMessageDialog2

@Composable
fun CategoryDetailsScreenFlow(
    dashboardViewModel: DashboardViewModel,
    categoryId: String = "",
    dashboardRoutes: (String) -> Unit
) {
    // Both view models come from Koin. categoriesVM is used only by the offer rows, which also
    // receive categoryDetailVM.
    val categoryDetailVM: CategoryDetailVM = koinViewModel()
    val categoriesVM: CategoriesVM = koinViewModel()
    // Shared dialog trigger. It starts empty, so no dialog shows. It is handed to offerContent,
    // and the dialog appears whenever that text becomes non-empty.
    val alertMessage = remember { mutableStateOf("") }

    val lifecycleOwner = LocalLifecycleOwner.current
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED. The value is
    // null until the view model publishes a response.
    val response by categoryDetailVM.categoryDetailResponse.collectAsStateWithLifecycle()
    // The effect is keyed on categoryId, so it restarts when a different category is shown.
    // repeatOnLifecycle cancels the inner block when the lifecycle drops below STARTED and runs it
    // again on each return to STARTED. As a result, getCategoryDetails is called again each
    // time the screen comes back to the foreground.
    LaunchedEffect(categoryId) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            categoryDetailVM.getCategoryDetails(categoryId)
        }
    }
    // A response whose status fails checkForSuccess is treated like no response. The header and
    // lists then render from null data and fall back to empty text.
    val categoryDetailData = if (checkForSuccess(response?.status)) {
        response?.oData
    } else null

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor121212)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 30.dp,)
        ) {
            // The header's back row triggers the pop-back route rather than a specific screen.
            item {
                TopCategoryInfo(categoryDetailData) {
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }
            }
            item {
                Spacer(modifier = Modifier.height(25.dp))
                Box(
                    modifier = Modifier.padding(horizontal = 13.dp)
                ) {
                    productTopHeading(
                        false,
                        textStyle = bold(
                            TextSize16()
                        ),
                        name = "Vendors in this Category"
                    ) {}
                }

                Spacer(modifier = Modifier.height(15.dp))
                // The first padding comes before background and border, so it insets the bordered
                // box 12dp from the screen edges. The second padding, after the border, keeps the
                // icon and hint text 13dp inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .padding(horizontal = 12.dp)
                        .background(
                            bgColor121212,
                            RoundedCornerShape(6.dp)
                        )
                        .border(
                            1.dp,
                            inputBorderColorActive,
                            RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 13.dp)
                        .onClicked {
                            // Stores AllVendorSearchOptions built from this categoryId in the
                            // dashboard-wide view model before navigating. The route built on the
                            // next line carries the same categoryId.
                            dashboardViewModel.commonLoading.setAllVendorSearchOptions(
                                AllVendorSearchOptions(
                                    categoryId
                                )
                            )
                            dashboardRoutes(DashboardSubScreen.AllVendorSearchScreen.createRoute(categoryId))
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_search_2),
                        contentDescription = ""
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = "Search vendors...",
                        color = hintTextColor,
                        style = TextSize15(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

            }

            item {
                vendorsSectionFooter()
            }

            // The vendor count comes from handleNullList's result. Unlike offers, an empty vendor
            // list shows no placeholder row.
            val vendors = handleNullList(categoryDetailData?.vendors)
            // With key = null, rows are identified by position. A reordered vendor list rebinds
            // rows in place instead of moving them.
            items(
                count = vendors.size,
                key = null,
                contentType = vendorContentType,
                itemContent = vendorContent(vendors, dashboardRoutes)
            )

            item {
                offersHeader()
            }
            // Missing offers, whether from null data or a failed response, become an empty list.
            // That empty list renders the single noOffersItem row.
            val offers = categoryDetailData?.offers ?: listOf()
            if (offers.isEmpty()) {
                item {
                    noOffersItem()
                }
            } else {
                items(
                    count = offers.size,
                    key = null,
                    contentType = offerContentType,
                    itemContent = offerContent(
                        offers,
                        dashboardRoutes,
                        categoriesVM,
                        categoryDetailVM,
                        categoryId,
                        alertMessage
                    )
                )
            }
        }
    }
    // The dialog is composed only while alertMessage is non-empty. Each of the three callbacks
    // clears the message, which removes the dialog on the next recomposition.
    if (alertMessage.value.isNotEmpty()) {
        AlertMessageDialog2(
            message = alertMessage.value,
            positiveText = "OK",
            negativeText = "Cancel",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    alertMessage.value = ""
                }

                override fun moveBackScreen() {
                    alertMessage.value = ""
                }

                // The confirm action clears the message before navigating to the membership
                // screen, so the dialog is not left open behind the new route.
                override fun moveNextScreen() {
                    alertMessage.value = ""
                    dashboardRoutes(DashboardSubScreen.ManageMembershipScreen.route)
                }
            }
        )

    }
}

/**
 * A fixed 205dp header. Its children are drawn in order, so the network image sits at the bottom,
 * the gradient over it, and the text column on top.
 */
@Composable
fun TopCategoryInfo(data: CategoryDetailsOData?, callback: () -> Unit) {
    // Runs from fully transparent black at the top to opaque black at the bottom. This darkens
    // only the lower part of the image, where the white text sits.
    val gradientColor = Brush.verticalGradient(colors = listOf(black.copy(0f), black))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(205.dp)
    ) {
        // FillBounds stretches the image to the full header box regardless of its aspect ratio. A
        // null category or URL is passed as an empty string.
        LocalNetworkImage(
            Modifier.fillMaxSize(),
            data?.category?.imageUrl ?: "",
            ContentScale.FillBounds
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gradientColor)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
                .align(Alignment.BottomCenter)
        ) {
            // Only this back row is clickable. It calls the callback supplied by the screen, which
            // pops the back stack.
            Row(
                modifier = Modifier.onClicked(callback),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Res.drawable.tool_bar_back),
                    contentDescription = "",
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = "Back to Categories",
                    color = white,
                    style = Medium(TextSize11()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 44dp square with the gradient drawable underneath and the 22dp category icon
                // centred on top of it.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color.Transparent, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(Res.drawable.bg_gradient_category),
                        contentDescription = "",
                        modifier = Modifier.clip(RoundedCornerShape(8.dp))
                    )
                    LocalNetworkImage(
                        Modifier.size(22.dp),
                        data?.category?.iconUrl.handleNull()
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // Zero width plus weight 1 gives the title column whatever row width remains after
                // the icon and spacer. A long title is therefore cut with an ellipsis instead of
                // overflowing.
                Column(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f)
                ) {
                    Text(

                        text = data?.category?.title ?: "",
                        color = white,
                        style = bold(TextSize22()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.height(7.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The comparison is exact and case-sensitive. Only "Silver" and "Gold" get
                        // their own icons; any other badge, including a null one when data is
                        // missing, shows the platinum icon.
                        Image(
                            painter = painterResource(when (data?.category?.badge) {
                                "Silver" -> Res.drawable.ic_silver_tier
                                "Gold" -> Res.drawable.ic_gold_tier
                                else -> Res.drawable.ic_platinum_tier
                            }),
                            contentDescription = ""
                        )

                        Spacer(modifier = Modifier.width(7.dp))
                        Text(
                            text = (data?.category?.vendorsCount ?: "") + " vendors " + "\u00B7" + " " + (data?.category?.offersCount ?: "") + " offers",
                            color = hintTextColor,
                            style = Medium(TextSize13())
                        )
                    }
                }
            }
        }
    }
}

/**
 * A clickable vendor card. It reports the whole CategoryVendorItem to the caller on tap and holds
 * no state of its own.
 */
@Composable
fun SingleVendorItem(
    paddingValues: PaddingValues,
    vendor: CategoryVendorItem,
    clicked: (CategoryVendorItem) -> Unit
) {
    // The caller's padding is applied before background and border, so it acts as an outer margin
    // between cards. The click covers the card area inside that margin.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .onClicked {
                clicked(vendor)
            }
    ) {
        // Top alignment keeps the logo level with the first text line even when the address wraps
        // onto several lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .padding(top = 15.dp, bottom = 20.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(45.dp)
                    .background(Color.Transparent, RoundedCornerShape(6.dp))
            ) {
                // The logo is clipped to the same 6dp corners as its box. A null logoUrl becomes
                // an empty string.
                LocalNetworkImage(
                    Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(6.dp)),
                    vendor.logoUrl ?: ""
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                modifier = Modifier
                    .width(0.dp)
                    .weight(1f)
            ) {
                Spacer(modifier = Modifier.height(2.dp))
                // The span styles override the base bold TextSize15 style for their own ranges.
                // The business name shows bold white at 15sp, then a space, then the user's name
                // in normal-weight hint colour at 13sp. Missing names become empty strings.
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = white, fontSize = 15.sp, fontWeight = FontWeight.Bold)) { append(vendor.businessName ?: "") }
                        append(" ")
                        withStyle(SpanStyle(color = hintTextColor, fontSize = 13.sp, fontWeight = FontWeight.Normal)) { append(vendor.user?.name ?: "") }
                    },
                    style = bold(TextSize15())
                )

                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = buildAnnotatedString {
                        // An address that is null, empty or only whitespace is replaced by the
                        // nearest branch's address. Otherwise the vendor's own address is shown.
                        // Both values pass through handleNull before being appended.
                        append(if (vendor.address.isNullOrBlank()) vendor.nearestBranch?.address.handleNull() else vendor.address.handleNull())
                    },
                    color = hintTextColor,
                    style = TextSize13()
                )

                Spacer(modifier = Modifier.height(3.dp))
            }
        }
    }
}
