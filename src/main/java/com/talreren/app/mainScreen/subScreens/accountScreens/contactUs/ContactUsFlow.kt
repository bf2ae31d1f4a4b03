/*
 * Holds the steps of the how-to-use guide and renders a rounded, bordered dark card that
 * introduces how to use RennoDor, with an icon-and-title header above a vertical run of entries.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.bold
import com.talreren.app.theme.black171717
import com.talreren.app.theme.black1F1F1F
import com.talreren.app.theme.textColorFAFAFA
import com.talreren.app.theme.TextSize15
import rennodor.composeapp.generated.resources.how_to_use_rennodor
import rennodor.composeapp.generated.resources.Res
import org.jetbrains.compose.resources.painterResource

// Steps shown in the how-to-use Indulge pass guide.
private val howToUseRennoDorList = listOf(
    DummyHowToUseRennoDor(
        1,
        "Browse Offers",
        "Explore offers by category or search for specific vendors and deals."
    ),
    DummyHowToUseRennoDor(
        2,
        "Generate Code",
        "When ready to use an offer, tap 'Redeem' and generate your unique code."
    ),
    DummyHowToUseRennoDor(
        3,
        "Show at Vendor",
        "Present your code to the vendor before paying. They'll apply your discount."
    ),
    DummyHowToUseRennoDor(
        4,
        "Mark as Redeemed",
        "Once used, mark the offer as redeemed to track your savings."
    )
)

/**
 * Hands back howToUseRennoDorList as it is, with no filtering or sorting in this function.
 */
fun getHowToUseRennoDorList(): List<DummyHowToUseRennoDor> =
    howToUseRennoDorList

// Card with a header row followed by one entry per item of howToUseRennoDorList.
@Composable
fun HowToUseRennoDor() {
    // Background and border share the same 10dp RoundedCornerShape, so the fill and outline
    // corners line up. Padding comes after both in the modifier chain, so the 25dp inset sits
    // inside the border rather than outside it.
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .background(
                black171717,
                RoundedCornerShape(10.dp)
            )
            .border(1.dp, black1F1F1F, RoundedCornerShape(10.dp))
            .padding(horizontal = 25.dp, vertical = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.Companion,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(Res.drawable.how_to_use_rennodor),
                contentDescription = ""
            )
            // 7dp gap between the icon and the title in the header row.
            Spacer(modifier = Modifier.width(7.dp))
            Text(
                text = "How to Use RennoDor",
                color = textColorFAFAFA,
                style = bold(TextSize15())
            )
        }

        // 20dp separates the header from the first entry.
        Spacer(modifier = Modifier.height(20.dp))

        // Entries render in list order, and an empty list leaves only the header. Each entry gets
        // a trailing 10dp spacer, including the last one. That leaves 10dp plus the 25dp bottom
        // padding, 35dp in all, below the final entry.
        for (item in howToUseRennoDorList) {
            HowToUseRennoDorItem(item)
            Spacer(modifier = Modifier.height(10.dp))
        }

    }
}
