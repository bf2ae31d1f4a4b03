/*
 * Mutable search filter holder passed to the search API, with every field a nullable string
 * defaulting to null.
 */
package com.talreren.app.mainScreen.subScreens.search

data class AllSearchOptions(
    var category_ids: String?  = null,
    var vendor_user_id: String? = null,
    var offer_type: String? = null,
    var radius: String? = null,
    var latitude: String?  = null,
    var longitude: String? = null,
    var is_map: String? = null,
    var searchText: String? = null,
    var is_trending: String? = null,
    var is_featured: String? = null
)
