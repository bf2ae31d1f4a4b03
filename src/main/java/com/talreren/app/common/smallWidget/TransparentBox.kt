/*
 * Wraps content in a Box that is clipped to a shape (roundedShape23 by default), painted with a
 * background colour in that same shape, and clickable only when a handler is given. All three
 * composables use the same modifier chain and differ only in their default background: white at
 * 20% alpha, white at zero alpha, or the theme's bgColor.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import com.talreren.app.common.roundedShape23
import com.talreren.app.theme.bgColor

@Composable
fun MainTransparentBox(
    modifier: Modifier = Modifier,
    shape: Shape = roundedShape23,
    backgroundColor: Color = Color.White.copy(alpha = 0.2f),
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // Remembered per onClick so the wrapper keeps its identity across recompositions; when onClick
    // is null it does nothing, and clickable is disabled anyway.
    val safeClick: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    // Clickable comes after clip, so the ripple stays inside the shape; the caller's modifier
    // comes first, so its padding falls outside the background.
    Box(
        modifier = modifier
            .clip(shape)
            .background(color = backgroundColor, shape = shape)
            .clickable(enabled = onClick != null, onClick = safeClick)
            ,
        content = content
    )
}


@Composable
fun MainTransparentBoxNew(
    modifier: Modifier = Modifier,
    shape: Shape = roundedShape23,
    backgroundColor: Color = Color.White.copy(alpha = 0.0f),
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    val safeClick: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    Box(
        modifier = modifier
            .clip(shape)
            .background(color = backgroundColor, shape = shape)
            .clickable(enabled = onClick != null, onClick = safeClick)
            ,
        content = content
    )
}


/**
 * The default background is the theme's bgColor rather than a white tint.
 */
@Composable
fun TermsConditionBackground(
    modifier: Modifier = Modifier,
    shape: Shape = roundedShape23,
    backgroundColor: Color = bgColor,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    val safeClick: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    Box(
        modifier = modifier
            .clip(shape)
            .background(color = backgroundColor, shape = shape)
            .clickable(enabled = onClick != null, onClick = safeClick)
        ,
        content = content
    )
}
