/*
 * Renders remote images in Compose through Coil's AsyncImage, swapping in bundled drawables when
 * the URL is empty or names a known placeholder asset, and also while loading and after a failed
 * load. The variants share one flow and differ in fallback drawable, default scaling, tint,
 * placeholder-matching rules and whether a tap can zoom. In the zoomable ones a remembered boolean
 * is set by a tap, which adds ShowZoomAbleImage to the composition; that dialog hosts
 * LocalNetworkImageZoomAble for pinch scaling, and its dismiss callback clears the flag again. The
 * two loader functions accept Any and choose a drawing path by runtime type, and
 * getAsyncImageLoader builds a Coil loader with a memory cache and crossfade.
 */
package com.talreren.app.common

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.crossfade
import com.talreren.app.common.extensionFunctions.TopButtonWithBackground
import com.talreren.app.theme.blackColor510_30
import com.talreren.app.theme.inputBorderColorActive
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.bg_account_tree
import rennodor.composeapp.generated.resources.empty_place_holder
import rennodor.composeapp.generated.resources.ic_profile_placeholder
import rennodor.composeapp.generated.resources.ic_profile_toolbar
import rennodor.composeapp.generated.resources.place_holder_ic1
import rennodor.composeapp.generated.resources.vector_notification
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Draws url with Coil and falls back to place_holder_ic1 for an empty URL or one containing
 * camera_placeholder.png, and also while loading and on error. With canZoom true, a tap opens the
 * full-screen zoom dialog for the same URL.
 */
@Composable
fun LocalNetworkImage(modifier: Modifier, url: String, contentScale: ContentScale = ContentScale.Crop, canZoom: Boolean = false) {

    // State to manage zoomed image visibility
    var showZoomedImage by remember { mutableStateOf(false) }

    // Remembered so the clickable keeps one interaction source across recompositions. Because
    // indication is null, a tap shows no ripple.
    val mutableInteractionSource = remember { MutableInteractionSource() }

    // One painter serves the direct placeholder branch and AsyncImage's placeholder and error
    // slots, so all three states show the same drawable.
    val painterPlaceholder = painterResource(Res.drawable.place_holder_ic1)

    // This is a case-sensitive substring test. An empty string or any URL containing
    // camera_placeholder.png never reaches AsyncImage, so no network request is made.
    if(url.isEmpty() || url.contains("camera_placeholder.png")){
        Image(
            painter = painterPlaceholder,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale,
        )
    }else {

        // Apply the zoom-on-click functionality if canZoom is true
        val finalModifier = if (canZoom) {
            // Only this branch makes the image tappable. When canZoom is false, the caller's
            // modifier passes through unchanged and the zoom flag can never become true.
            modifier.clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = { showZoomedImage = true }
            )
        } else {
            modifier
        }
        // A load failure is only printed to standard output. The user sees the error painter, and
        // nothing here retries the load.
        AsyncImage(
            model = url,
            contentDescription = "NetworkImage",
            modifier = finalModifier,
            placeholder = painterPlaceholder,
            error = painterPlaceholder,
            onError = { error ->
                println("Image load error: ${error.result.throwable.message}")
            },
            contentScale = contentScale
        )

        // Show zoomed image in a dialog when shown state is true
        if (showZoomedImage) {
            // The dialog is in the composition only while the flag is true. Its dismiss lambda
            // resets the flag, which drops the dialog on the next recomposition.
            ShowZoomAbleImage(url) { showZoomedImage = false }
        }
    }

}


/**
 * Cover variant that falls back to bg_account_tree. It uses a broader, case-insensitive test for
 * placeholder URLs, so server default avatars and the literal text null show the local drawable
 * instead of being fetched.
 */
@Composable
fun LocalNetworkImageForCover(modifier: Modifier, url: String, contentScale: ContentScale = ContentScale.Crop, canZoom: Boolean = false) {
    // State to manage zoomed image visibility
    var showZoomedImage by remember { mutableStateOf(false) }
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val placeholderRes = Res.drawable.bg_account_tree
    val painterPlaceholder = painterResource(placeholderRes)

    // Trimming and lowercasing first makes every check below ignore padding and case. For example,
    // " NULL " becomes "null" and matches, and a path ending in /Assets/Images/Users/Avatar-3.png
    // becomes lowercase and matches the avatar rule.
    val normalizedUrl = url.trim().lowercase()
    // A single true term selects the local drawable. Adding a term can only make more URLs skip
    // the network load, never fewer.
    val qualifiesAsPlaceholder =
        normalizedUrl.isEmpty() ||
            normalizedUrl == "null" ||
            normalizedUrl.contains("bg_account_tree") ||
            normalizedUrl.contains("camera_placeholder.png") ||
            normalizedUrl.contains("profile_placeholder") ||
            normalizedUrl.contains("ic_profile_placeholder") ||
            normalizedUrl.contains("/images/users/avatar-") ||
            normalizedUrl.contains("/assets/images/users/avatar-") ||
            normalizedUrl.contains("place_holder") ||
            normalizedUrl.contains("empty_place_holder")

    if (qualifiesAsPlaceholder) {
        Image(
            painter = painterPlaceholder,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale,
        )
    } else {
        // Apply the zoom-on-click functionality if canZoom is true
        val finalModifier = if (canZoom) {
            modifier.clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = { showZoomedImage = true }
            )
        } else {
            modifier
        }

        // The URL is trimmed but not lowercased, so case-sensitive server paths stay intact while
        // surrounding whitespace is dropped.
        AsyncImage(
            model = url.trim(),
            contentDescription = "NetworkImage",
            modifier = finalModifier,
            placeholder = painterPlaceholder,
            error = painterPlaceholder,
            onError = { error ->
                println("Image load error: ${error.result.throwable.message}")
            },
            contentScale = contentScale
        )

        // Show zoomed image in a dialog when shown state is true
        if (showZoomedImage) {
            // Opens the zoom dialog with url exactly as the caller passed it.
            ShowZoomAbleImage(url) { showZoomedImage = false }
        }
    }
}

/**
 * Tinted variant with no zoom, using the same empty and camera_placeholder.png test as
 * LocalNetworkImage. colorFilter goes only to AsyncImage, so the placeholder drawn directly in the
 * first branch is untinted.
 */
@Composable
fun LocalNetworkImageWithTint(modifier: Modifier, url: String, colorFilter: ColorFilter, contentScale: ContentScale = ContentScale.Crop) {
    val placeholderRes = Res.drawable.place_holder_ic1
    val painterPlaceholder = painterResource(placeholderRes)

    if(url.isEmpty() || url.contains("camera_placeholder.png")){
        Image(
            painter = painterPlaceholder,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale,
        )
    }else {
        AsyncImage(
            model = url,
            contentDescription = "NetworkImage",
            modifier = modifier,
            placeholder = painterPlaceholder,
            error = painterPlaceholder,
            onError = { error ->
                println("Image load error: ${error.result.throwable.message}")
            },
            contentScale = contentScale,
            colorFilter = colorFilter
        )
    }


}
/**
 * Toolbar variant with the same flow as LocalNetworkImage, but ic_profile_toolbar is the fallback
 * in every state.
 */
@Composable
fun LocalNetworkImageToolbar(modifier: Modifier, url: String, contentScale: ContentScale = ContentScale.Crop, canZoom: Boolean = false) {
    // State to manage zoomed image visibility
    var showZoomedImage by remember { mutableStateOf(false) }
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val placeholderRes = Res.drawable.ic_profile_toolbar
    val painterPlaceholder = painterResource(placeholderRes)

    // A case-sensitive substring match here sends the toolbar straight to ic_profile_toolbar
    // without starting a request.
    if(url.isEmpty() || url.contains("camera_placeholder.png")){
        Image(
            painter = painterPlaceholder,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale,
        )
    }else {
        // Apply the zoom-on-click functionality if canZoom is true
        val finalModifier = if (canZoom) {
            modifier.clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = { showZoomedImage = true }
            )
        } else {
            modifier
        }

        AsyncImage(
            model = url,
            contentDescription = "NetworkImage",
            modifier = finalModifier,
            placeholder = painterPlaceholder,
            error = painterPlaceholder,
            onError = { error ->
                println("Image load error: ${error.result.throwable.message}")
            },
            contentScale = contentScale
        )

        // Show zoomed image in a dialog when shown state is true
        if (showZoomedImage) {
            ShowZoomAbleImage(url) { showZoomedImage = false }
        }
    }


}
/**
 * Badge variant with no zoom and empty_place_holder as the fallback. Its FillBounds default
 * stretches the image to the given bounds instead of cropping it.
 */
@Composable
fun LocalNetworkImageBages(modifier: Modifier, url: String, contentScale: ContentScale = ContentScale.FillBounds) {


    val placeholderRes = Res.drawable.empty_place_holder
    val painterPlaceholder = painterResource(placeholderRes)

    if(url.isEmpty() || url.contains("camera_placeholder.png")){
        Image(
            painter = painterPlaceholder,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale,
        )
    }else {

        AsyncImage(
            model = url,
            contentDescription = "NetworkImage",
            modifier = modifier,
            placeholder = painterPlaceholder,
            error = painterPlaceholder,
            onError = { error ->
                println("Image load error: ${error.result.throwable.message}")
            },
            contentScale = contentScale
        )

    }
}

/**
 * Banner variant with the same tap-to-zoom flow as LocalNetworkImage, using empty_place_holder as
 * the fallback drawable.
 */
@Composable
fun LocalNetworkImageBanner(modifier: Modifier, url: String, contentScale: ContentScale = ContentScale.Crop, canZoom: Boolean = false) {

    // State to manage zoomed image visibility
    var showZoomedImage by remember { mutableStateOf(false) }
    val mutableInteractionSource = remember { MutableInteractionSource() }

    val placeholderRes = Res.drawable.empty_place_holder
    val painterPlaceholder = painterResource(placeholderRes)

    if(url.isEmpty() || url.contains("camera_placeholder.png")){
        Image(
            painter = painterPlaceholder,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale,
        )
    }else {

        // Apply the zoom-on-click functionality if canZoom is true
        val finalModifier = if (canZoom) {
            modifier.clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = { showZoomedImage = true }
            )
        } else {
            modifier
        }

        AsyncImage(
            model = url,
            contentDescription = "NetworkImage",
            modifier = finalModifier,
            placeholder = painterPlaceholder,
            error = painterPlaceholder,
            onError = { error ->
                println("Image load error: ${error.result.throwable.message}")
            },
            contentScale = contentScale
        )

        // Show zoomed image in a dialog when shown state is true
        if (showZoomedImage) {
            ShowZoomAbleImage(url) { showZoomedImage = false }
        }
    }
}


/**
 * Notification variant. The placeholder branch is clipped to a circle over inputBorderColorActive,
 * while the loaded image keeps whatever shape the caller's modifier gives.
 */
@Composable
fun LocalNotificationImage(modifier: Modifier, url: String, contentScale: ContentScale = ContentScale.Crop, canZoom: Boolean = false) {

    // State to manage zoomed image visibility
    var showZoomedImage by remember { mutableStateOf(false) }
    val painterPlaceholder = painterResource(Res.drawable.place_holder_ic1)

    // Unlike the other variants, this is an exact comparison. Only a URL equal to
    // camera_placeholder.png takes this branch, and a longer URL ending in that name goes to
    // AsyncImage.
    if(url.isEmpty() || url.equals("camera_placeholder.png")){
        Image(
            painter = painterPlaceholder,
            contentDescription = "HomeBanner",
            modifier = modifier.clip(CircleShape).background(inputBorderColorActive, shape = CircleShape),
            contentScale = contentScale,
        )
    }else {

        // Apply the zoom-on-click functionality if canZoom is true
        val finalModifier =
            modifier.clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                enabled = canZoom,
                onClick = { showZoomedImage = true }
            )

        // finalModifier always carries clickable, and enabled = canZoom decides whether it reacts.
        // With canZoom false, taps are ignored and the dialog never opens.
        AsyncImage(
            model = url,
            contentDescription = "HomeBanner",
            modifier = finalModifier,
            placeholder = painterPlaceholder,
            error = painterPlaceholder,
            onError = { error ->
                println("Image load error: ${error.result.throwable.message}")
            },
            contentScale = contentScale,
        )

        // Show zoomed image in a dialog when shown state is true
        if (showZoomedImage) {
            ShowZoomAbleImage(url) { showZoomedImage = false }
        }
    }
}

/**
 * Full-screen dialog that shows imageUrl in a rounded square. A back press, a tap outside or the
 * corner button all call onDismiss, and the caller must clear its own flag there for the dialog to
 * close.
 */
@Composable
fun ShowZoomAbleImage(imageUrl: String, onDismiss: () -> Unit) {
    // Turning off usePlatformDefaultWidth lets the content span the window width instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // aspectRatio(1f) after fillMaxSize keeps the frame square. padding comes before clip and
        // border, so the rounded border sits 16 dp inside the square, and anything drawn beyond it
        // is clipped.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
                .padding(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(BorderStroke(1.dp, blackColor510_30), RoundedCornerShape(16.dp))
        ) {

            // Drawn first so the close button declared after it is layered on top and still
            // receives taps.
            LocalNetworkImageZoomAble(imageUrl)

            //Last Layer
            Box(modifier = Modifier.padding(10.dp).align(Alignment.TopEnd)) {
                // Uses the vector_notification drawable as the close icon. Clicking it calls
                // onDismiss, the same as a back press.
                TopButtonWithBackground(modifier = Modifier.size(30.dp), drawableResource = Res.drawable.vector_notification, callback = { onDismiss() })
            }
        }
    }
}
/**
 * Pinch-to-zoom view whose scale is fed to the image's graphicsLayer. Zooming changes only how the
 * image is drawn, not the layout size of the square.
 */
@Composable
fun LocalNetworkImageZoomAble(url: String) {
    // Starts at 1f, the unscaled size. It lives only while this composable is composed, so each
    // newly opened dialog starts unzoomed.
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }

    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(1f)
            .pointerInput(Unit) {
                // Each gesture event multiplies the current scale by the incremental zoom factor
                // and clamps the result to 1 through 5. For example, scale 2 with zoom 3 gives 6,
                // clamped to 5. Scale 1 with zoom 0.5 gives 0.5, raised back to 1, so the image
                // never shrinks below its frame.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, 5f)
                    offset += pan
                }
            }
    ) {
        // graphicsLayer scales around the layer's centre by default, so the image grows from the
        // middle of the square. The parent dialog's clip cuts off whatever extends past the
        // rounded frame.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offset.x,
                    translationY = offset.y
                ),
            placeholder = painterResource(Res.drawable.place_holder_ic1),
            error = painterResource(Res.drawable.place_holder_ic1),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Accepts a String URL, a DrawableResource or an ImageBitmap as url and picks the matching Image
 * call. Any other type matches no branch of the when and draws nothing.
 */
@Composable
fun ProfileImageLoader(modifier: Modifier, url: Any, contentScale: ContentScale = ContentScale.Crop){
    when(url) {
        is String -> {
            // Only an exactly empty string counts as missing, with no placeholder-name check. Any
            // other text goes to Coil, which shows ic_profile_placeholder while loading or after a
            // failure.
            if(url.isEmpty()){
                Image(
                    painter = painterResource(Res.drawable.ic_profile_placeholder), // Change icon if needed
                    contentDescription = "HomeBanner",
                    modifier = modifier,
                    contentScale = contentScale,
                )
            }else{
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = modifier,
                    placeholder = painterResource(Res.drawable.ic_profile_placeholder),
                    error = painterResource(Res.drawable.ic_profile_placeholder),
                    contentScale = contentScale
                )
            }
        }
        is DrawableResource -> {
            // Local resources are drawn through painterResource without going through Coil or its
            // cache.
            Image(
                painter = painterResource(url), // Change icon if needed
                contentDescription = "HomeBanner",
                modifier = modifier ,
                contentScale = contentScale,
            )
        }
        is ImageBitmap ->{
            // An in-memory bitmap is drawn as is, with no loading state or fallback.
            Image(
                bitmap = url, // Change icon if needed
                contentDescription = "HomeBanner",
                modifier = modifier,
                contentScale = contentScale,
            )
        }
    }

}

/**
 * Same type dispatch as ProfileImageLoader, with empty_place_holder as the fallback for empty or
 * failing string URLs.
 */
@Composable
fun ProductProfileImageLoader(modifier: Modifier, url: Any, contentScale: ContentScale = ContentScale.Crop){
    when(url) {
        is String -> {
            if(url.isEmpty()){
                Image(
                    painter = painterResource(Res.drawable.empty_place_holder), // Change icon if needed
                    contentDescription = "HomeBanner",
                    modifier = modifier,
                    contentScale = contentScale,
                )
            }else{
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = modifier,
                    placeholder = painterResource(Res.drawable.empty_place_holder),
                    error = painterResource(Res.drawable.empty_place_holder),
                    contentScale = contentScale
                )
            }
        }
        is DrawableResource -> {
            Image(
                painter = painterResource(url), // Change icon if needed
                contentDescription = "HomeBanner",
                modifier = modifier ,
                contentScale = contentScale,
            )
        }
        is ImageBitmap ->{
            Image(
                bitmap = url, // Change icon if needed
                contentDescription = "HomeBanner",
                modifier = modifier,
                contentScale = contentScale,
            )
        }
    }

}

/**
 * Builds a Coil ImageLoader from an Android Context. Each call creates a new loader with its own
 * memory cache, so sharing one cache means building the loader once and reusing it.
 */
fun getAsyncImageLoader(context: Context) =
    ImageLoader.Builder(context)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .memoryCache {
            // With strong references enabled, cached images stay in memory until the size limit
            // evicts them. CachePolicy.ENABLED above lets requests both read from and write to
            // this cache.
            MemoryCache.Builder()
                .maxSizePercent(context, 0.30) // Set cache size (30% of app memory)
                .strongReferencesEnabled(true)
                .build()
        }
        .crossfade(true) // Enable smooth image fade-in
        .build()
