/*
 * Declares one lazily built DrawableResource accessor per drawable image as extension properties
 * on Res.drawable, and one function that registers all of them in a caller-supplied map under
 * their plain names. Each accessor pairs an id of the form "drawable:<name>" with a single
 * ResourceItem. That item's path is the shared MD prefix plus "drawable/<name>.<ext>", where the
 * extension is .xml or .png depending on the image. Nothing is built until a property is first
 * read, and every later read returns that same instance. _collectCommonMainDrawable2Resources
 * reads every property, so calling it builds all of these objects and makes lookup by name string
 * reach the same instances that direct property access returns.
 */
package rennodor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root folder shared by every resource path below; it ends in a slash so that
 * "${MD}drawable/intro_2.png" joins into a single path ending in "/drawable/intro_2.png" with
 * exactly one separator. Changing this value moves every lookup in the file at once, and the image
 * files must then sit under the new root or loading fails for all of them, not just one.
 */
private const val MD: String = "composeResources/rennodor.composeapp.generated.resources/"

/**
 * The lazy delegate runs this block only on the first read and caches the result, so id and path
 * are fixed once built. The id "drawable:ic_tick_thank_you" repeats the property name behind a
 * "drawable:" prefix, while the collector below keys its map by the bare name. When an image is
 * renamed, the property, id, path and map key all need the same new name. With no modifier this
 * property is still public, since that is the Kotlin default.
 */
val Res.drawable.ic_tick_thank_you: DrawableResource by lazy {
      // The set holds exactly one ResourceItem, and its qualifier set is empty, so the same file
      // is offered for every locale, theme and density. The two -1 arguments fill the item's
      // offset and size parameters.
      DrawableResource("drawable:ic_tick_thank_you", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_tick_thank_you.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_time_contact: DrawableResource by lazy {
      DrawableResource("drawable:ic_time_contact", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_time_contact.xml", -1, -1),
      ))
    }

/**
 * Same shape as the entries around it: one id, one unqualified item, one .xml path whose stem
 * equals the property name.
 */
public val Res.drawable.ic_time_expire: DrawableResource by lazy {
      DrawableResource("drawable:ic_time_expire", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_time_expire.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_trending_list: DrawableResource by lazy {
      DrawableResource("drawable:ic_trending_list", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_trending_list.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_twitter: DrawableResource by lazy {
      DrawableResource("drawable:ic_twitter", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_twitter.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_unfav_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_unfav_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_unfav_bg.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_unselected_option: DrawableResource by lazy {
      DrawableResource("drawable:ic_unselected_option", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_unselected_option.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_upload_image: DrawableResource by lazy {
      DrawableResource("drawable:ic_upload_image", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_upload_image.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_upload_photo: DrawableResource by lazy {
      DrawableResource("drawable:ic_upload_photo", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_upload_photo.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_upload_photo_service_request: DrawableResource by lazy {
      DrawableResource("drawable:ic_upload_photo_service_request", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_upload_photo_service_request.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_user_img: DrawableResource by lazy {
      DrawableResource("drawable:ic_user_img", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_user_img.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_user_login_alert: DrawableResource by lazy {
      DrawableResource("drawable:ic_user_login_alert", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_user_login_alert.xml", -1, -1),
      ))
    }

/**
 * Unlike its .xml neighbours this icon points at a .png, so the extension in the path must match
 * the file actually shipped. The id and the map key carry no extension, so callers never see which
 * format is used.
 */
public val Res.drawable.ic_x_icon: DrawableResource by lazy {
      DrawableResource("drawable:ic_x_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_x_icon.png", -1, -1),
      ))
    }

public val Res.drawable.ic_your_earnings: DrawableResource by lazy {
      DrawableResource("drawable:ic_your_earnings", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_your_earnings.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_youtube: DrawableResource by lazy {
      DrawableResource("drawable:ic_youtube", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_youtube.xml", -1, -1),
      ))
    }

/**
 * The intro images are all .png files and are reached only through their own properties or keys;
 * nothing in this file orders them or groups them as a sequence.
 */
public val Res.drawable.intro_1: DrawableResource by lazy {
      DrawableResource("drawable:intro_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_1.png", -1, -1),
      ))
    }

/**
 * intro_1_1 is a separate id and key from intro_1, not an alternative picked by qualifier, because
 * both items carry empty qualifier sets and each resource has only one item.
 */
public val Res.drawable.intro_1_1: DrawableResource by lazy {
      DrawableResource("drawable:intro_1_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_1_1.png", -1, -1),
      ))
    }

public val Res.drawable.intro_2: DrawableResource by lazy {
      DrawableResource("drawable:intro_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_2.png", -1, -1),
      ))
    }

public val Res.drawable.intro_3: DrawableResource by lazy {
      DrawableResource("drawable:intro_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_3.png", -1, -1),
      ))
    }

public val Res.drawable.intro_4: DrawableResource by lazy {
      DrawableResource("drawable:intro_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_4.png", -1, -1),
      ))
    }

public val Res.drawable.intro_5: DrawableResource by lazy {
      DrawableResource("drawable:intro_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_5.png", -1, -1),
      ))
    }

/**
 * The three map pins differ only in the suffix of their name and path, and each suffix is used
 * exactly as spelled in the id, the path and the collector key.
 */
public val Res.drawable.map_pin_gray: DrawableResource by lazy {
      DrawableResource("drawable:map_pin_gray", setOf(
        ResourceItem(setOf(), "${MD}drawable/map_pin_gray.xml", -1, -1),
      ))
    }

public val Res.drawable.map_pin_green: DrawableResource by lazy {
      DrawableResource("drawable:map_pin_green", setOf(
        ResourceItem(setOf(), "${MD}drawable/map_pin_green.xml", -1, -1),
      ))
    }

public val Res.drawable.map_pin_prpl: DrawableResource by lazy {
      DrawableResource("drawable:map_pin_prpl", setOf(
        ResourceItem(setOf(), "${MD}drawable/map_pin_prpl.xml", -1, -1),
      ))
    }

public val Res.drawable.messages_dummy_profile: DrawableResource by lazy {
      DrawableResource("drawable:messages_dummy_profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/messages_dummy_profile.png", -1, -1),
      ))
    }

public val Res.drawable.notification_icon: DrawableResource by lazy {
      DrawableResource("drawable:notification_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/notification_icon.xml", -1, -1),
      ))
    }

/**
 * Selected and unselected states are two independent resources with their own files; nothing here
 * links the pair, so the caller chooses which one to show.
 */
public val Res.drawable.notification_item_selected: DrawableResource by lazy {
      DrawableResource("drawable:notification_item_selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/notification_item_selected.xml", -1, -1),
      ))
    }

public val Res.drawable.notification_item_unselected: DrawableResource by lazy {
      DrawableResource("drawable:notification_item_unselected", setOf(
        ResourceItem(setOf(), "${MD}drawable/notification_item_unselected.xml", -1, -1),
      ))
    }

public val Res.drawable.notification_selected: DrawableResource by lazy {
      DrawableResource("drawable:notification_selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/notification_selected.xml", -1, -1),
      ))
    }

public val Res.drawable.notification_unselected: DrawableResource by lazy {
      DrawableResource("drawable:notification_unselected", setOf(
        ResourceItem(setOf(), "${MD}drawable/notification_unselected.xml", -1, -1),
      ))
    }

public val Res.drawable.offers_empty_dummy: DrawableResource by lazy {
      DrawableResource("drawable:offers_empty_dummy", setOf(
        ResourceItem(setOf(), "${MD}drawable/offers_empty_dummy.png", -1, -1),
      ))
    }

public val Res.drawable.offers_item_selected: DrawableResource by lazy {
      DrawableResource("drawable:offers_item_selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/offers_item_selected.xml", -1, -1),
      ))
    }

public val Res.drawable.offers_item_unselected: DrawableResource by lazy {
      DrawableResource("drawable:offers_item_unselected", setOf(
        ResourceItem(setOf(), "${MD}drawable/offers_item_unselected.xml", -1, -1),
      ))
    }

public val Res.drawable.option_selected: DrawableResource by lazy {
      DrawableResource("drawable:option_selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/option_selected.xml", -1, -1),
      ))
    }

/**
 * Short names such as p1, p2 and p3 are kept verbatim in the id, the path and the key, with no
 * prefix added beyond "drawable:" in the id.
 */
public val Res.drawable.p1: DrawableResource by lazy {
      DrawableResource("drawable:p1", setOf(
        ResourceItem(setOf(), "${MD}drawable/p1.png", -1, -1),
      ))
    }

public val Res.drawable.p2: DrawableResource by lazy {
      DrawableResource("drawable:p2", setOf(
        ResourceItem(setOf(), "${MD}drawable/p2.png", -1, -1),
      ))
    }

public val Res.drawable.p3: DrawableResource by lazy {
      DrawableResource("drawable:p3", setOf(
        ResourceItem(setOf(), "${MD}drawable/p3.png", -1, -1),
      ))
    }

public val Res.drawable.place_holder_ic: DrawableResource by lazy {
      DrawableResource("drawable:place_holder_ic", setOf(
        ResourceItem(setOf(), "${MD}drawable/place_holder_ic.png", -1, -1),
      ))
    }

/**
 * place_holder_ic1 is its own resource with its own file, distinct from place_holder_ic above
 * despite the shared stem.
 */
public val Res.drawable.place_holder_ic1: DrawableResource by lazy {
      DrawableResource("drawable:place_holder_ic1", setOf(
        ResourceItem(setOf(), "${MD}drawable/place_holder_ic1.png", -1, -1),
      ))
    }

public val Res.drawable.profile_selected: DrawableResource by lazy {
      DrawableResource("drawable:profile_selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/profile_selected.xml", -1, -1),
      ))
    }

public val Res.drawable.profile_unselected: DrawableResource by lazy {
      DrawableResource("drawable:profile_unselected", setOf(
        ResourceItem(setOf(), "${MD}drawable/profile_unselected.xml", -1, -1),
      ))
    }

/**
 * The id, file stem and collector key all use the spelling reedom_empty_screen. Renaming the path
 * without renaming the file breaks loading, and changing the key alone breaks lookup by name while
 * property access keeps working.
 */
public val Res.drawable.reedom_empty_screen: DrawableResource by lazy {
      DrawableResource("drawable:reedom_empty_screen", setOf(
        ResourceItem(setOf(), "${MD}drawable/reedom_empty_screen.png", -1, -1),
      ))
    }

public val Res.drawable.s1: DrawableResource by lazy {
      DrawableResource("drawable:s1", setOf(
        ResourceItem(setOf(), "${MD}drawable/s1.png", -1, -1),
      ))
    }

/**
 * Declarations follow lexical string order, so s10 and s11 sit between s1 and s2. The order has no
 * effect on lookup, which is always by property or by map key.
 */
public val Res.drawable.s10: DrawableResource by lazy {
      DrawableResource("drawable:s10", setOf(
        ResourceItem(setOf(), "${MD}drawable/s10.png", -1, -1),
      ))
    }

public val Res.drawable.s11: DrawableResource by lazy {
      DrawableResource("drawable:s11", setOf(
        ResourceItem(setOf(), "${MD}drawable/s11.png", -1, -1),
      ))
    }

public val Res.drawable.s2: DrawableResource by lazy {
      DrawableResource("drawable:s2", setOf(
        ResourceItem(setOf(), "${MD}drawable/s2.png", -1, -1),
      ))
    }

public val Res.drawable.s3: DrawableResource by lazy {
      DrawableResource("drawable:s3", setOf(
        ResourceItem(setOf(), "${MD}drawable/s3.png", -1, -1),
      ))
    }

public val Res.drawable.s4: DrawableResource by lazy {
      DrawableResource("drawable:s4", setOf(
        ResourceItem(setOf(), "${MD}drawable/s4.png", -1, -1),
      ))
    }

public val Res.drawable.s5: DrawableResource by lazy {
      DrawableResource("drawable:s5", setOf(
        ResourceItem(setOf(), "${MD}drawable/s5.png", -1, -1),
      ))
    }

public val Res.drawable.s6: DrawableResource by lazy {
      DrawableResource("drawable:s6", setOf(
        ResourceItem(setOf(), "${MD}drawable/s6.png", -1, -1),
      ))
    }

public val Res.drawable.s7: DrawableResource by lazy {
      DrawableResource("drawable:s7", setOf(
        ResourceItem(setOf(), "${MD}drawable/s7.png", -1, -1),
      ))
    }

public val Res.drawable.s8: DrawableResource by lazy {
      DrawableResource("drawable:s8", setOf(
        ResourceItem(setOf(), "${MD}drawable/s8.png", -1, -1),
      ))
    }

public val Res.drawable.s9: DrawableResource by lazy {
      DrawableResource("drawable:s9", setOf(
        ResourceItem(setOf(), "${MD}drawable/s9.png", -1, -1),
      ))
    }

public val Res.drawable.selected_toggle_icon: DrawableResource by lazy {
      DrawableResource("drawable:selected_toggle_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/selected_toggle_icon.xml", -1, -1),
      ))
    }

public val Res.drawable.send_icon: DrawableResource by lazy {
      DrawableResource("drawable:send_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/send_icon.xml", -1, -1),
      ))
    }

/**
 * The splash images are all .png files; like every entry here they have a single unqualified item,
 * so one file is used on every device configuration.
 */
public val Res.drawable.splash_app_icon: DrawableResource by lazy {
      DrawableResource("drawable:splash_app_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/splash_app_icon.png", -1, -1),
      ))
    }

public val Res.drawable.splash_back: DrawableResource by lazy {
      DrawableResource("drawable:splash_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/splash_back.png", -1, -1),
      ))
    }

public val Res.drawable.splash_logo_indulge: DrawableResource by lazy {
      DrawableResource("drawable:splash_logo_indulge", setOf(
        ResourceItem(setOf(), "${MD}drawable/splash_logo_indulge.png", -1, -1),
      ))
    }

/**
 * Back to .xml paths from here on, except upload_image_icon below, which is a .png.
 */
public val Res.drawable.tool_bar_back: DrawableResource by lazy {
      DrawableResource("drawable:tool_bar_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/tool_bar_back.xml", -1, -1),
      ))
    }

public val Res.drawable.un_selected_toggle_icon: DrawableResource by lazy {
      DrawableResource("drawable:un_selected_toggle_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/un_selected_toggle_icon.xml", -1, -1),
      ))
    }

public val Res.drawable.upload_image_icon: DrawableResource by lazy {
      DrawableResource("drawable:upload_image_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/upload_image_icon.png", -1, -1),
      ))
    }

public val Res.drawable.vector_notification: DrawableResource by lazy {
      DrawableResource("drawable:vector_notification", setOf(
        ResourceItem(setOf(), "${MD}drawable/vector_notification.xml", -1, -1),
      ))
    }

/**
 * The two visibility images form another on/off pair held as unrelated resources; swapping which
 * one is shown is left to the caller.
 */
public val Res.drawable.visibility_off: DrawableResource by lazy {
      DrawableResource("drawable:visibility_off", setOf(
        ResourceItem(setOf(), "${MD}drawable/visibility_off.xml", -1, -1),
      ))
    }

public val Res.drawable.visibility_on: DrawableResource by lazy {
      DrawableResource("drawable:visibility_on", setOf(
        ResourceItem(setOf(), "${MD}drawable/visibility_on.xml", -1, -1),
      ))
    }

/**
 * Opt-in marker from the resources library: any caller must opt in to InternalResourceApi before
 * it can call this function. It fills the given map and returns nothing, and it never clears the
 * map, so entries already present under other keys are kept.
 */
@InternalResourceApi
public fun _collectCommonMainDrawable2Resources(map: MutableMap<String, DrawableResource>) {
  // Each put reads the property, which runs its lazy block if no earlier read has, so after this
  // call every accessor in the file is built. The key is the name without the "drawable:" prefix.
  // put overwrites any value already stored under the same key, so a map filled by several such
  // functions keeps whichever entry for a shared name arrived last.
  map.put("ic_tick_thank_you", Res.drawable.ic_tick_thank_you)
  map.put("ic_time_contact", Res.drawable.ic_time_contact)
  map.put("ic_time_expire", Res.drawable.ic_time_expire)
  map.put("ic_trending_list", Res.drawable.ic_trending_list)
  map.put("ic_twitter", Res.drawable.ic_twitter)
  map.put("ic_unfav_bg", Res.drawable.ic_unfav_bg)
  map.put("ic_unselected_option", Res.drawable.ic_unselected_option)
  map.put("ic_upload_image", Res.drawable.ic_upload_image)
  map.put("ic_upload_photo", Res.drawable.ic_upload_photo)
  map.put("ic_upload_photo_service_request", Res.drawable.ic_upload_photo_service_request)
  map.put("ic_user_img", Res.drawable.ic_user_img)
  map.put("ic_user_login_alert", Res.drawable.ic_user_login_alert)
  // The key stays "ic_x_icon" although the file is a .png; the format lives only in the path.
  map.put("ic_x_icon", Res.drawable.ic_x_icon)
  map.put("ic_your_earnings", Res.drawable.ic_your_earnings)
  map.put("ic_youtube", Res.drawable.ic_youtube)
  map.put("intro_1", Res.drawable.intro_1)
  map.put("intro_1_1", Res.drawable.intro_1_1)
  map.put("intro_2", Res.drawable.intro_2)
  map.put("intro_3", Res.drawable.intro_3)
  map.put("intro_4", Res.drawable.intro_4)
  map.put("intro_5", Res.drawable.intro_5)
  map.put("map_pin_gray", Res.drawable.map_pin_gray)
  map.put("map_pin_green", Res.drawable.map_pin_green)
  map.put("map_pin_prpl", Res.drawable.map_pin_prpl)
  map.put("messages_dummy_profile", Res.drawable.messages_dummy_profile)
  map.put("notification_icon", Res.drawable.notification_icon)
  map.put("notification_item_selected", Res.drawable.notification_item_selected)
  map.put("notification_item_unselected", Res.drawable.notification_item_unselected)
  map.put("notification_selected", Res.drawable.notification_selected)
  map.put("notification_unselected", Res.drawable.notification_unselected)
  map.put("offers_empty_dummy", Res.drawable.offers_empty_dummy)
  map.put("offers_item_selected", Res.drawable.offers_item_selected)
  map.put("offers_item_unselected", Res.drawable.offers_item_unselected)
  map.put("option_selected", Res.drawable.option_selected)
  map.put("p1", Res.drawable.p1)
  map.put("p2", Res.drawable.p2)
  map.put("p3", Res.drawable.p3)
  map.put("place_holder_ic", Res.drawable.place_holder_ic)
  map.put("place_holder_ic1", Res.drawable.place_holder_ic1)
  map.put("profile_selected", Res.drawable.profile_selected)
  map.put("profile_unselected", Res.drawable.profile_unselected)
  map.put("reedom_empty_screen", Res.drawable.reedom_empty_screen)
  // Keys follow the same lexical order as the declarations, with s10 and s11 before s2. Since the
  // target is a map, insertion order matters only if the caller's map implementation keeps it.
  map.put("s1", Res.drawable.s1)
  map.put("s10", Res.drawable.s10)
  map.put("s11", Res.drawable.s11)
  map.put("s2", Res.drawable.s2)
  map.put("s3", Res.drawable.s3)
  map.put("s4", Res.drawable.s4)
  map.put("s5", Res.drawable.s5)
  map.put("s6", Res.drawable.s6)
  map.put("s7", Res.drawable.s7)
  map.put("s8", Res.drawable.s8)
  map.put("s9", Res.drawable.s9)
  map.put("selected_toggle_icon", Res.drawable.selected_toggle_icon)
  map.put("send_icon", Res.drawable.send_icon)
  map.put("splash_app_icon", Res.drawable.splash_app_icon)
  map.put("splash_back", Res.drawable.splash_back)
  map.put("splash_logo_indulge", Res.drawable.splash_logo_indulge)
  map.put("tool_bar_back", Res.drawable.tool_bar_back)
  map.put("un_selected_toggle_icon", Res.drawable.un_selected_toggle_icon)
  map.put("upload_image_icon", Res.drawable.upload_image_icon)
  map.put("vector_notification", Res.drawable.vector_notification)
  map.put("visibility_off", Res.drawable.visibility_off)
  // Last entry. A new drawable needs both a new property above and a matching put here; with only
  // the property it is reachable directly but not by name through the map.
  map.put("visibility_on", Res.drawable.visibility_on)
}
