/*
 * Registers image resources for the Compose Multiplatform resources library. Each extension
 * property on Res.drawable lazily builds one DrawableResource, whose single ResourceItem points at
 * a file under the MD prefix. _collectCommonMainDrawable0Resources copies those properties into a
 * map the caller supplies, keyed by name. Data flows from the caller's map into the collector,
 * which reads each property and so runs its lazy initializer; each initializer in turn reads MD to
 * form its file path. The properties share no mutable state beyond their own lazy holders, and no
 * call order is needed: a property can be read on its own before the collector has ever run.
 */
package rennodor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Callers must opt in to InternalResourceApi or the call won't compile. The function fills the map
 * it is given instead of returning one, adding 100 entries. Each key is the part of the resource
 * id after "drawable:", so "card" maps to the resource with id "drawable:card". MutableMap.put
 * replaces a value already stored under the same key and leaves other keys alone, so several
 * collectors can fill one shared map. An empty map is a valid starting point.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.app_logo_auth here runs its lazy initializer on first use. By the time
  // this function returns, every resource listed below has been built once and cached in its own
  // property.
  map.put("app_logo_auth", Res.drawable.app_logo_auth)
  map.put("apple_icon", Res.drawable.apple_icon)
  map.put("apple_pay", Res.drawable.apple_pay)
  map.put("arrow_down", Res.drawable.arrow_down)
  // Keys are plain strings and carry no type information. A caller that looks up a misspelled key
  // gets null from the map rather than an error here.
  map.put("bg_account_tree", Res.drawable.bg_account_tree)
  map.put("bg_gradient_category", Res.drawable.bg_gradient_category)
  map.put("card", Res.drawable.card)
  map.put("cash_payment", Res.drawable.cash_payment)
  map.put("categories_item_selected", Res.drawable.categories_item_selected)
  map.put("categories_item_unselected", Res.drawable.categories_item_unselected)
  map.put("close_icon", Res.drawable.close_icon)
  map.put("copy_code", Res.drawable.copy_code)
  map.put("credit_card_icon", Res.drawable.credit_card_icon)
  map.put("dropdown_icon", Res.drawable.dropdown_icon)
  map.put("dummy_about_us", Res.drawable.dummy_about_us)
  map.put("dummy_available_offer_1", Res.drawable.dummy_available_offer_1)
  map.put("dummy_available_offer_2", Res.drawable.dummy_available_offer_2)
  map.put("dummy_available_offer_3", Res.drawable.dummy_available_offer_3)
  map.put("dummy_category_1", Res.drawable.dummy_category_1)
  map.put("dummy_category_2", Res.drawable.dummy_category_2)
  map.put("dummy_category_3", Res.drawable.dummy_category_3)
  map.put("dummy_category_4", Res.drawable.dummy_category_4)
  map.put("dummy_category_5", Res.drawable.dummy_category_5)
  map.put("dummy_category_6", Res.drawable.dummy_category_6)
  map.put("dummy_category_7", Res.drawable.dummy_category_7)
  map.put("dummy_category_8", Res.drawable.dummy_category_8)
  // Entries follow ascending character order of their keys. dummy_category_8 sorts before
  // dummy_category_details_1 because after the shared "dummy_category_" prefix, '8' (0x38) comes
  // before 'd' (0x64).
  map.put("dummy_category_details_1", Res.drawable.dummy_category_details_1)
  map.put("dummy_causal_dinner", Res.drawable.dummy_causal_dinner)
  map.put("dummy_company_1", Res.drawable.dummy_company_1)
  map.put("dummy_company_2", Res.drawable.dummy_company_2)
  map.put("dummy_company_4", Res.drawable.dummy_company_4)
  map.put("dummy_company_5", Res.drawable.dummy_company_5)
  map.put("dummy_featured_1", Res.drawable.dummy_featured_1)
  map.put("dummy_featured_2", Res.drawable.dummy_featured_2)
  map.put("dummy_fine_dining", Res.drawable.dummy_fine_dining)
  map.put("dummy_fine_dinning_2", Res.drawable.dummy_fine_dinning_2)
  map.put("dummy_halal", Res.drawable.dummy_halal)
  map.put("dummy_home_banner", Res.drawable.dummy_home_banner)
  map.put("dummy_hotel_spa", Res.drawable.dummy_hotel_spa)
  map.put("dummy_map", Res.drawable.dummy_map)
  map.put("dummy_map_coolection_icon", Res.drawable.dummy_map_coolection_icon)
  map.put("dummy_profile_1", Res.drawable.dummy_profile_1)
  map.put("dummy_profile_2", Res.drawable.dummy_profile_2)
  map.put("dummy_profile_3", Res.drawable.dummy_profile_3)
  map.put("dummy_profile_pic", Res.drawable.dummy_profile_pic)
  map.put("dummy_qr", Res.drawable.dummy_qr)
  map.put("dummy_request_1", Res.drawable.dummy_request_1)
  map.put("dummy_request_2", Res.drawable.dummy_request_2)
  map.put("dummy_request_3", Res.drawable.dummy_request_3)
  map.put("dummy_request_4", Res.drawable.dummy_request_4)
  map.put("dummy_service_details_1", Res.drawable.dummy_service_details_1)
  map.put("dummy_service_option_1", Res.drawable.dummy_service_option_1)
  map.put("dummy_service_option_2", Res.drawable.dummy_service_option_2)
  map.put("dummy_silver_tier", Res.drawable.dummy_silver_tier)
  map.put("dummy_staff_offer", Res.drawable.dummy_staff_offer)
  map.put("dummy_trending_1", Res.drawable.dummy_trending_1)
  map.put("dummy_vehicle_care", Res.drawable.dummy_vehicle_care)
  map.put("empty_notification_image", Res.drawable.empty_notification_image)
  map.put("empty_place_holder", Res.drawable.empty_place_holder)
  map.put("fav_icon", Res.drawable.fav_icon)
  map.put("favourite_empty_icon", Res.drawable.favourite_empty_icon)
  // Keys carry no file extension. "google" resolves to google.xml while "fav_icon" two lines above
  // resolves to fav_icon.png, so callers look up by name without knowing the format.
  map.put("google", Res.drawable.google)
  map.put("home_item_selected", Res.drawable.home_item_selected)
  map.put("home_unselected", Res.drawable.home_unselected)
  map.put("how_to_use_rennodor", Res.drawable.how_to_use_rennodor)
  map.put("ic_about_us", Res.drawable.ic_about_us)
  map.put("ic_add_ioc", Res.drawable.ic_add_ioc)
  map.put("ic_add_profile", Res.drawable.ic_add_profile)
  map.put("ic_analysis", Res.drawable.ic_analysis)
  map.put("ic_app_logo_toolbar", Res.drawable.ic_app_logo_toolbar)
  map.put("ic_app_logo_toolbar_2", Res.drawable.ic_app_logo_toolbar_2)
  map.put("ic_apple_login", Res.drawable.ic_apple_login)
  map.put("ic_arrow_back", Res.drawable.ic_arrow_back)
  map.put("ic_arrow_bg", Res.drawable.ic_arrow_bg)
  map.put("ic_arrow_next", Res.drawable.ic_arrow_next)
  map.put("ic_arrow_up", Res.drawable.ic_arrow_up)
  // Keys are matched exactly as written. This one is "ic_banner1" while the next is "ic_banner_2",
  // so a lookup of "ic_banner_1" returns null from the map.
  map.put("ic_banner1", Res.drawable.ic_banner1)
  map.put("ic_banner_2", Res.drawable.ic_banner_2)
  map.put("ic_big_scan", Res.drawable.ic_big_scan)
  map.put("ic_bottomshett_rect", Res.drawable.ic_bottomshett_rect)
  map.put("ic_button_close_bottom_sheet", Res.drawable.ic_button_close_bottom_sheet)
  map.put("ic_calender", Res.drawable.ic_calender)
  map.put("ic_calender_2", Res.drawable.ic_calender_2)
  map.put("ic_calender_choose_date", Res.drawable.ic_calender_choose_date)
  map.put("ic_camera", Res.drawable.ic_camera)
  map.put("ic_card_option", Res.drawable.ic_card_option)
  map.put("ic_cash", Res.drawable.ic_cash)
  map.put("ic_chat_ioc", Res.drawable.ic_chat_ioc)
  map.put("ic_clock", Res.drawable.ic_clock)
  map.put("ic_close_bottom_sheet", Res.drawable.ic_close_bottom_sheet)
  map.put("ic_close_dialog", Res.drawable.ic_close_dialog)
  map.put("ic_close_section", Res.drawable.ic_close_section)
  map.put("ic_cloude_upload", Res.drawable.ic_cloude_upload)
  map.put("ic_completed_ioc", Res.drawable.ic_completed_ioc)
  map.put("ic_contact_support", Res.drawable.ic_contact_support)
  map.put("ic_contact_us", Res.drawable.ic_contact_us)
  map.put("ic_create_staff", Res.drawable.ic_create_staff)
  map.put("ic_currency", Res.drawable.ic_currency)
  map.put("ic_current_location_map", Res.drawable.ic_current_location_map)
  // This is the last put, so after it runs all 100 DrawableResource instances in this group exist.
  // A second call re-puts the same cached instances and builds nothing new.
  map.put("ic_current_session", Res.drawable.ic_current_session)
}

/**
 * Extension property on the Res.drawable object. "by lazy" builds the DrawableResource on the
 * first read and returns that same instance on every later read. The default lazy mode
 * synchronizes that first read across threads.
 */
internal val Res.drawable.app_logo_auth: DrawableResource by lazy {
        // The id is "drawable:" plus the property name, here "drawable:app_logo_auth". It must
        // stay distinct from every other drawable id, because it names this resource as a whole,
        // apart from its individual files.
        DrawableResource(
          "drawable:app_logo_auth",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/app_logo_auth.png", -1, -1),
        )
        )
    }

/**
 * Like every property here, this one holds exactly one file variant, so there is no choice among
 * alternatives when it loads.
 */
internal val Res.drawable.apple_icon: DrawableResource by lazy {
        // The single ResourceItem has an empty qualifier set and the path
        // "${MD}drawable/apple_icon.xml". That expands to
        // composeResources/rennodor.composeapp.generated.resources/drawable/apple_icon.xml.
        DrawableResource(
          "drawable:apple_icon",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/apple_icon.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.apple_pay: DrawableResource by lazy {
        // The two -1 arguments are the item's offset and size. With both at -1, the whole file is
        // read rather than a byte range inside a larger file.
        DrawableResource(
          "drawable:apple_pay",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/apple_pay.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.arrow_down: DrawableResource by lazy {
        DrawableResource(
          "drawable:arrow_down",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/arrow_down.xml", -1, -1),
        )
        )
    }

/**
 * The file is a .png, so it is decoded as a bitmap. The .xml entries around it are parsed as
 * vector images instead, and the path string alone decides which.
 */
internal val Res.drawable.bg_account_tree: DrawableResource by lazy {
        DrawableResource(
          "drawable:bg_account_tree",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_account_tree.png", -1, -1),
        )
        )
    }

/**
 * The extension is part of the stored path. Replacing bg_gradient_category.xml with a raster file
 * means editing this string, or loading fails to find the file.
 */
internal val Res.drawable.bg_gradient_category: DrawableResource by lazy {
        DrawableResource(
          "drawable:bg_gradient_category",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_gradient_category.xml", -1, -1),
        )
        )
    }

/**
 * This is the shortest key in the set. The id "drawable:card" and the path ending in
 * drawable/card.xml both come from the same name with no other change.
 */
internal val Res.drawable.card: DrawableResource by lazy {
        DrawableResource(
          "drawable:card",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/card.xml", -1, -1),
        )
        )
    }

/**
 * Each property owns a separate lazy holder. Reading cash_payment builds only this
 * DrawableResource; its neighbours stay unbuilt until they are read or the collector runs.
 */
internal val Res.drawable.cash_payment: DrawableResource by lazy {
        DrawableResource(
          "drawable:cash_payment",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/cash_payment.xml", -1, -1),
        )
        )
    }

/**
 * This and categories_item_unselected below are independent resources with distinct ids. Switching
 * between them is done by choosing which property to read, not by changing either initializer.
 */
internal val Res.drawable.categories_item_selected: DrawableResource by lazy {
        DrawableResource(
          "drawable:categories_item_selected",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/categories_item_selected.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.categories_item_unselected: DrawableResource by lazy {
        DrawableResource(
          "drawable:categories_item_unselected",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/categories_item_unselected.xml", -1, -1),
        )
        )
    }

/**
 * DrawableResource takes a set of items even when there is only one. A second variant with
 * qualifiers, such as a dark-theme file, would be added to this same setOf(...).
 */
internal val Res.drawable.close_icon: DrawableResource by lazy {
        DrawableResource(
          "drawable:close_icon",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/close_icon.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.copy_code: DrawableResource by lazy {
        DrawableResource(
          "drawable:copy_code",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/copy_code.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.credit_card_icon: DrawableResource by lazy {
        DrawableResource(
          "drawable:credit_card_icon",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/credit_card_icon.xml", -1, -1),
        )
        )
    }

/**
 * The trailing comma after the ResourceItem is legal Kotlin. It lets another item be appended
 * without editing the existing line.
 */
internal val Res.drawable.dropdown_icon: DrawableResource by lazy {
        DrawableResource(
          "drawable:dropdown_icon",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dropdown_icon.xml", -1, -1),
        )
        )
    }

/**
 * The "drawable:" id prefix and the "drawable/" path segment are separate strings. Only the path
 * is used to open the file, so moving the file means updating the path even if the id stays the
 * same.
 */
internal val Res.drawable.dummy_about_us: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_about_us",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_about_us.xml", -1, -1),
        )
        )
    }

/**
 * This is the first of three numbered offers. The number carries unchanged into the key, the id
 * and the path, so 3 gives drawable/dummy_available_offer_3.png.
 */
internal val Res.drawable.dummy_available_offer_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_available_offer_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_available_offer_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_available_offer_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_available_offer_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_available_offer_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_available_offer_3: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_available_offer_3",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_available_offer_3.png", -1, -1),
        )
        )
    }

/**
 * Categories 1 through 8 share an identical shape. Adding a ninth needs both a new property and a
 * new map.put line in the collector; with only the property, key lookups miss it, and with only
 * the put, the code won't compile.
 */
internal val Res.drawable.dummy_category_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_category_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_category_3: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_3",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_3.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_category_4: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_4",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_4.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_category_5: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_5",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_5.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_category_6: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_6",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_6.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_category_7: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_7",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_7.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_category_8: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_8",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_8.png", -1, -1),
        )
        )
    }

/**
 * This resource is built independently of the numbered category images. Reading it creates only
 * this DrawableResource and does not touch dummy_category_1 or any other property.
 */
internal val Res.drawable.dummy_category_details_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_category_details_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_category_details_1.png", -1, -1),
        )
        )
    }

/**
 * The name is used exactly as written in four places: property, key, id and file name. Renaming
 * one without the other three breaks either lookup by key or loading of the file.
 */
internal val Res.drawable.dummy_causal_dinner: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_causal_dinner",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_causal_dinner.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_company_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_company_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_company_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_company_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_company_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_company_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_company_4: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_company_4",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_company_4.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_company_5: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_company_5",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_company_5.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_featured_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_featured_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_featured_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_featured_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_featured_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_featured_2.png", -1, -1),
        )
        )
    }

/**
 * A vector (.xml) resource sits among mostly .png neighbours. Both kinds share the
 * DrawableResource type, so code that reads this property does not depend on the format.
 */
internal val Res.drawable.dummy_fine_dining: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_fine_dining",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_fine_dining.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_fine_dinning_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_fine_dinning_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_fine_dinning_2.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_halal: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_halal",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_halal.xml", -1, -1),
        )
        )
    }

/**
 * No density qualifier is given, so this one bitmap file serves every screen density.
 */
internal val Res.drawable.dummy_home_banner: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_home_banner",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_home_banner.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_hotel_spa: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_hotel_spa",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_hotel_spa.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_map: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_map",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_map.png", -1, -1),
        )
        )
    }

/**
 * The path points at a .png even though its neighbour dummy_map is also a .png. Each property
 * resolves its own file with no shared state beyond the MD prefix.
 */
internal val Res.drawable.dummy_map_coolection_icon: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_map_coolection_icon",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_map_coolection_icon.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_profile_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_profile_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_profile_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_profile_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_profile_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_profile_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_profile_3: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_profile_3",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_profile_3.png", -1, -1),
        )
        )
    }

/**
 * dummy_profile_1 to 3 above are .png files, but this one is .xml. Loading it therefore goes
 * through vector parsing rather than bitmap decoding.
 */
internal val Res.drawable.dummy_profile_pic: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_profile_pic",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_profile_pic.xml", -1, -1),
        )
        )
    }

/**
 * The resource is a single vector file with no variants, so every platform and configuration
 * receives the same drawable/dummy_qr.xml.
 */
internal val Res.drawable.dummy_qr: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_qr",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_qr.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_request_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_request_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_request_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_request_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_request_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_request_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_request_3: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_request_3",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_request_3.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_request_4: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_request_4",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_request_4.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_service_details_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_service_details_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_service_details_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_service_option_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_service_option_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_service_option_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_service_option_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_service_option_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_service_option_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_silver_tier: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_silver_tier",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_silver_tier.xml", -1, -1),
        )
        )
    }

/**
 * The empty qualifier set means this item is not tied to any language, theme or screen density. It
 * is therefore picked for every configuration.
 */
internal val Res.drawable.dummy_staff_offer: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_staff_offer",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_staff_offer.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_trending_1: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_trending_1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_trending_1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.dummy_vehicle_care: DrawableResource by lazy {
        DrawableResource(
          "drawable:dummy_vehicle_care",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/dummy_vehicle_care.xml", -1, -1),
        )
        )
    }

/**
 * The path ends in .xml, so the image is parsed from vector markup on first load. The result is
 * not cached by this property, which caches only the DrawableResource description.
 */
internal val Res.drawable.empty_notification_image: DrawableResource by lazy {
        DrawableResource(
          "drawable:empty_notification_image",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/empty_notification_image.xml", -1, -1),
        )
        )
    }

/**
 * The property yields a description of where the file lives, not decoded pixels. Building it
 * touches no file; the .png is opened only when the resource is actually loaded for display.
 */
internal val Res.drawable.empty_place_holder: DrawableResource by lazy {
        DrawableResource(
          "drawable:empty_place_holder",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/empty_place_holder.png", -1, -1),
        )
        )
    }

internal val Res.drawable.fav_icon: DrawableResource by lazy {
        DrawableResource(
          "drawable:fav_icon",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/fav_icon.png", -1, -1),
        )
        )
    }

internal val Res.drawable.favourite_empty_icon: DrawableResource by lazy {
        DrawableResource(
          "drawable:favourite_empty_icon",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/favourite_empty_icon.png", -1, -1),
        )
        )
    }

/**
 * The key, id and file name are all the single word google. The "drawable:" prefix keeps the id
 * apart from any resource of another kind that might share the name.
 */
internal val Res.drawable.google: DrawableResource by lazy {
        DrawableResource(
          "drawable:google",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/google.xml", -1, -1),
        )
        )
    }

/**
 * This pairs with home_unselected below, but the two keys differ by more than a prefix. Code that
 * derives one key from the other by swapping "selected" for "unselected" would get
 * "home_item_unselected", which is not in the map.
 */
internal val Res.drawable.home_item_selected: DrawableResource by lazy {
        DrawableResource(
          "drawable:home_item_selected",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/home_item_selected.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.home_unselected: DrawableResource by lazy {
        DrawableResource(
          "drawable:home_unselected",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/home_unselected.xml", -1, -1),
        )
        )
    }

/**
 * Vector resource loaded from drawable/how_to_use_rennodor.xml under the MD prefix. Its id
 * repeats the name after "drawable:", following the same rule as every entry here.
 */
internal val Res.drawable.how_to_use_rennodor: DrawableResource by lazy {
        DrawableResource(
          "drawable:how_to_use_rennodor",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/how_to_use_rennodor.xml", -1, -1),
        )
        )
    }

/**
 * The ic_ entries start here. They keep the same one-item, no-qualifier shape as every resource
 * above.
 */
internal val Res.drawable.ic_about_us: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_about_us",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_about_us.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_add_ioc: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_add_ioc",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_add_ioc.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_add_profile: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_add_profile",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_add_profile.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_analysis: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_analysis",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_analysis.xml", -1, -1),
        )
        )
    }

/**
 * This and ic_app_logo_toolbar_2 below are distinct .png files with distinct ids. Reading one
 * never builds the other.
 */
internal val Res.drawable.ic_app_logo_toolbar: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_app_logo_toolbar",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_app_logo_toolbar.png", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_app_logo_toolbar_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_app_logo_toolbar_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_app_logo_toolbar_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_apple_login: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_apple_login",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_apple_login.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_arrow_back: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_arrow_back",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_arrow_back.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_arrow_bg: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_arrow_bg",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_arrow_bg.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_arrow_next: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_arrow_next",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_arrow_next.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_arrow_up: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_arrow_up",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_arrow_up.xml", -1, -1),
        )
        )
    }

/**
 * Raster banner at drawable/ic_banner1.png. Its key, id and file name all omit the underscore
 * before the digit, unlike ic_banner_2 below.
 */
internal val Res.drawable.ic_banner1: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_banner1",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_banner1.png", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_banner_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_banner_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_banner_2.png", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_big_scan: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_big_scan",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_big_scan.xml", -1, -1),
        )
        )
    }

/**
 * The name is used as written in the key, the id and the .png file name. All three must match the
 * file on disk for loading to succeed.
 */
internal val Res.drawable.ic_bottomshett_rect: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_bottomshett_rect",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_bottomshett_rect.png", -1, -1),
        )
        )
    }

/**
 * This and ic_close_bottom_sheet further down are separate resources with their own ids and files.
 * Reading one gives no access to the other.
 */
internal val Res.drawable.ic_button_close_bottom_sheet: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_button_close_bottom_sheet",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_button_close_bottom_sheet.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_calender: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_calender",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_calender.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_calender_2: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_calender_2",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_calender_2.xml", -1, -1),
        )
        )
    }

/**
 * This is one of three calender entries (ic_calender, ic_calender_2 and this one). Each has its
 * own .xml file and lazy holder.
 */
internal val Res.drawable.ic_calender_choose_date: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_calender_choose_date",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_calender_choose_date.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_camera: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_camera",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_camera.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_card_option: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_card_option",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_card_option.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_cash: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_cash",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_cash.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_chat_ioc: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_chat_ioc",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_chat_ioc.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_clock: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_clock",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_clock.xml", -1, -1),
        )
        )
    }

/**
 * Vector file drawable/ic_close_bottom_sheet.xml. It shares no holder or item with the other
 * close_ and _close_ entries.
 */
internal val Res.drawable.ic_close_bottom_sheet: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_close_bottom_sheet",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_close_bottom_sheet.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_close_dialog: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_close_dialog",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_close_dialog.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_close_section: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_close_section",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_close_section.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_cloude_upload: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_cloude_upload",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_cloude_upload.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_completed_ioc: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_completed_ioc",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_completed_ioc.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_contact_support: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_contact_support",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_contact_support.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_contact_us: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_contact_us",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_contact_us.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_create_staff: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_create_staff",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_create_staff.xml", -1, -1),
        )
        )
    }

/**
 * A single .xml item with offset and size -1 means the whole file is read as one vector image.
 */
internal val Res.drawable.ic_currency: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_currency",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_currency.xml", -1, -1),
        )
        )
    }

internal val Res.drawable.ic_current_location_map: DrawableResource by lazy {
        DrawableResource(
          "drawable:ic_current_location_map",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_current_location_map.xml", -1, -1),
        )
        )
    }

/**
 * Last resource in this group. Its key "ic_current_session" is the final put in the collector, so
 * the property list and the map entries end together.
 */
internal val Res.drawable.ic_current_session: DrawableResource by lazy {
        // The id "drawable:ic_current_session" comes from the same name as the path
        // drawable/ic_current_session.xml, resolved under MD.
        DrawableResource(
          "drawable:ic_current_session",
        setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_current_session.xml", -1, -1),
        )
        )
    }

/**
 * Shared path prefix for every ResourceItem above, visible only in this file. As a const val it is
 * inlined at each use, so it is fixed before any lazy initializer reads it. The trailing slash
 * lets "drawable/x.png" be appended directly, and changing this string moves every file lookup at
 * once.
 */
private const val MD: String = "composeResources/rennodor.composeapp.generated.resources/"
