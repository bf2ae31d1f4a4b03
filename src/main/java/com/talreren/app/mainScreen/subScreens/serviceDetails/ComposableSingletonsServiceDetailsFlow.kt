/*
 * Defines reusable content blocks for a lazy list, each typed as a composable lambda with a
 * LazyItemScope receiver so it can be passed straight in as a list item's content. Each top-level
 * val holds a single lambda that every caller shares.
 */
package com.talreren.app.mainScreen.subScreens.serviceDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_service_details_1

import org.jetbrains.compose.resources.painterResource

/**
 * Emits two bullet lines with a 10 dp gap between them, and no wrapping layout.
 */
internal val `bulletsItem`: @Composable LazyItemScope.() -> Unit = {
        TextWithBullets(
            "Home improvements like plumbing, electrical, and appliance installation."
        )
        Spacer(modifier = Modifier.height(10.dp))
        TextWithBullets(
            "Now Trending: Chandeliers, brass faucets, and smart toilets."
        )
    }

/**
 * The width follows the parent, but the height is fixed at 252 dp, so the image never changes the
 * item's size.
 */
internal val `boxImageItem`: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(252.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Loads a drawable bundled through the generated Res accessor during composition.
            val painter = painterResource(Res.drawable.dummy_service_details_1)
            // With Crop, the image scales to cover the whole box, and any overflow is trimmed by
            // the rounded clip.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }

/**
 * Adds a fixed 30 dp vertical gap as its own list item.
 */
internal val `spacerItem30`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(30.dp))
    }

/**
 * Adds a larger 50 dp gap.
 */
internal val `spacerItem50`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(50.dp))
    }
