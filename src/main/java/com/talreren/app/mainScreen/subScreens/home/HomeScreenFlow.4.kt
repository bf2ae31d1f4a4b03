/*
 * Draws a fixed-height membership promo card with a dark gradient background, a centered heading
 * and subtitle, and a row of three equal-width tier tiles (silver, gold, platinum). All three
 * tiles receive the same clicked callback, so the caller learns only that a tier was tapped, not
 * which one. Each tile pairs its own gradient brush with one text color, used for both its title
 * and its two feature labels.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize17
import com.talreren.app.theme.bold
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.textColor1E293B
import com.talreren.app.theme.textColor78350F
import com.talreren.app.theme.white

/**
 * clicked is invoked by any of the three tiles; it takes no argument, so code that needs to know
 * the chosen tier cannot get it from this card.
 */
@Composable
fun MemberShipCard(clicked: () -> Unit) {
    // Each brush spreads its listed colors evenly from left to right across whatever area it
    // fills, so the three-stop tier brushes have their middle color at the center of each tile.
    val mainCardBg = Brush.horizontalGradient(
        listOf(
            Color(0xFF201818),
            Color(0xFF2C1717)
        )
    )

    val silverBg = Brush.horizontalGradient(
        listOf(
            Color(0xFFD1DAE5),
            Color(0xFFE0E6EF),
            Color(0xFFABB7C8)
        )
    )

    val goldBg = Brush.horizontalGradient(
        listOf(
            Color(0xFFFDDA5D),
            Color(0xFFFEEF88),
            Color(0xFFFCCC3F)
        )
    )

    val platinumBg = Brush.horizontalGradient(
        listOf(
            Color(0xFF374559),
            Color(0xFF455367),
            Color(0xFF283346)
        )
    )
    // Padding comes before background, so the gradient and border are inset 12dp from each side
    // instead of reaching the screen edge. The border is drawn after the background with the same
    // 10dp corner shape, so it sits on top of the fill and follows its rounded edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .padding(horizontal = 12.dp)
            .background(mainCardBg, shape = RoundedCornerShape(10.dp))
            .border(1.dp, color = black1F1F1F, RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // The 180dp Box centers this Column, so the heading, subtitle and tile row float in the
        // middle of the card with equal space above and below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Choose Your Membership",
                color = white,
                style = TextSize17().bold(),
            )
            Spacer(Modifier.height(7.dp))
            Text(
                "Join RennoDor today and start saving",
                color = hintTextColor,
                style = TextSize13()
            )
            Spacer(Modifier.height(20.dp))
            // spacedBy(5.dp) adds gaps only between tiles, not at the row's ends. Tiles wrap their
            // own content height, so Alignment.Top keeps their top edges level even if one label
            // wraps and makes that tile taller.
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) on all three tiles splits the width left after the two 5dp gaps into
                // equal thirds. For example, 300dp of row width gives each tile (300 − 10) / 3 ≈
                // 96.7dp.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .onClicked(clicked)
                        .background(silverBg, shape = RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(vertical = 10.dp, horizontal = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "SILVER",
                            color = textColor1E293B,
                            style = TextSize12().bold()
                        )
                        Spacer(Modifier.height(10.dp))
                        // innerBox receives the same color as the tier title, so each tile keeps
                        // one consistent text color.
                        innerBox("Great for individuals", textColor1E293B)
                        Spacer(Modifier.height(5.dp))
                        innerBox("Everyday savings", textColor1E293B)
                    }
                }
                // The gold tile follows the same layout as silver; only its brush, text color and
                // labels differ.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .onClicked(clicked)
                        .background(goldBg, shape = RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(vertical = 10.dp, horizontal = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "GOLD",
                            color = textColor78350F,
                            style = TextSize12().bold()
                        )
                        Spacer(Modifier.height(10.dp))
                        innerBox("Best value", textColor78350F)
                        Spacer(Modifier.height(5.dp))
                        innerBox("Perfect for families", textColor78350F)
                    }
                }
                // The platinum brush is the darkest of the three, so this tile uses white for its
                // title and labels.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .onClicked(clicked)
                        .background(platinumBg, shape = RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(vertical = 10.dp, horizontal = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "PLATINUM",
                            color = white,
                            style = TextSize12().bold()
                        )
                        Spacer(Modifier.height(10.dp))
                        innerBox("All-access", white)
                        Spacer(Modifier.height(5.dp))
                        innerBox("Exclusive experiences", white)
                    }
                }
            }
            // This spacer adds 5dp below the tile row inside the centered Column, which nudges the
            // whole block slightly upward within the card.
            Spacer(Modifier.height(5.dp))
        }
    }
}
