/*
 * Builds the invoices screen as one scrolling list: a gradient summary card, a pair of date
 * fields, a heading, and five invoice rows. InvoicesFlow is the entry point and composes the other
 * three functions in that order. None of them takes or keeps state, so every text, amount and
 * label shown is a literal in the layout and stays the same on each recomposition. The row count
 * and the divider rule are linked: InvoicesFlow passes indices 0 to 4, and InvoiceItem leaves out
 * its bottom divider only for index 4.
 */
package com.talreren.app.mainScreen.subScreens.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.editProfile.EditProfileViewModel
import com.talreren.app.theme.TextSize12
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize14
import com.talreren.app.theme.TextSize16
import com.talreren.app.theme.TextSize24
import com.talreren.app.theme.bold
import com.talreren.app.theme.Medium
import com.talreren.app.theme.black3F3F3F
import com.talreren.app.theme.grayDADADA
import com.talreren.app.theme.inputFieldBackColor
import com.talreren.app.theme.itemBackground
import com.talreren.app.theme.mainGradient
import com.talreren.app.theme.primaryColor
import com.talreren.app.theme.textColor2E2E2E
import com.talreren.app.theme.white
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.ic_calender_choose_date
import rennodor.composeapp.generated.resources.ic_monthly_expenses
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun InvoicesFlow(dashboardViewModel: DashboardViewModel,dashboardRoutes: (String) -> Unit){
    val controller = LocalSoftwareKeyboardController.current
    val editProfileViewModel: EditProfileViewModel = koinViewModel()
    // imePadding shrinks the box by the keyboard's height while the keyboard is open, so the end
    // of the list can still be scrolled above it; the white background also shows through the
    // list's side padding.
    Box(modifier = Modifier.fillMaxSize().background(color = white).imePadding()){
        // The padding is applied inside the scrolling area rather than around it, so the 20 dp
        // bottom gap appears only once the list is scrolled to its end and items are not clipped
        // at a fixed inset.
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 20.dp)) {
            // Each header block is its own item so LazyColumn can measure and recycle it
            // separately; the order of these items is the order shown on screen.
            item {
                TopInfoData()
            }
            item {
                Spacer(modifier = Modifier.height(20.dp))
            }
            item {
                DateSelection()
            }
            // The heading comes straight after the date fields with no spacer item; the space
            // above the first invoice comes from InvoiceItem's own 13 dp top spacer.
            item {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "My Invoice",
                    color = textColor2E2E2E,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = bold(textSize = TextSize16())
                )
            }
            // items(5) passes 0 through 4 as it, and InvoiceItem hides the divider only when it
            // gets index 4. If the count changes, that check must change with it: with items(6),
            // row 4 would lose its divider and row 5 would show a trailing one.
            items(5){
                InvoiceItem(it)
            }
        }

    }
}

/**
 * Draws one invoice entry. index only decides whether a divider is drawn, so all rows look the
 * same apart from the last one.
 */
@Composable
fun InvoiceItem(index: Int){
    // The spacers set the vertical spacing: 13 dp above the first line, 5 dp between the two
    // lines, and 10 dp before the divider.
    Column(modifier = Modifier.fillMaxWidth().fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(13.dp))
        // weight(1f) gives the invoice number only the width left after the spacer and the
        // timestamp, so a long number wraps and does not push the timestamp out of the row.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = "#HS-10458",
                color = primaryColor,
                style = bold(textSize = TextSize16())
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = "28 Jan 2026, 04:30 PM",
                color = textColor2E2E2E,
                style = TextSize12()
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = "Sealing & Caulking",
                color = textColor2E2E2E,
                style = bold(textSize = TextSize14())
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The background and the border use the same 6 dp shape so the fill and the outline
            // corners match; the box wraps its label, so its size is the text plus 15 dp
            // horizontal and 7 dp vertical padding.
            Box(modifier = Modifier.background(color = itemBackground, shape = RoundedCornerShape(6.dp)).border(width = 1.dp, color = primaryColor, shape = RoundedCornerShape(6.dp))){
                Text(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 7.dp),
                    text = "Download",
                    color = primaryColor,
                    style = Medium(textSize = TextSize12())
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        if (index!=4){
            Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFFFFE8E0), thickness = 1.dp)
        }
    }
}

/**
 * Lays out two identical label-and-field columns side by side. width(0.dp).weight(1f) gives each
 * column half of the width left after the 20 dp spacer, whatever the label length. For example, a
 * 360 dp row leaves 340 dp, or 170 dp for each column.
 */
@Composable
fun DateSelection(){
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Column(modifier = Modifier.width(0.dp).weight(1f), verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.Start) {
            Text(
                text = "From Date",
                color = textColor2E2E2E,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bold(textSize = TextSize14())
            )
            // The field has a fixed 53 dp height with its content centred. The border is drawn
            // over the same rounded shape as the fill, so it does not show square corners.
            Box(modifier = Modifier.fillMaxWidth().height(53.dp).background(color = inputFieldBackColor, shape = RoundedCornerShape(10.dp)).border(width = 1.dp, color = grayDADADA, shape = RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center){
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The weighted placeholder takes the room the calendar icon does not need, so
                    // the icon stays at the right edge and the text is cut with an ellipsis on
                    // narrow screens instead of pushing the icon out.
                    Text(
                        modifier = Modifier.width(0.dp).weight(1f),
                        text = "Choose dates",
                        color = black3F3F3F,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextSize14()
                    )
                    Image(painter = painterResource(Res.drawable.ic_calender_choose_date), contentDescription = "")
                }
            }
        }
        Spacer(modifier = Modifier.width(20.dp))
        Column(modifier = Modifier.width(0.dp).weight(1f), verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.Start) {
            Text(
                text = "To Date",
                color = textColor2E2E2E,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bold(textSize = TextSize14())
            )
            Box(modifier = Modifier.fillMaxWidth().height(53.dp).background(color = inputFieldBackColor, shape = RoundedCornerShape(10.dp)).border(width = 1.dp, color = grayDADADA, shape = RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center){
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.width(0.dp).weight(1f),
                        text = "Choose dates",
                        color = black3F3F3F,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextSize14()
                    )
                    Image(painter = painterResource(Res.drawable.ic_calender_choose_date), contentDescription = "")
                }
            }
        }
    }
}

/**
 * Shows the summary card. The text column is weighted so the image keeps its own size at the right
 * and the column takes the rest of the row, less a 10 dp gap.
 */
@Composable
fun TopInfoData(){
    // The background modifier fills the gradient only inside the 10 dp rounded shape. Padding is
    // applied to the inner Row, not the Box, so the gradient reaches the card's edges while the
    // content sits 20 dp and 25 dp in from them.
    Box(modifier = Modifier.fillMaxWidth().background(brush = mainGradient, shape = RoundedCornerShape(10.dp))){
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 25.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.width(0.dp).weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = "Monthly Expenses",
                    color = white,
                    style = TextSize24()
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = "AED 360.00",
                    color = white,
                    style = bold(textSize = TextSize24())
                )
                Spacer(modifier = Modifier.height(13.dp))
                // itemBackground is used here as a text colour, which sets this smaller line apart
                // from the white lines above it on the gradient.
                Text(
                    text = "February 2026",
                    color = itemBackground,
                    style = TextSize13()
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Image(painter = painterResource(Res.drawable.ic_monthly_expenses), contentDescription = "")
        }
    }
}
