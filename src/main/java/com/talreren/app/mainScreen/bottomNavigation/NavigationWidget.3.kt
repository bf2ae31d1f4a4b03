/*
 * Draws one bottom-navigation entry as a vertical stack: an icon with an optional count badge, the
 * entry's label, and an underline bar. The caller passes in the selection state, the count and the
 * click action, and the composable holds no state of its own, so every change comes from
 * recomposing with new arguments. Selection swaps between the item's two icon resources and tints
 * the label and the bar.
 */
package com.talreren.app.mainScreen.bottomNavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.bold
import com.talreren.app.theme.NavigationButtonText
import com.talreren.app.theme.semiBold
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.unselectedColor
import com.talreren.app.theme.white
import org.jetbrains.compose.resources.painterResource

@Composable
private fun SingleNavigationMenu(
    modifier: Modifier,
    isSelected: Boolean,
    item: SingleNavigationItem,
    counter: Int,
    clicked: () -> Unit
) {
    // The offset moves only where the column is drawn, not its measured size, so the content
    // appears 11dp below the top of its slot. The clickable comes after the padding, so the 16dp
    // top strip does not respond to taps. Passing a null indication means no ripple is shown.
    Column(
        modifier = modifier
            .offset(y = (-5).dp)
            .padding(top = 16.dp)
            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                clicked()
            }, verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(Modifier, contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(if (isSelected) item.selectedIcon else item.unSelectedIcon),
                contentDescription = item.name,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit
            )

            // Badge with the counter, capped at "9+"
            if (counter > 0) {
                // The badge is centred on the 24dp icon and then shifted up and right. The offset
                // does not change the enclosing Box's size, so a badge never moves the label.
                Box(
                    modifier = Modifier
                        .offset(x = 10.dp, y = -7.dp)
                        .size(17.dp)
                        .background(primaryColor, CircleShape),
                    contentAlignment = Alignment.Center
                ){
                    // For example, a counter of 12 shows "9+" and 5 shows "5". Zero or a negative
                    // count shows no badge.
                    Text(
                        text = if (counter > 9) "9+"
                        else counter.toString(),
                        modifier = Modifier,
                        color = white,
                        style = bold(TextSize11())
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = item.name,
            color = if (isSelected) primaryColor else unselectedColor,
            style = semiBold(NavigationButtonText()),
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The bar is always laid out and is only transparent when not selected, so entries keep
        // the same height either way. A corner size of 50 percent rounds the 3dp ends fully.
        Box(
            modifier = Modifier
                .width(32.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(50))
                .background(if (isSelected) primaryColor else Color.Transparent)
        )
    }
}
