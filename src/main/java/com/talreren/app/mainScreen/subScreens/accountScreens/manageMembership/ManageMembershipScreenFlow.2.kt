/*
 * Two composables for the membership screen: one keeps the signed-in user's profile in Compose
 * state that survives recomposition, and the other draws a fixed card of upgrade rules. The card
 * has a bold heading, a 10dp gap, then an inner column that shows each rule string in list order
 * through TextWithBullets. The two share no state.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.mainScreen.subScreens.serviceDetails.TextWithBullets
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.bold
import com.talreren.app.theme.textColorFAFAFA

/**
 * The profile starts as a default-built SingleUserModel and keeps its value across recompositions
 * through remember.
 */
@Composable
fun ManageMembershipScreenFlow() {
    // Profile of the signed-in user, read and replaced through the state delegate
    var profileData by remember { mutableStateOf(SingleUserModel()) }
}

@Composable
fun UpgradePolicyInfo() {
    // Modifier order matters: background and border are both drawn at the card's full bounds with
    // the same 10dp rounded shape, and the padding comes last, so content sits 25dp inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black171717, RoundedCornerShape(10.dp))
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Upgrade Policy",
            color = textColorFAFAFA,
            style = bold(TextSize16()),
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The extra 5dp indent puts the bullets 30dp from the card edge; spacedBy adds 8dp only
        // between items, so five rules give four gaps, 32dp in total.
        Column(
            modifier = Modifier.padding(horizontal = 5.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val policies = listOf(
                "Upgrades take effect immediately",
                "Your membership expiry date remains the same",
                "Upgrade fee is a one-time payment for the remainder of your subscription",
                "Downgrades are not available - your current tier will remain until expiry",
                "At renewal, you can choose any tier at full price",
            )

            // One bullet row is emitted per string, in list order.
            policies.forEach { policy ->
                TextWithBullets(policy)
            }
        }
    }
}
