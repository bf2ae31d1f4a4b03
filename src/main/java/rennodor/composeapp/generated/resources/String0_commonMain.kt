/*
 * Declares one lazily built StringResource per text key, and each one points at a byte range
 * inside a single shared strings file under the MD prefix. Each property is an extension on
 * Res.string, so a call site reads Res.string.cancel and gets the same instance on every access
 * after the first. The function at the end reads every property, which runs each lazy initializer
 * once, and puts the results into a caller's map so a string can also be found by its plain key.
 * The only shared state is the lazy caches and the path prefix constant.
 */
package rennodor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix used by every ResourceItem below. It ends in a slash so that appending
 * "values/strings.commonMain.cvr" gives a full relative path, and changing it moves every lookup
 * at once.
 */
private const val MD: String = "composeResources/rennodor.composeapp.generated.resources/"

/**
 * The opt-in is needed because the StringResource and ResourceItem constructors carry the
 * InternalResourceApi marker, so these calls are rejected without it. The default Kotlin lazy is
 * synchronized, so concurrent first reads still build only one instance.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.atealest_one_special_char: StringResource by lazy {
      // The first argument is an id with a "string:" prefix and the second is the key that the
      // function at the end registers under, so the two must stay in step. The single ResourceItem
      // has an empty qualifier set, which makes it the default entry with no language or theme
      // variant. Its two numbers are the byte offset and byte length of this entry in the shared
      // file, so this one covers bytes 10 through 98.
      StringResource("string:atealest_one_special_char", "atealest_one_special_char", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 89),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.atleast_one_lower_case: StringResource by lazy {
      // Entries sit end to end with one byte between them. The previous entry starts at 10 and
      // runs 89 bytes, so the next free start is 10 + 89 + 1 = 100. If the file's contents are
      // edited without updating both numbers, a read returns a shifted or truncated slice.
      StringResource("string:atleast_one_lower_case", "atleast_one_lower_case", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 100, 78),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.atleast_one_num_case: StringResource by lazy {
      // The same rule holds here: 100 + 78 + 1 = 179.
      StringResource("string:atleast_one_num_case", "atleast_one_num_case", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 179, 64),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.atleast_one_upper_case: StringResource by lazy {
      StringResource("string:atleast_one_upper_case", "atleast_one_upper_case", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 244, 78),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.camera_gallery_permission_message: StringResource by lazy {
      StringResource("string:camera_gallery_permission_message", "camera_gallery_permission_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 323, 197),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.camera_select: StringResource by lazy {
      StringResource("string:camera_select", "camera_select", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 521, 29),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.cancel: StringResource by lazy {
      StringResource("string:cancel", "cancel", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 551, 22),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.enable_location: StringResource by lazy {
      // Offsets do not follow declaration order. enable_location starts at 698, after
      // enable_location_message, which is declared below it but starts at 574 and ends at 696 (574
      // + 123 + 1 = 698). Declarations are sorted by key, while the file keeps its own byte order,
      // so each offset must be read from the file and not inferred from its neighbours.
      StringResource("string:enable_location", "enable_location", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 698, 43),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.enable_location_message: StringResource by lazy {
      StringResource("string:enable_location_message", "enable_location_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 574, 123),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.enable_notifications: StringResource by lazy {
      // The same swap happens here: enable_notifications_message runs from 742 for 116 bytes, so
      // this entry starts at 742 + 116 + 1 = 859.
      StringResource("string:enable_notifications", "enable_notifications", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 859, 56),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.enable_notifications_message: StringResource by lazy {
      StringResource("string:enable_notifications_message", "enable_notifications_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 742, 116),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.enter_min_eight_char_pass: StringResource by lazy {
      StringResource("string:enter_min_eight_char_pass", "enter_min_eight_char_pass", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 916, 69),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.enter_valid_pass: StringResource by lazy {
      StringResource("string:enter_valid_pass", "enter_valid_pass", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 986, 56),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.forgot_Password: StringResource by lazy {
      // The key keeps its capital P, and any lookup by key must use that exact spelling.
      StringResource("string:forgot_Password", "forgot_Password", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1043, 43),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.gallery_select: StringResource by lazy {
      StringResource("string:gallery_select", "gallery_select", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1087, 34),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.image_camera: StringResource by lazy {
      StringResource("string:image_camera", "image_camera", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1122, 44),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.image_gallery: StringResource by lazy {
      StringResource("string:image_gallery", "image_gallery", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1167, 45),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_internet_connection: StringResource by lazy {
      StringResource("string:no_internet_connection", "no_internet_connection", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1213, 62),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.no_internet_message: StringResource by lazy {
      StringResource("string:no_internet_message", "no_internet_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1276, 99),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.ok: StringResource by lazy {
      // This is the shortest entry at 14 bytes. It follows no_internet_message, since 1276 + 99 +
      // 1 = 1376.
      StringResource("string:ok", "ok", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1376, 14),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.pdf_file: StringResource by lazy {
      StringResource("string:pdf_file", "pdf_file", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1391, 28),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.permission_required: StringResource by lazy {
      StringResource("string:permission_required", "permission_required", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1420, 55),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.retry: StringResource by lazy {
      StringResource("string:retry", "retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1476, 21),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.save_images: StringResource by lazy {
      StringResource("string:save_images", "save_images", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1498, 35),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.select_an_image_source: StringResource by lazy {
      StringResource("string:select_an_image_source", "select_an_image_source", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1534, 62),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.select_media_source: StringResource by lazy {
      StringResource("string:select_media_source", "select_media_source", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1597, 59),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.select_option: StringResource by lazy {
      StringResource("string:select_option", "select_option", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1657, 41),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.settings: StringResource by lazy {
      StringResource("string:settings", "settings", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1699, 28),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.update_message_one: StringResource by lazy {
      StringResource("string:update_message_one", "update_message_one", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1728, 94),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.update_message_two: StringResource by lazy {
      // This is the second-longest entry at 134 bytes, right after update_message_one: 1728 + 94
      // + 1 = 1823.
      StringResource("string:update_message_two", "update_message_two", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1823, 134),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.update_now: StringResource by lazy {
      StringResource("string:update_now", "update_now", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1958, 34),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.update_title: StringResource by lazy {
      StringResource("string:update_title", "update_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1993, 44),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.video_from_camera: StringResource by lazy {
      StringResource("string:video_from_camera", "video_from_camera", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2038, 49),
      )
    )
}

@OptIn(InternalResourceApi::class)
internal val Res.string.video_from_gallery: StringResource by lazy {
      // This entry ends last in the file, covering bytes 2088 through 2137, so the shared file
      // must hold at least 2138 bytes for this read to succeed.
      StringResource("string:video_from_gallery", "video_from_gallery", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2088, 50),
      )
    )
}

/**
 * Fills the given map with every string declared above, keyed by the same name passed as the
 * second StringResource argument. Reading each property here runs its lazy initializer, so after
 * one call all 34 instances exist. put replaces a value already stored under a key, so a map that
 * held one of these keys ends with this file's instance. An empty map ends with exactly 34
 * entries, and the map is never cleared first. The marker on the function makes its callers opt in
 * as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Keys must match the property names exactly, including atealest_one_special_char as spelled.
  // Looking up any other spelling in the map yields null.
  map.put("atealest_one_special_char", Res.string.atealest_one_special_char)
  map.put("atleast_one_lower_case", Res.string.atleast_one_lower_case)
  map.put("atleast_one_num_case", Res.string.atleast_one_num_case)
  map.put("atleast_one_upper_case", Res.string.atleast_one_upper_case)
  map.put("camera_gallery_permission_message", Res.string.camera_gallery_permission_message)
  map.put("camera_select", Res.string.camera_select)
  map.put("cancel", Res.string.cancel)
  map.put("enable_location", Res.string.enable_location)
  map.put("enable_location_message", Res.string.enable_location_message)
  map.put("enable_notifications", Res.string.enable_notifications)
  map.put("enable_notifications_message", Res.string.enable_notifications_message)
  map.put("enter_min_eight_char_pass", Res.string.enter_min_eight_char_pass)
  map.put("enter_valid_pass", Res.string.enter_valid_pass)
  // The key string and the property name must be changed together. Otherwise a key lookup finds
  // nothing, or finds a stale instance left from an earlier put.
  map.put("forgot_Password", Res.string.forgot_Password)
  map.put("gallery_select", Res.string.gallery_select)
  map.put("image_camera", Res.string.image_camera)
  map.put("image_gallery", Res.string.image_gallery)
  map.put("no_internet_connection", Res.string.no_internet_connection)
  map.put("no_internet_message", Res.string.no_internet_message)
  // This key is registered like any other despite its short name. Its instance still points at
  // bytes 1376 through 1389 of the shared file.
  map.put("ok", Res.string.ok)
  map.put("pdf_file", Res.string.pdf_file)
  map.put("permission_required", Res.string.permission_required)
  map.put("retry", Res.string.retry)
  map.put("save_images", Res.string.save_images)
  map.put("select_an_image_source", Res.string.select_an_image_source)
  map.put("select_media_source", Res.string.select_media_source)
  map.put("select_option", Res.string.select_option)
  map.put("settings", Res.string.settings)
  map.put("update_message_one", Res.string.update_message_one)
  map.put("update_message_two", Res.string.update_message_two)
  map.put("update_now", Res.string.update_now)
  map.put("update_title", Res.string.update_title)
  map.put("video_from_camera", Res.string.video_from_camera)
  // Each string needs both a property above and a line here. A property without a matching line
  // here still works by direct access but is missing from any key lookup.
  map.put("video_from_gallery", Res.string.video_from_gallery)
}
