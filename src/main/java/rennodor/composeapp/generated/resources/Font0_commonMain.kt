/*
 * Declares one font resource per font file, each behind its own Lazy, and exposes them as
 * extension properties on Res.font. A resource is built only when its property is first read, and
 * each holds a single file path under the shared prefix MD. The collector at the end reads every
 * property, which forces all eight Lazy blocks, and registers each resource by name in a map the
 * caller supplies.
 */
package rennodor.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Every font path is this prefix followed by "font/" and the file name, so Inter_bold_700 resolves
 * to MD plus "font/Inter_bold_700.ttf". The prefix matches the literal text that Res.readBytes and
 * Res.getUri prepend.
 */
private const val MD: String = "composeResources/rennodor.composeapp.generated.resources/"

/**
 * The id carries a "font:" prefix that the collector's map keys leave out, and the single item
 * means there is only one file to pick for this font.
 */
@OptIn(InternalResourceApi::class)
private val Inter_bold_700Delegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:Inter_bold_700",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Inter_bold_700.ttf", -1, -1),
    )
)
    }

/**
 * Reading this property builds the resource on first use and returns that same instance on every
 * later read.
 */
internal val Res.font.Inter_bold_700: FontResource
  @OptIn(InternalResourceApi::class) get() = Inter_bold_700Delegate.value
@OptIn(InternalResourceApi::class)
private val Inter_extra_bold_800Delegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:Inter_extra_bold_800",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Inter_extra_bold_800.ttf", -1, -1),
    )
)
    }

internal val Res.font.Inter_extra_bold_800: FontResource
  @OptIn(InternalResourceApi::class) get() = Inter_extra_bold_800Delegate.value
@OptIn(InternalResourceApi::class)
private val Inter_extra_light_200Delegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:Inter_extra_light_200",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Inter_extra_light_200.ttf", -1, -1),
    )
)
    }

internal val Res.font.Inter_extra_light_200: FontResource
  @OptIn(InternalResourceApi::class) get() = Inter_extra_light_200Delegate.value
@OptIn(InternalResourceApi::class)
private val Inter_light_300Delegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:Inter_light_300",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Inter_light_300.ttf", -1, -1),
    )
)
    }

internal val Res.font.Inter_light_300: FontResource
  @OptIn(InternalResourceApi::class) get() = Inter_light_300Delegate.value
@OptIn(InternalResourceApi::class)
private val Inter_medium_500Delegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:Inter_medium_500",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Inter_medium_500.ttf", -1, -1),
    )
)
    }

internal val Res.font.Inter_medium_500: FontResource
  @OptIn(InternalResourceApi::class) get() = Inter_medium_500Delegate.value
@OptIn(InternalResourceApi::class)
private val Inter_regular_400Delegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:Inter_regular_400",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Inter_regular_400.ttf", -1, -1),
    )
)
    }

internal val Res.font.Inter_regular_400: FontResource
  @OptIn(InternalResourceApi::class) get() = Inter_regular_400Delegate.value
@OptIn(InternalResourceApi::class)
private val Inter_semi_bold_600Delegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:Inter_semi_bold_600",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/Inter_semi_bold_600.ttf", -1, -1),
    )
)
    }

internal val Res.font.Inter_semi_bold_600: FontResource
  @OptIn(InternalResourceApi::class) get() = Inter_semi_bold_600Delegate.value
/**
 * This last font uses lower-case names in its id, key and file path, so lookups must match that
 * casing exactly.
 */
@OptIn(InternalResourceApi::class)
private val playfair_display_boldDelegate: Lazy<FontResource> = lazy {
      org.jetbrains.compose.resources.FontResource(
    id = "font:playfair_display_bold",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}font/playfair_display_bold.ttf", -1, -1),
    )
)
    }

internal val Res.font.playfair_display_bold: FontResource
  @OptIn(InternalResourceApi::class) get() = playfair_display_boldDelegate.value
/**
 * Adds eight entries to a map the caller owns, each keyed by font name without the "font:" prefix.
 * Because put overwrites an entry with the same key, calling this twice leaves the map the same
 * size. Each right-hand side reads a property, which forces that font's Lazy.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("Inter_bold_700", Res.font.Inter_bold_700)
  map.put("Inter_extra_bold_800", Res.font.Inter_extra_bold_800)
  map.put("Inter_extra_light_200", Res.font.Inter_extra_light_200)
  map.put("Inter_light_300", Res.font.Inter_light_300)
  map.put("Inter_medium_500", Res.font.Inter_medium_500)
  map.put("Inter_regular_400", Res.font.Inter_regular_400)
  map.put("Inter_semi_bold_600", Res.font.Inter_semi_bold_600)
  map.put("playfair_display_bold", Res.font.playfair_display_bold)
}
