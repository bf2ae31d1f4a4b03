/*
 * Builds name-to-resource lookup tables for drawables, strings, string arrays, plurals and fonts,
 * and exposes them as extension properties on Res. Each table lives in a private Lazy whose block
 * creates a mutable map, passes it to collector functions in order and returns it. Nothing is
 * collected until a property is first read, and every later read returns that same map.
 */
package rennodor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The three drawable collector calls share one map, so if two of them put the same key, the later
 * call's entry replaces the earlier one.
 */
@OptIn(InternalResourceApi::class)
private val allDrawableResourcesDelegate: Lazy<Map<String, DrawableResource>> = lazy {
      val map = mutableMapOf<String, DrawableResource>()
      _collectCommonMainDrawable0Resources(map)
      _collectCommonMainDrawable1Resources(map)
      _collectCommonMainDrawable2Resources(map)
      map
    }

@OptIn(InternalResourceApi::class)
private val allStringResourcesDelegate: Lazy<Map<String, StringResource>> = lazy {
      val map = mutableMapOf<String, StringResource>()
      _collectCommonMainString0Resources(map)
      map
    }

/**
 * No collector runs in this block, so this map and the plural map below stay empty, and any lookup
 * on them returns null.
 */
private val allStringArrayResourcesDelegate: Lazy<Map<String, StringArrayResource>> = lazy {
      val map = mutableMapOf<String, StringArrayResource>()
      map
    }

private val allPluralStringResourcesDelegate: Lazy<Map<String, PluralStringResource>> = lazy {
      val map = mutableMapOf<String, PluralStringResource>()
      map
    }

@OptIn(InternalResourceApi::class)
private val allFontResourcesDelegate: Lazy<Map<String, FontResource>> = lazy {
      val map = mutableMapOf<String, FontResource>()
      _collectCommonMainFont0Resources(map)
      map
    }

/**
 * Each getter only reads the Lazy's value. The first read runs the block once under lazy's default
 * synchronized mode, and any concurrent first readers receive that same result.
 */
@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResourcesDelegate.value
@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allStringResources: Map<String, StringResource>
  get() = allStringResourcesDelegate.value
@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = allStringArrayResourcesDelegate.value
@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = allPluralStringResourcesDelegate.value
@OptIn(InternalResourceApi::class, ExperimentalResourceApi::class)
internal val Res.allFontResources: Map<String, FontResource>
  get() = allFontResourcesDelegate.value
