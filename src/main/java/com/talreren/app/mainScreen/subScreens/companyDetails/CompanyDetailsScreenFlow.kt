/*
 * Vendor (company) details: CompanyDetailVM loads the vendor by id and this screen shows what the
 * response holds: banner and logo, name, category and description, contact details, opening
 * hours, branches, and the vendor's offers (OfferUIFullWidth cards, which open the redeem view
 * themselves). Pulling down reloads.
 */
package com.talreren.app.mainScreen.subScreens.companyDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talreren.app.common.LocalNetworkImage
import com.talreren.app.common.base.BaseListWithRefresh
import com.talreren.app.common.promotionUI.OfferUIFullWidth
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize18
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.textColorFAFAFA
import org.koin.compose.viewmodel.koinViewModel

/**
 * Data flows one way here: CompanyDetailVM fetches by vendorId, and every section below is drawn
 * from the collected response. A refresh repeats the same fetch.
 */
@Composable
fun CompanyDetailsScreenFlow(vendorId: String, dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    val companyDetailVM = koinViewModel<CompanyDetailVM>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns. Values emitted meanwhile show up as the latest one on return.
    val response by companyDetailVM.companyDetailResponse.collectAsStateWithLifecycle()
    // Keyed on vendorId, so the fetch runs on the first composition and again only if a different
    // id arrives, not on every recomposition.
    LaunchedEffect(vendorId) { companyDetailVM.getCompanyDetails(vendorId) }
    // Null until a response arrives, or whenever the response has no vendor. In that case every
    // header item below is skipped.
    val vendor = response?.oData?.vendor
    // The second argument reloads the same vendor on pull-to-refresh. The empty third lambda means
    // no extra empty-state content is drawn here.
    BaseListWithRefresh(companyDetailVM, { companyDetailVM.getCompanyDetails(vendorId) }, {}) {
        LazyColumn(
            Modifier.fillMaxSize().background(bgColor121212),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 15.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Everything inside this let depends on the vendor. The offers items further down sit
            // outside it, so offers still render when the vendor is missing.
            vendor?.let { v ->
                item {
                    LocalNetworkImage(Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(10.dp)), v.bannerUrl.handleNull())
                }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        LocalNetworkImage(Modifier.size(56.dp).clip(RoundedCornerShape(6.dp)), v.logoUrl.handleNull())
                        Column {
                            Text(v.businessName.handleNull(), color = textColorFAFAFA, style = bold(TextSize18()))
                            Text(v.categoryName.handleNull(), color = hintTextColor, style = TextSize13())
                            Text("${v.availableOffersCount.handleNull()} offers available", color = hintTextColor, style = TextSize13())
                        }
                    }
                }
                item { Text(v.about.handleNull(), color = hintTextColor, style = TextSize13()) }
                v.contactInfo?.let { c ->
                    item {
                        // listOfNotNull drops only nulls, so an empty-string field still becomes a
                        // blank line. The phone line joins the non-null parts with a space. For
                        // example, dial code "+1" with a null phone gives "+1", while both null
                        // gives "", which ifEmpty turns into null so the line is left out.
                        DetailCard("Contact", listOfNotNull(c.contactPersonName, c.email, listOfNotNull(c.dialCode, c.phone).joinToString(" ").ifEmpty { null }, c.website, c.address))
                    }
                }
                // The card is added only when hours exist. Each entry becomes "day: start - end",
                // or "day: Closed" when isOpen fails checkForSuccess. For example, day "Mon",
                // start "9:00", end "17:00" gives "Mon: 9:00 - 17:00".
                if (v.openingHours.isNotEmpty()) item {
                    DetailCard("Opening Hours", v.openingHours.map {
                        it.day.handleNull() + ": " + if (it.isOpen.checkForSuccess()) "${it.startTime.handleNull()} - ${it.endTime.handleNull()}" else "Closed"
                    })
                }
                if (v.branches.isNotEmpty()) item {
                    // Each branch becomes "name - address". A null part is replaced by
                    // handleNull's fallback rather than dropped.
                    DetailCard("Branches", v.branches.map { it.name.handleNull() + " - " + it.address.handleNull() })
                }
                // Inside the vendor block, so this heading appears only together with the vendor's
                // details, even though offer rows can appear without it.
                item { Text("Offers", color = textColorFAFAFA, style = bold(TextSize15())) }
            }
            // orEmpty turns a missing response or offer list into no rows. The click and favourite
            // callbacks are both empty here.
            items(response?.oData?.offers.orEmpty()) { offer ->
                OfferUIFullWidth(PaddingValues(0.dp), offer, {}, {})
            }
        }
    }
}

/**
 * An empty lines list shows just the title. The contact card can hit that when every contact field
 * is null. Padding after the border keeps the text 15dp inside it.
 */
@Composable
private fun DetailCard(title: String, lines: List<String>) {
    Column(
        Modifier.fillMaxWidth().background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp)).padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Text(title, color = textColorFAFAFA, style = bold(TextSize15()))
        lines.forEach { Text(it, color = hintTextColor, style = TextSize13()) }
    }
}
