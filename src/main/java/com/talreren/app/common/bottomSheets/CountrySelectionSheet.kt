/*
 * Shows a bottom sheet for picking a country, with the list filtered by name as the user types
 * into a search field. CountrySelectSheet keeps the query in remembered state and filters the
 * options again on every recomposition. Each match is drawn as an AppItem row, and tapping a row
 * hands that CountryInfo to the caller's countryCodeSelected. The sheet's close action is passed
 * on to the caller's closeSheet. There are two search fields with the same focus-driven border and
 * icon tint: one wraps a Material TextField, the other is built from BasicTextField with icons
 * placed by hand, and the sheet uses the latter.
 */
package com.talreren.app.common.bottomSheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_search
import com.talreren.app.common.defaultTextFieldColors
import com.talreren.app.common.roundedShapeForInput6
import com.talreren.app.common.inPutFieldModifier
import com.talreren.app.common.InputFieldTextStyle
import com.talreren.app.common.commonHintField
import com.talreren.app.common.inputFieldClear
import com.talreren.app.common.inputFieldClearNew
import com.talreren.app.common.extensionFunctions.CountryInfo
import com.talreren.app.common.smallWidget.MainTransparentBoxNew
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.listCardBgColor
import com.talreren.app.theme.inputBorderColorActive
import com.talreren.app.theme.inputBorderColorNotActive
import com.talreren.app.theme.TextSize14

/**
 * The caller's commonInterface is used in two ways: closeSheet reaches it through a wrapper
 * object, while row taps call countryCodeSelected on it directly. When oldSelectedOption is null,
 * each row's code is compared against null.
 */
@Composable
fun CountrySelectSheet(
    oldSelectedOption: CountryInfo?,
    optionsToSelect: ArrayList<CountryInfo>,
    commonInterface: BottomSheetCommonInterface,
) {
    // remember keeps the query across recompositions of this sheet, but it is not saved across
    // configuration changes the way rememberSaveable would be, so it starts empty each time the
    // sheet enters composition.
    var searchQuery by remember {
        mutableStateOf("")
    }
    // Filter the data based on search query (search using name)
    val filteredData = optionsToSelect.filter {
        it.name.contains(searchQuery, ignoreCase = true)
    }
    // The object passed here overrides only closeSheet and delegates it. Any other interface
    // member the base sheet calls on it uses that object's own behaviour, not the caller's.
    return BaseBottomSheet(
        showCloseButton = true, title = "Select country",
        commonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                commonInterface.closeSheet()
            }
        },
        subTitle = "",
        content = {
            return@BaseBottomSheet Column(
                modifier = Modifier
                    .fillMaxWidth().padding(horizontal = spaceBetweenFields),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each keystroke writes searchQuery, which recomposes the sheet and filters the
                // list again. isLast = true makes the keyboard action Done rather than Next.
                SearchTextInputFieldNew(isLast = true, text = searchQuery, leadingIcon = Res.drawable.ic_search, hint = "Search") {
                    searchQuery = it
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The count and the indices both come from the same filteredData snapshot. Because
                // of that, an index read inside items always falls within range during this
                // composition.
                LazyColumn(
                    contentPadding = PaddingValues(
                        start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp
                    ), content = {
                        items(filteredData.size) {
                            val currentOption = filteredData[it]
                            // Selecting a row only reports the country through
                            // countryCodeSelected; it does not close the sheet here, so closing is
                            // left to whatever handles that callback.
                            AppItem(
                                currentOption.code == oldSelectedOption?.code,
                                currentOption, callBack = {
                                    commonInterface.countryCodeSelected(it)
                                })
                        }
                    })
            }
        })
}

/**
 * Draws one full-width tappable row. The tap passes the row's own CountryInfo to callBack, and a
 * thin divider under the content separates it from the next row.
 */
@Composable
fun AppItem(isSelected: Boolean, app: CountryInfo, callBack: (CountryInfo) -> Unit) {
    MainTransparentBoxNew(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp), onClick = {
        callBack.invoke(app)
    }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The flag and dial-code prefix takes the width it needs before the name. Spaces
                // are added between flag and code and after the code.
                Text(text = app.flag + " " + app.dialCode + " ", color = Color.White, style = TextSize14())
                // weight(1f) gives the name all the row width left after the prefix. A long name
                // is cut to one line with an ellipsis, so the prefix is never pushed out.
                Text(
                    text = app.name,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextSize14()
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = listCardBgColor,
                thickness = 1.dp,
                startIndent = 0.dp
            )
        }
    }
}

/**
 * A Material TextField search box whose border colour, icon tint and clear button all react to
 * focus and to whether text is present.
 */
@Composable
fun SearchTextInputField(
    text: String, isLast: Boolean = true, leadingIcon: DrawableResource? = null,
    hint: String, onValueChange: (String) -> Unit
) {
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The field counts as active while focused or while it holds text. A filled field therefore
    // stays highlighted after losing focus.
    val showEnabledColors = isFocused || text.isNotEmpty()
    val borderColor = if (showEnabledColors)
        inputBorderColorActive
    else
        inputBorderColorNotActive
    val modifier = inPutFieldModifier(borderColor)
    val textStyle = InputFieldTextStyle()

        return TextField(
            value = text,
            onValueChange = {
                onValueChange.invoke(it)
            },
            modifier = modifier,
            textStyle = textStyle,
            placeholder = {
                commonHintField(hint)
            },
            leadingIcon = {
                leadingIcon?.let {
                    // The icon is tinted with borderColor, so it switches between active and
                    // inactive colours together with the border.
                    Image(
                        painter = painterResource(it),
                        contentDescription = "${hint}Icon", colorFilter = ColorFilter.tint(borderColor)
                    )
                }
            },
            trailingIcon = {
                if (text.isNotEmpty()) {
                    // The clear control appears only when there is text and gets the same
                    // onValueChange, so clearing goes through the caller's state like any edit.
                    inputFieldClear(onValueChange)
                }
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = if (isLast) ImeAction.Done else ImeAction.Next
            ),
            singleLine = true,
            interactionSource = interactionSource,
            shape = roundedShapeForInput6,
            colors = defaultTextFieldColors(),
        )
}

/**
 * Draws the same kind of search field from BasicTextField. The leading icon, hint and clear
 * control are placed by hand inside a Box, and padding on the text keeps it clear of the icons.
 */
@Composable
fun SearchTextInputFieldNew(
    text: String,
    isLast: Boolean = true,
    leadingIcon: DrawableResource? = null,
    hint: String,
    onValueChange: (String) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val borderColor = if (isFocused || text.isNotEmpty())
        inputBorderColorActive else inputBorderColorNotActive

    // Whether a trailing icon exists follows the text alone. The end padding reserved for it
    // therefore appears and disappears as the field fills and empties.
    val hasTrailingIcon = text.isNotEmpty()
    val hasLeadingIcon = leadingIcon != null

    val modifier = inPutFieldModifier(borderColor)
    Box(
        modifier = modifier
        .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Leading icon
        if (hasLeadingIcon) {
            Image(
                painter = painterResource(leadingIcon!!),
                contentDescription = "$hint Icon",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(20.dp),
                colorFilter = ColorFilter.tint(borderColor)
            )
        }

        // Text field
        val textStyle = InputFieldTextStyle()
        // The start inset of 32dp covers the 20dp icon plus a 12dp gap, and the 20dp end inset
        // leaves room for the clear control. The decoration draws the hint underneath the text
        // only while the text is empty.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = if (hasLeadingIcon) 32.dp else 0.dp,
                    end = if (hasTrailingIcon) 20.dp else 0.dp
                ),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = if (isLast) ImeAction.Done else ImeAction.Next
            ),
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                if (text.isEmpty()) commonHintField(hint)
                innerTextField()
            }
        )

        // Trailing icon
        if (hasTrailingIcon) {
            // CenterEnd pins the clear control to the right edge, over the end padding the text
            // field reserved when text is present.
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                inputFieldClearNew(onValueChange)
            }
        }
    }

}
