/*
 * Maps drawable names to DrawableResource handles for the common source set. Each handle is an
 * extension property on Res.drawable. On first read it builds a DrawableResource whose id is
 * "drawable:" followed by the name, holding one ResourceItem with no qualifiers and a path made of
 * MD, "drawable/", the name and a .xml or .png extension. _collectCommonMainDrawable1Resources
 * reads every one of those properties and stores it under its bare name in a map the caller owns,
 * so a string key can be turned into a resource at run time. Keys, property names, ids and file
 * names must stay in step for a lookup to reach the right file.
 */
package rennodor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every resource path below starts with this prefix, followed by "drawable/", the name and its
 * extension, so ic_tick resolves to
 * "composeResources/rennodor.composeapp.generated.resources/drawable/ic_tick.xml". Changing it
 * moves the lookup location of every entry at once, so it has to match where the resource files
 * are packaged.
 */
private const val MD = "composeResources/rennodor.composeapp.generated.resources/"

/**
 * Copies every drawable handle into the caller's map under its bare name, in alphabetical order
 * from ic_danger_zone to ic_tick. Reading each Res.drawable property here runs its lazy
 * initializer, so after one call all of them are built. Map.put replaces any value already stored
 * under the same key, so a second call, or a map already filled elsewhere, ends up holding
 * whatever was written last. The InternalResourceApi marker means callers must opt in to that
 * annotation to call this.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the property name, which is also the id without its "drawable:" prefix. If only
  // one side is renamed, a string lookup would miss or return another image.
  map.put("ic_danger_zone", Res.drawable.ic_danger_zone)
  map.put("ic_data_management", Res.drawable.ic_data_management)
  map.put("ic_delete_account", Res.drawable.ic_delete_account)
  map.put("ic_delete_account_staff", Res.drawable.ic_delete_account_staff)
  map.put("ic_delete_manage_staff", Res.drawable.ic_delete_manage_staff)
  map.put("ic_delete_notification", Res.drawable.ic_delete_notification)
  map.put("ic_dining_category_details", Res.drawable.ic_dining_category_details)
  map.put("ic_dining_deal_list", Res.drawable.ic_dining_deal_list)
  map.put("ic_dining_redeem", Res.drawable.ic_dining_redeem)
  map.put("ic_down", Res.drawable.ic_down)
  map.put("ic_download_quotation", Res.drawable.ic_download_quotation)
  map.put("ic_edit_manage_staff", Res.drawable.ic_edit_manage_staff)
  map.put("ic_edit_profile", Res.drawable.ic_edit_profile)
  map.put("ic_email_contact", Res.drawable.ic_email_contact)
  map.put("ic_expend_section", Res.drawable.ic_expend_section)
  map.put("ic_export_my_data", Res.drawable.ic_export_my_data)
  // ic_facebook and ic_facebook_new are separate keys, properties and files, so replacing one
  // image leaves the other untouched.
  map.put("ic_facebook", Res.drawable.ic_facebook)
  map.put("ic_facebook_new", Res.drawable.ic_facebook_new)
  map.put("ic_faq", Res.drawable.ic_faq)
  map.put("ic_frequently_asked_questions", Res.drawable.ic_frequently_asked_questions)
  map.put("ic_gallery", Res.drawable.ic_gallery)
  map.put("ic_gold_tier", Res.drawable.ic_gold_tier)
  map.put("ic_gold_tier_logo", Res.drawable.ic_gold_tier_logo)
  map.put("ic_google", Res.drawable.ic_google)
  map.put("ic_google_login", Res.drawable.ic_google_login)
  // This entry and ic_gry_pin point to .png files while most neighbours point to .xml files. The
  // map stores only handles, so the format matters only when a file is actually read.
  map.put("ic_green_pin", Res.drawable.ic_green_pin)
  map.put("ic_gry_pin", Res.drawable.ic_gry_pin)
  map.put("ic_hash", Res.drawable.ic_hash)
  map.put("ic_help_support", Res.drawable.ic_help_support)
  map.put("ic_home", Res.drawable.ic_home)
  // ic_home_banner_overlay is another .png entry among .xml icons.
  map.put("ic_home_banner_overlay", Res.drawable.ic_home_banner_overlay)
  map.put("ic_home_top", Res.drawable.ic_home_top)
  map.put("ic_instagram", Res.drawable.ic_instagram)
  map.put("ic_instagram_new", Res.drawable.ic_instagram_new)
  map.put("ic_invoice", Res.drawable.ic_invoice)
  map.put("ic_latest_offers", Res.drawable.ic_latest_offers)
  map.put("ic_linkden", Res.drawable.ic_linkden)
  map.put("ic_location", Res.drawable.ic_location)
  // The 20 is part of the name itself and appears unchanged in the key, the id and the file name.
  map.put("ic_location_20", Res.drawable.ic_location_20)
  map.put("ic_location_home", Res.drawable.ic_location_home)
  map.put("ic_location_map", Res.drawable.ic_location_map)
  map.put("ic_location_request", Res.drawable.ic_location_request)
  map.put("ic_location_text", Res.drawable.ic_location_text)
  map.put("ic_lock", Res.drawable.ic_lock)
  map.put("ic_logout", Res.drawable.ic_logout)
  // ic_logout_ioc is a distinct entry from ic_logout, and lookups of either name succeed only
  // because both keys are put here.
  map.put("ic_logout_ioc", Res.drawable.ic_logout_ioc)
  map.put("ic_manage_membership", Res.drawable.ic_manage_membership)
  map.put("ic_manage_staff", Res.drawable.ic_manage_staff)
  // ic_map_img is backed by a .png file.
  map.put("ic_map_img", Res.drawable.ic_map_img)
  map.put("ic_monthly_expenses", Res.drawable.ic_monthly_expenses)
  map.put("ic_my_profile", Res.drawable.ic_my_profile)
  map.put("ic_my_requests", Res.drawable.ic_my_requests)
  map.put("ic_new_coupon", Res.drawable.ic_new_coupon)
  map.put("ic_newupload_image", Res.drawable.ic_newupload_image)
  map.put("ic_next", Res.drawable.ic_next)
  map.put("ic_next_2", Res.drawable.ic_next_2)
  map.put("ic_next_view_all", Res.drawable.ic_next_view_all)
  map.put("ic_notification_close", Res.drawable.ic_notification_close)
  map.put("ic_notification_preferences", Res.drawable.ic_notification_preferences)
  map.put("ic_offers_img", Res.drawable.ic_offers_img)
  map.put("ic_order_big", Res.drawable.ic_order_big)
  map.put("ic_order_next", Res.drawable.ic_order_next)
  map.put("ic_order_success", Res.drawable.ic_order_success)
  map.put("ic_payment_google", Res.drawable.ic_payment_google)
  map.put("ic_phone", Res.drawable.ic_phone)
  map.put("ic_platinum_tier", Res.drawable.ic_platinum_tier)
  map.put("ic_platinum_tier_logo", Res.drawable.ic_platinum_tier_logo)
  map.put("ic_price_label", Res.drawable.ic_price_label)
  map.put("ic_privacy", Res.drawable.ic_privacy)
  map.put("ic_privacy_policy", Res.drawable.ic_privacy_policy)
  map.put("ic_privacy_policy_new", Res.drawable.ic_privacy_policy_new)
  map.put("ic_profile_info", Res.drawable.ic_profile_info)
  map.put("ic_profile_placeholder", Res.drawable.ic_profile_placeholder)
  // The _2 suffix makes a separate resource rather than a variant. Variants of one image would be
  // extra qualified ResourceItems inside a single property's set, not a second key.
  map.put("ic_profile_placeholder_2", Res.drawable.ic_profile_placeholder_2)
  map.put("ic_profile_setting", Res.drawable.ic_profile_setting)
  map.put("ic_profile_toolbar", Res.drawable.ic_profile_toolbar)
  // ic_prpl_pin is the last of the .png-backed entries. The full .png set is ic_green_pin,
  // ic_gry_pin, ic_home_banner_overlay, ic_map_img, ic_new_coupon and ic_prpl_pin.
  map.put("ic_prpl_pin", Res.drawable.ic_prpl_pin)
  map.put("ic_rating", Res.drawable.ic_rating)
  map.put("ic_redeemed_done", Res.drawable.ic_redeemed_done)
  map.put("ic_redemptions", Res.drawable.ic_redemptions)
  map.put("ic_request_order", Res.drawable.ic_request_order)
  map.put("ic_save_changes", Res.drawable.ic_save_changes)
  map.put("ic_save_home", Res.drawable.ic_save_home)
  map.put("ic_saved", Res.drawable.ic_saved)
  map.put("ic_saved_for_later", Res.drawable.ic_saved_for_later)
  map.put("ic_search", Res.drawable.ic_search)
  // ic_search and ic_search_2 are independent keys; removing one from this function leaves the
  // other reachable by name.
  map.put("ic_search_2", Res.drawable.ic_search_2)
  map.put("ic_selected_option", Res.drawable.ic_selected_option)
  map.put("ic_send_message", Res.drawable.ic_send_message)
  map.put("ic_silver_tier", Res.drawable.ic_silver_tier)
  map.put("ic_silver_tier_logo", Res.drawable.ic_silver_tier_logo)
  map.put("ic_staf_coin", Res.drawable.ic_staf_coin)
  map.put("ic_start_request", Res.drawable.ic_start_request)
  map.put("ic_tabbar_home_unselect", Res.drawable.ic_tabbar_home_unselect)
  map.put("ic_tabbar_scan", Res.drawable.ic_tabbar_scan)
  map.put("ic_tabbar_selected_vhome", Res.drawable.ic_tabbar_selected_vhome)
  map.put("ic_tabbar_selectedoffer", Res.drawable.ic_tabbar_selectedoffer)
  map.put("ic_terms_condition", Res.drawable.ic_terms_condition)
  map.put("ic_terms_of_use", Res.drawable.ic_terms_of_use)
  // This is the last entry. A new drawable needs both a property below and a put here, because the
  // map only ever holds what this function adds explicitly.
  map.put("ic_tick", Res.drawable.ic_tick)
}

/**
 * by lazy with no mode argument initializes with synchronization, so concurrent first reads still
 * produce a single DrawableResource, and every later read returns that same instance.
 */
internal val Res.drawable.ic_danger_zone: DrawableResource by lazy {
      // The id joins "drawable:" and the name, here "drawable:ic_danger_zone". The set holds one
      // ResourceItem whose empty qualifier set makes it the only candidate whatever the
      // environment. Its two trailing -1 arguments are the offset and size, passed identically for
      // every entry in this file.
      DrawableResource("drawable:ic_danger_zone", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_danger_zone.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_data_management: DrawableResource by lazy {
      DrawableResource("drawable:ic_data_management", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_data_management.xml", -1, -1),
      ))
    }

/**
 * The lazy blocks are independent, so reading ic_delete_account does not build
 * ic_delete_account_staff or any other handle.
 */
internal val Res.drawable.ic_delete_account: DrawableResource by lazy {
      DrawableResource("drawable:ic_delete_account", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_delete_account.xml", -1, -1),
      ))
    }

/**
 * This path is MD plus "drawable/ic_delete_account_staff.xml"; only the last segment differs
 * between entries.
 */
internal val Res.drawable.ic_delete_account_staff: DrawableResource by lazy {
      DrawableResource("drawable:ic_delete_account_staff", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_delete_account_staff.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_delete_manage_staff: DrawableResource by lazy {
      DrawableResource("drawable:ic_delete_manage_staff", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_delete_manage_staff.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_delete_notification: DrawableResource by lazy {
      DrawableResource("drawable:ic_delete_notification", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_delete_notification.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_dining_category_details: DrawableResource by lazy {
      DrawableResource("drawable:ic_dining_category_details", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_dining_category_details.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_dining_deal_list: DrawableResource by lazy {
      DrawableResource("drawable:ic_dining_deal_list", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_dining_deal_list.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_dining_redeem: DrawableResource by lazy {
      DrawableResource("drawable:ic_dining_redeem", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_dining_redeem.xml", -1, -1),
      ))
    }

/**
 * The shortest name here still follows the full pattern: key "ic_down", id "drawable:ic_down",
 * file ".../drawable/ic_down.xml".
 */
internal val Res.drawable.ic_down: DrawableResource by lazy {
      DrawableResource("drawable:ic_down", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_down.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_download_quotation: DrawableResource by lazy {
      DrawableResource("drawable:ic_download_quotation", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_download_quotation.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_edit_manage_staff: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_manage_staff", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_edit_manage_staff.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_edit_profile: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_edit_profile.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_email_contact: DrawableResource by lazy {
      DrawableResource("drawable:ic_email_contact", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_email_contact.xml", -1, -1),
      ))
    }

/**
 * The spelling ic_expend_section is shared by the key, the property, the id and the file name.
 * Changing it means editing all four and renaming the file together.
 */
internal val Res.drawable.ic_expend_section: DrawableResource by lazy {
      DrawableResource("drawable:ic_expend_section", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_expend_section.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_export_my_data: DrawableResource by lazy {
      DrawableResource("drawable:ic_export_my_data", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_export_my_data.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_facebook: DrawableResource by lazy {
      DrawableResource("drawable:ic_facebook", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_facebook.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_facebook_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_facebook_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_facebook_new.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_faq: DrawableResource by lazy {
      DrawableResource("drawable:ic_faq", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_faq.xml", -1, -1),
      ))
    }

/**
 * ic_faq and ic_frequently_asked_questions are two separate entries with separate files; nothing
 * here links them.
 */
internal val Res.drawable.ic_frequently_asked_questions: DrawableResource by lazy {
      DrawableResource("drawable:ic_frequently_asked_questions", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_frequently_asked_questions.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_gallery: DrawableResource by lazy {
      DrawableResource("drawable:ic_gallery", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gallery.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_gold_tier: DrawableResource by lazy {
      DrawableResource("drawable:ic_gold_tier", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gold_tier.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_gold_tier_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_gold_tier_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gold_tier_logo.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_google: DrawableResource by lazy {
      DrawableResource("drawable:ic_google", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_google.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_google_login: DrawableResource by lazy {
      DrawableResource("drawable:ic_google_login", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_google_login.xml", -1, -1),
      ))
    }

/**
 * The path ends in .png. Because the path is the full address used to read the file, its extension
 * must match the packaged file's.
 */
internal val Res.drawable.ic_green_pin: DrawableResource by lazy {
      DrawableResource("drawable:ic_green_pin", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_green_pin.png", -1, -1),
      ))
    }

/**
 * This is another .png-backed handle; its key is ic_gry_pin exactly as spelled.
 */
internal val Res.drawable.ic_gry_pin: DrawableResource by lazy {
      DrawableResource("drawable:ic_gry_pin", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_gry_pin.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_hash: DrawableResource by lazy {
      DrawableResource("drawable:ic_hash", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_hash.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_help_support: DrawableResource by lazy {
      DrawableResource("drawable:ic_help_support", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_help_support.xml", -1, -1),
      ))
    }

/**
 * ic_home and ic_home_top, like ic_home_banner_overlay, are unrelated handles that only share a
 * name prefix; each builds its own DrawableResource.
 */
internal val Res.drawable.ic_home: DrawableResource by lazy {
      DrawableResource("drawable:ic_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home.xml", -1, -1),
      ))
    }

/**
 * The overlay is read from a .png file rather than an .xml file.
 */
internal val Res.drawable.ic_home_banner_overlay: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_banner_overlay", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_banner_overlay.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_top: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_top", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_top.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_instagram: DrawableResource by lazy {
      DrawableResource("drawable:ic_instagram", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_instagram.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_instagram_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_instagram_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_instagram_new.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_invoice: DrawableResource by lazy {
      DrawableResource("drawable:ic_invoice", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_invoice.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_latest_offers: DrawableResource by lazy {
      DrawableResource("drawable:ic_latest_offers", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_latest_offers.xml", -1, -1),
      ))
    }

/**
 * The name ic_linkden is used as it stands in the key, id and path.
 */
internal val Res.drawable.ic_linkden: DrawableResource by lazy {
      DrawableResource("drawable:ic_linkden", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_linkden.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_location: DrawableResource by lazy {
      DrawableResource("drawable:ic_location", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_location.xml", -1, -1),
      ))
    }

/**
 * The 20 in this id is carried unchanged into the path ".../drawable/ic_location_20.xml".
 */
internal val Res.drawable.ic_location_20: DrawableResource by lazy {
      DrawableResource("drawable:ic_location_20", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_location_20.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_location_home: DrawableResource by lazy {
      DrawableResource("drawable:ic_location_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_location_home.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_location_map: DrawableResource by lazy {
      DrawableResource("drawable:ic_location_map", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_location_map.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_location_request: DrawableResource by lazy {
      DrawableResource("drawable:ic_location_request", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_location_request.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_location_text: DrawableResource by lazy {
      DrawableResource("drawable:ic_location_text", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_location_text.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_lock: DrawableResource by lazy {
      DrawableResource("drawable:ic_lock", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_lock.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_logout: DrawableResource by lazy {
      DrawableResource("drawable:ic_logout", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_logout.xml", -1, -1),
      ))
    }

/**
 * The id is "drawable:ic_logout_ioc", distinct from "drawable:ic_logout", so the two never resolve
 * to the same file.
 */
internal val Res.drawable.ic_logout_ioc: DrawableResource by lazy {
      DrawableResource("drawable:ic_logout_ioc", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_logout_ioc.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_manage_membership: DrawableResource by lazy {
      DrawableResource("drawable:ic_manage_membership", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_manage_membership.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_manage_staff: DrawableResource by lazy {
      DrawableResource("drawable:ic_manage_staff", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_manage_staff.xml", -1, -1),
      ))
    }

/**
 * ic_map_img is backed by a .png file.
 */
internal val Res.drawable.ic_map_img: DrawableResource by lazy {
      DrawableResource("drawable:ic_map_img", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_map_img.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_monthly_expenses: DrawableResource by lazy {
      DrawableResource("drawable:ic_monthly_expenses", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_monthly_expenses.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_my_profile: DrawableResource by lazy {
      DrawableResource("drawable:ic_my_profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_my_profile.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_my_requests: DrawableResource by lazy {
      DrawableResource("drawable:ic_my_requests", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_my_requests.xml", -1, -1),
      ))
    }

/**
 * ic_new_coupon is read from a .png file.
 */
internal val Res.drawable.ic_new_coupon: DrawableResource by lazy {
      DrawableResource("drawable:ic_new_coupon", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_new_coupon.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_newupload_image: DrawableResource by lazy {
      DrawableResource("drawable:ic_newupload_image", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_newupload_image.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_next: DrawableResource by lazy {
      DrawableResource("drawable:ic_next", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_next.xml", -1, -1),
      ))
    }

/**
 * A single ResourceItem with no qualifiers means ic_next_2 has exactly one file, with no density,
 * theme or language alternatives.
 */
internal val Res.drawable.ic_next_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_next_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_next_2.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_next_view_all: DrawableResource by lazy {
      DrawableResource("drawable:ic_next_view_all", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_next_view_all.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_notification_close: DrawableResource by lazy {
      DrawableResource("drawable:ic_notification_close", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_notification_close.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_notification_preferences: DrawableResource by lazy {
      DrawableResource("drawable:ic_notification_preferences", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_notification_preferences.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_offers_img: DrawableResource by lazy {
      DrawableResource("drawable:ic_offers_img", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_offers_img.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_order_big: DrawableResource by lazy {
      DrawableResource("drawable:ic_order_big", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_order_big.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_order_next: DrawableResource by lazy {
      DrawableResource("drawable:ic_order_next", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_order_next.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_order_success: DrawableResource by lazy {
      DrawableResource("drawable:ic_order_success", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_order_success.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_payment_google: DrawableResource by lazy {
      DrawableResource("drawable:ic_payment_google", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_payment_google.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_phone: DrawableResource by lazy {
      DrawableResource("drawable:ic_phone", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_phone.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_platinum_tier: DrawableResource by lazy {
      DrawableResource("drawable:ic_platinum_tier", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_platinum_tier.xml", -1, -1),
      ))
    }

/**
 * Each tier name appears both with and without a _logo suffix, and every one is its own handle
 * with its own file.
 */
internal val Res.drawable.ic_platinum_tier_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_platinum_tier_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_platinum_tier_logo.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_price_label: DrawableResource by lazy {
      DrawableResource("drawable:ic_price_label", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_price_label.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_privacy: DrawableResource by lazy {
      DrawableResource("drawable:ic_privacy", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_privacy.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_privacy_policy: DrawableResource by lazy {
      DrawableResource("drawable:ic_privacy_policy", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_privacy_policy.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_privacy_policy_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_privacy_policy_new", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_privacy_policy_new.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_info: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_info", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_info.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_placeholder: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_placeholder", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_placeholder.xml", -1, -1),
      ))
    }

/**
 * Like every entry, this handle is built only on first access. A missing file therefore surfaces
 * when the image is read, not when the property is declared.
 */
internal val Res.drawable.ic_profile_placeholder_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_placeholder_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_placeholder_2.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_setting: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_setting", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_setting.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_toolbar: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_toolbar", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_profile_toolbar.xml", -1, -1),
      ))
    }

/**
 * ic_prpl_pin's path ends in .png, matching the put that registers it under the same name.
 */
internal val Res.drawable.ic_prpl_pin: DrawableResource by lazy {
      DrawableResource("drawable:ic_prpl_pin", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_prpl_pin.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_rating: DrawableResource by lazy {
      DrawableResource("drawable:ic_rating", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_rating.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_redeemed_done: DrawableResource by lazy {
      DrawableResource("drawable:ic_redeemed_done", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_redeemed_done.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_redemptions: DrawableResource by lazy {
      DrawableResource("drawable:ic_redemptions", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_redemptions.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_request_order: DrawableResource by lazy {
      DrawableResource("drawable:ic_request_order", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_request_order.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_save_changes: DrawableResource by lazy {
      DrawableResource("drawable:ic_save_changes", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_save_changes.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_save_home: DrawableResource by lazy {
      DrawableResource("drawable:ic_save_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_save_home.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_saved: DrawableResource by lazy {
      DrawableResource("drawable:ic_saved", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_saved.xml", -1, -1),
      ))
    }

/**
 * ic_saved and ic_saved_for_later are independent; every id in this file is distinct because each
 * is derived from its own name.
 */
internal val Res.drawable.ic_saved_for_later: DrawableResource by lazy {
      DrawableResource("drawable:ic_saved_for_later", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_saved_for_later.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_search: DrawableResource by lazy {
      DrawableResource("drawable:ic_search", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_search.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_search_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_search_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_search_2.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_selected_option: DrawableResource by lazy {
      DrawableResource("drawable:ic_selected_option", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_selected_option.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_send_message: DrawableResource by lazy {
      DrawableResource("drawable:ic_send_message", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_send_message.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_silver_tier: DrawableResource by lazy {
      DrawableResource("drawable:ic_silver_tier", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_silver_tier.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_silver_tier_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_silver_tier_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_silver_tier_logo.xml", -1, -1),
      ))
    }

/**
 * The name ic_staf_coin is used as it stands in every place it appears.
 */
internal val Res.drawable.ic_staf_coin: DrawableResource by lazy {
      DrawableResource("drawable:ic_staf_coin", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_staf_coin.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_start_request: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_request", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_request.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_tabbar_home_unselect: DrawableResource by lazy {
      DrawableResource("drawable:ic_tabbar_home_unselect", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tabbar_home_unselect.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_tabbar_scan: DrawableResource by lazy {
      DrawableResource("drawable:ic_tabbar_scan", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tabbar_scan.xml", -1, -1),
      ))
    }

/**
 * The odd spelling ic_tabbar_selected_vhome is the lookup key as well, so callers must pass it
 * exactly.
 */
internal val Res.drawable.ic_tabbar_selected_vhome: DrawableResource by lazy {
      DrawableResource("drawable:ic_tabbar_selected_vhome", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tabbar_selected_vhome.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_tabbar_selectedoffer: DrawableResource by lazy {
      DrawableResource("drawable:ic_tabbar_selectedoffer", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tabbar_selectedoffer.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_terms_condition: DrawableResource by lazy {
      DrawableResource("drawable:ic_terms_condition", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_terms_condition.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_terms_of_use: DrawableResource by lazy {
      DrawableResource("drawable:ic_terms_of_use", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_terms_of_use.xml", -1, -1),
      ))
    }

/**
 * This is the last handle. Because every property is internal, only code in this module can read
 * these handles directly; other modules can reach them only through a map filled by the collector
 * above.
 */
internal val Res.drawable.ic_tick: DrawableResource by lazy {
      DrawableResource("drawable:ic_tick", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tick.xml", -1, -1),
      ))
    }
