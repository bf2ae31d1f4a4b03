/*
 * Lays out a map location-picker screen from four pieces: a top bar with a back button and
 * heading, a static search field, a pin icon fixed at the centre, and a bottom panel that shows an
 * address with a Continue button. ScreenPreview stacks them in one full-screen Box, with the
 * header column at the top, the pin centred and the address panel at the bottom. The pieces share
 * no state. Each action is reported upward through a callback that is only ever called with true.
 */
package com.talreren.app.mainScreen.subScreens.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.talreren.app.common.MainButton
import com.talreren.app.mainScreen.toolBar.SingleToolbarActionButton
import com.talreren.app.shared.map.LocationPicked
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.bgColor
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.inputBorderColorNotActive
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_location_map
import rennodor.composeapp.generated.resources.tool_bar_back

import org.jetbrains.compose.resources.painterResource

@Composable
fun location(
    oldLocationPicked: LocationPicked? = null,
    picked: (LocationPicked) -> Unit
) {
}


/**
 * The back button reports a tap as callBack(true), and the heading defaults to "Add New Address".
 */
@Composable
fun BackButtonMap(heading: String = "Add New Address", callBack: (Boolean) -> Unit) {

	// The background is set before statusBarsPadding, so the dark fill also covers the status-bar
	// inset and the row's content sits below it.
	Row(

		modifier = Modifier
			.fillMaxWidth()
			.background(color = bgColor121212)
			.statusBarsPadding()
			.padding(
				start = 0.dp,
				top = 10.dp,
				end = 8.dp,
				bottom = 5.dp
			),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {

		SingleToolbarActionButton(
			drawableResource = Res.drawable.tool_bar_back,
			callback = { callBack(true) },
		)

		// With weight(1f), the heading takes all the width left after the button, so it starts
		// right after the icon instead of being pushed to the far end by SpaceBetween.
		Text(
			modifier = Modifier.weight(1f),
			text = heading,
			color = white,
			style = TextSize16(),
		)
	}

}

/**
 * Only draws a search-field look with the placeholder "Search a place"; it has no text input and
 * no click handling. The caller's modifier is applied to both the outer row and the inner pill
 * box, so anything passed in affects both.
 */
@Composable
fun SearchBar(modifier: Modifier = Modifier) {
	Row(
		modifier
			.padding(horizontal = 16.dp, vertical = 8.dp)
			.fillMaxWidth(),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start
	) {
		val layoutDirection = LocalLayoutDirection.current
		if (layoutDirection == LayoutDirection.Rtl) {
		}

		// The pill is 50dp tall with 24dp corners, so its ends are almost fully round. Its 16dp
		// horizontal padding adds to the row's 16dp, which puts the pill 32dp in from each screen
		// edge.
		Box(
			modifier = modifier
				.padding(horizontal = 16.dp)
				.background(Color.White, RoundedCornerShape(24.dp))
				.height(50.dp),
			contentAlignment = Alignment.CenterStart
		) {

			Row(
				modifier = Modifier,
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.Start,
			) {

				// The icon is decorative, so contentDescription is null and the placeholder text
				// carries the meaning.
				Icon(
					imageVector = Icons.Default.Search,
					contentDescription = null,
					modifier = Modifier.padding(start = 16.dp),
					tint = Color.Gray
				)

				Text(
					"Search a place",
					modifier = Modifier.padding(start = 8.dp),
					color = Color.Gray
				)

			}
		}
	}
}

@Composable
fun BottomBoxMap(address: String, callBack: (Boolean) -> Unit) {

	Column(

		modifier = Modifier
			.fillMaxWidth()
			.wrapContentWidth(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {

		Box(
			modifier = Modifier.padding(
				horizontal = spaceBetweenFields,
				vertical = spaceBetweenFields
			).background(color = bgColor121212, shape = RoundedCornerShape(8.dp))
				.border(1.dp, inputBorderColorNotActive, RoundedCornerShape(8.dp)),
			contentAlignment = Alignment.TopStart
		) {
			// With minLines = 2, the address box keeps a two-line height even when the address is
			// empty, as it is in ScreenPreview.
			Text(
				modifier = Modifier.fillMaxWidth()
					.padding(horizontal = spaceBetweenFields, vertical = 15.dp),
				text = address,
				color = white,
				minLines = 2,
				style = TextSize14()
			)
		}

		// The background is set before navigationBarsPadding, so the dark fill runs under the
		// navigation bar while the button stays above it.
		Column(
			modifier = Modifier
				.background(color = bgColor121212)
				.navigationBarsPadding()
				.padding(horizontal = spaceBetweenFields, vertical = 8.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {

			Spacer(Modifier.height(20.dp))
			// Continue calls callBack(true) no matter what the address holds.
			MainButton(
				text = "Continue",
				onClick = {
					callBack(true)
				}
			)
		}
	}
}


@Composable
fun ScreenPreview() {

	// Box draws its children in order, so the pin and the bottom panel are painted over the header
	// column wherever they overlap.
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(color = bgColor)
			.systemBarsPadding(),
		contentAlignment = Alignment.TopStart
	) {

		Column(
			modifier = Modifier,
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {

			BackButtonMap {  }

			SearchBar( )
		}

		// Pin image
		Icon(
			painter = painterResource(Res.drawable.ic_location_map),
			contentDescription = "Pin",
			modifier = Modifier
				.size(60.dp)
				.align(Alignment.Center),
			tint = Color.Unspecified
		)

		// This full-width wrapper is aligned to BottomCenter, which pins the address panel to the
		// bottom edge of the padded screen.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.align(Alignment.BottomCenter),
			contentAlignment = Alignment.TopStart
		) {
			BottomBoxMap(
				address = "",
				callBack = {

				}

			)
		}
	}
}
