/*
 * Connects NewRedeemDetailVm to navigation by refetching a fixed redemption id on refresh and
 * popping the back stack when the view model asks to move back.
 */
package com.talreren.app.staffMainScreen.subScreen.reedemDetails.new_

import com.talreren.app.navigationControler.DashboardSubScreen

class NewRedeemHistoryScreenInterface(
    private val newRedeemDetailVm: NewRedeemDetailVm,
    private val id: String,
    private val dashboardRoutes:(route: String)->Unit
) : NewRedeemDetailVm.ScreenInterface  {
    /**
     * The page argument is unused, and each refresh reloads the id captured at construction.
     */
    override fun refreshResult(page: String) {
        newRedeemDetailVm.getRedemptionDetailsNew(id)
    }

    override fun moveBack() {
        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
    }

}
