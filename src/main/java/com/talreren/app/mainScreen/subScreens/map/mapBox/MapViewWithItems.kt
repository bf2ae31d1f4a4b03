/*
 * Shows a bordered map preview that fills the height left over above a wrapping row of category
 * chips, and tapping a chip adds that category to the view model's selection or removes it. On the
 * first composition it calls debounceAPICaller and registers a screen interactor. The interactor's
 * callbacks re-query one page of results, or copy a picked location and radius into the shared
 * search options. A second effect restarts whenever the selection, the search options or the
 * search text changes, and it passes all three to safeRefreshListing together. Each chip's colours
 * depend on whether it is locked and whether it is selected.
 */
package com.talreren.app.mainScreen.subScreens.map.mapBox

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talreren.app.common.LocalNetworkImageWithTint
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.MapCategory
import com.talreren.app.network.NetworkLogs
import com.talreren.app.shared.map.LocationPicked
import com.talreren.app.shared.map.OfferMapPreview
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bgColor121212
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.strokeColor262626
import com.talreren.app.theme.white
import com.talreren.app.theme.Medium
import com.talreren.app.theme.TextSize11
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_lock
import org.jetbrains.compose.resources.painterResource

@Composable
fun MapViewWithItems(mapSearchViewModel: MapSearchViewModel) {

    // Both flows are collected with lifecycle awareness, so the chips recompose with fresh
    // category and selection lists while the screen is active.
    val allCategory by mapSearchViewModel.allCategories.collectAsStateWithLifecycle()
    val selectedCategories by mapSearchViewModel.allSelectedCategories.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // The weight of 1f gives the map all the vertical space the chip row leaves, and clipping
        // before the border keeps map content inside the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Transparent, RoundedCornerShape(10.dp))
                .border(
                    width = 1.dp,
                    color = black1F1F1F,
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {

            OfferMapPreview(
                mapSearchViewModel.commonLoading.getMyUserLiveLocationMap(),
                mapSearchViewModel
            )

        }

        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {


            // A chip counts as selected when any selected category has the same id, so matching
            // does not depend on object identity.
            allCategory.forEachIndexed() { index, category ->

                SingleMapCategoryItem(
                    selectedCategories.any { it.id == category.id },
                    index,
                    category
                ) { clickedCategory, isSelected ->

                    if (isSelected) {

                        mapSearchViewModel.addSelectedCategory(clickedCategory)

                    } else {

                        mapSearchViewModel.removeSelectedCategory(clickedCategory)

                    }


                }


            }


        }

    }

    // Because the key is Unit, this block runs once each time the composable enters the
    // composition, and it registers the interactor again on every re-entry.
    LaunchedEffect(Unit) {

        mapSearchViewModel.debounceAPICaller(500L)

        mapSearchViewModel.setViewInteractor(object : MapSearchViewModel.ScreenInterface {

            // Each call reads allSearchOptionsMap at that moment, so a location change made
            // earlier is already part of the query.
            override fun refreshResult(page: String) {


                mapSearchViewModel.getAllMatched(
                    page,
                    mapSearchViewModel.commonLoading.allSearchOptionsMap
                )

            }


            override fun locationChanged(
                picked: LocationPicked,
                radius: Float
            ) {


                NetworkLogs("CameraMove", "006")


                // The options are replaced with a new copy instead of being mutated, and the
                // second effect uses them as a key, for example a radius of 2.5f is stored as
                // "2.5".
                mapSearchViewModel.commonLoading.allSearchOptionsMap =
                    mapSearchViewModel.commonLoading.allSearchOptionsMap.copy(
                        latitude = picked.lat,
                        longitude = picked.lng,
                        radius = radius.toString()
                    )

            }

        })

    }


    // Keys are compared on recomposition, and any change cancels the running block and starts it
    // again, so only the newest combination reaches safeRefreshListing.
    LaunchedEffect(
        selectedCategories,
        mapSearchViewModel.commonLoading.allSearchOptionsMap,
        mapSearchViewModel.searchText

    ) {

        // The trigger map collects the three inputs under fixed names, so safeRefreshListing gets
        // them as one value.
        val trigger =
            mapOf(
                "allSearchOptions" to mapSearchViewModel.commonLoading.allSearchOptionsMap,
                "search" to mapSearchViewModel.searchText,
                "selectedCategories" to selectedCategories
            )


        mapSearchViewModel.safeRefreshListing(
            trigger
        )

    }


}


/**
 * Draws one category chip made of a tinted icon, a title, a count badge and, only when locked, a
 * lock icon, and it reports taps through clicked.
 */
@Composable
fun SingleMapCategoryItem(
    isSelected: Boolean,
    index: Int,
    mapCategory: MapCategory,
    clicked: (MapCategory, Boolean) -> Unit

) {

    val isLocked = mapCategory.isLocked.checkForSuccess()

    val baseColor = mapCategory.id.handleNull().categoryToColor()

    // Being locked takes precedence over being selected, so a locked chip that is also selected
    // still gets the unselected background, strokeColor262626.
    val background = when {
        isLocked -> strokeColor262626
        !isSelected -> strokeColor262626
        else -> bgColor121212
    }

    // Only a chip that is selected and unlocked gets a border in the category's own colour, while
    // every other chip gets a faded hint-colour border.
    val borderColor = when {
        isLocked -> hintTextColor.copy(alpha = 0.32f)
        !isSelected -> hintTextColor.copy(alpha = 0.32f)
        else -> baseColor
    }

    val textColor = when {
        isLocked -> white.copy(alpha = 0.5f)
        !isSelected -> white.copy(alpha = 0.5f)
        else -> white
    }

    Row(
        modifier = Modifier
            .background(background, RoundedCornerShape(6.dp))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(6.dp)
            )
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .onClicked {
                // Locked chips still report taps, and the flag sent is always the inverse of the
                // isSelected value this composable was given.
                clicked(mapCategory, !isSelected)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon tint follows the same rule as the border, so the category colour appears only
        // when the chip is selected and unlocked, and otherwise the icon is half-transparent
        // white.
        LocalNetworkImageWithTint(
            Modifier.size(20.dp),
            mapCategory.iconUrl.handleNull(),
            ColorFilter.tint(
                when {
                    isLocked -> white.copy(alpha = 0.5f)
                    !isSelected -> white.copy(alpha = 0.5f)
                    else -> baseColor
                }
            )
        )

        Spacer(modifier = Modifier.width(5.dp))

        Text(
            text = mapCategory.title.handleNull(),
            color = textColor,
            style = Medium(TextSize11())
        )

        Spacer(modifier = Modifier.width(7.dp))

        Box(
            modifier = Modifier
                .background(strokeColor262626, RoundedCornerShape(2.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp)
        ) {
            // The count badge uses the same text colour as the title, so it fades along with the
            // title when the chip is inactive.
            Text(
                text = mapCategory.filteredOffersCount.handleNull(),
                color = textColor,
                style = Medium(TextSize11())
            )
        }

        // Only locked chips get the extra spacer and lock icon, so locked chips are wider than
        // unlocked ones.
        if (isLocked) {

            Spacer(modifier = Modifier.width(7.dp))

            Image(
                painter = painterResource(Res.drawable.ic_lock),
                contentDescription = "",
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(white.copy(alpha = 0.5f))
            )

        }

    }

}

/**
 * Returns a linear gradient brush from the given colours after making sure the list is long enough
 * to build one.
 */
fun buildSafeGradient(colors: List<Color>): Brush {
    // A linear gradient needs at least two colors
    val safeColors = when {
        // An empty list falls back to one fixed colour given twice, so the result is a flat fill.
        colors.isEmpty() -> listOf(Color(0xFF22C55E), Color(0xFF22C55E))
        // A single colour is doubled, so a list holding one colour yields a solid brush of that
        // colour.
        colors.size == 1 -> listOf(colors.first(), colors.first())
        else -> colors
    }

    return Brush.linearGradient(
        colors = safeColors
    )
}
