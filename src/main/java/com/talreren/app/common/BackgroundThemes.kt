/*
 * Draws full-area solid-color backdrops in Compose, each filled with one theme color (inputText,
 * white or primaryColor). The first three share one pattern: an outer Box takes the caller's
 * modifier, fills the space and records its measured size in remembered state, while an inner Box
 * paints the color. The last paints primaryColor directly on a single Box.
 */
package com.talreren.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.talreren.app.theme.inputText
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.white

// This file contains wrapper composables for consistent background styling

/**
 * Background wrapper with consistent styling across the app.
 */
@Composable
fun MainAppBackground(modifier: Modifier = Modifier) {
    // Tracks the measured size of the background container
    val dynamicBoxSize = remember { mutableStateOf(IntSize(500, 500)) }

    // The caller's modifier comes first, so any size or padding it sets limits the area
    // fillMaxSize can take.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged {
                // Runs after layout whenever the measured size changes, replacing the 500x500
                // starting value with the real size.
                dynamicBoxSize.value = it
            }
    ) {
        // Has no children, so the result is only a color layer.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(inputText)
        )
    }
}

/**
 * Same layout as MainAppBackground, but painted white.
 */
@Composable
fun MainAppBackgroundWhite(modifier: Modifier = Modifier) {
    // Tracks the measured size of the background container
    val dynamicBoxSize = remember { mutableStateOf(IntSize(500, 500)) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged {
                dynamicBoxSize.value = it
            }
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(white)
        )
    }
}

/**
 * Same layout again, painted primaryColor.
 */
@Composable
fun SplashBackground(modifier: Modifier = Modifier) {
    // Tracks the measured size of the background container
    val dynamicBoxSize = remember { mutableStateOf(IntSize(500, 500)) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged {
                dynamicBoxSize.value = it
            }
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(primaryColor)
        )
    }
}

@Composable
fun MainBackgroundWithoutImage(modifier: Modifier = Modifier) {
    // Together, fillMaxWidth and fillMaxHeight cover the same area as fillMaxSize.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                primaryColor
            )
    ) {
        // No image overlay, just a plain color background
    }
}
