/*
 * Shows every service from getAllServices in a three-column grid on a white full-screen
 * background. The grid sits in the only item of a LazyColumn, so all its rows are composed
 * together and scroll as one block. Tapping any card passes the service details route to
 * dashboardRoutes.
 */
package com.talreren.app.mainScreen.subScreens.serviceViewAll

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.dummyData.getAllServices
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.home.PopularServices
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.theme.white

/**
 * The caller decides what to do with a tapped card's route through dashboardRoutes.
 */
@Composable
fun ServicesViewAllScreen(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 10.dp, top = 13.dp, end = 10.dp, bottom = 20.dp)
        ) {

            item {
                // When getAllServices returns null, the item shows nothing. An empty list gives
                // zero rows and an empty Column.
                getAllServices()?.let { popularServiceList ->

                    val itemsPerRow = 3
                    // Rounds up so a partly filled last row still counts. For example, 7 services
                    // give (7 + 2) / 3 = 3 rows, while 6 give 8 / 3 = 2.
                    val rows = (popularServiceList.size + itemsPerRow - 1) / itemsPerRow

                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                    ) {
                        for (row in 0 until rows) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                for (col in 0 until itemsPerRow) {
                                    // Counts row by row across the grid. Row 2, column 1 gives 2 *
                                    // 3 + 1 = index 7.
                                    val index = row * itemsPerRow + col
                                    // Only the last row can fail this check, and only when the
                                    // size is not a multiple of three.
                                    if (index < popularServiceList.size) {
                                        // Weight 1f splits the row width equally among the three
                                        // slots. The click always sends the same route, whichever
                                        // service was tapped.
                                        PopularServices(
                                            popularServiceList[index],
                                            Modifier.weight(1f)
                                        ) { dashboardRoutes(DashboardSubScreen.ServiceDetailsScreen.route) }
                                    } else {
                                        // Fill the empty slots of the last row so items keep equal widths
                                        Spacer(Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }

                }
            }

        }
    }
}
