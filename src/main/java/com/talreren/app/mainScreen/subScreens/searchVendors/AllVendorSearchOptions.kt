/*
 * Plain holder for vendor search filters, sent with each listing request; every field is optional.
 */
package com.talreren.app.mainScreen.subScreens.searchVendors

data class AllVendorSearchOptions(
    var category_ids: String? = null,
    var offer_type: String? = null,
    var radius: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var is_map: String? = null,
    var searchText: String? = null,
)
