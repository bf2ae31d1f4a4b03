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
