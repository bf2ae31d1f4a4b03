/*
 * Bridges RedeemDetailVm to navigation by reloading a fixed redemption id on refresh and popping
 * the back stack on moveBack.
 */
package com.talreren.app.staffMainScreen.subScreen.reedemDetails

import com.talreren.app.navigationControler.DashboardSubScreen

class RedeemDetailScreenInterface(
    private val redeemDetailVm: RedeemDetailVm,
    private val id: String,
    private val dashboardRoutes:(route: String)->Unit
) : RedeemDetailVm.ScreenInterface  {
    /**
     * The page argument is ignored, and every refresh refetches the id given at construction.
     */
    override fun refreshResult(page: String) {
        redeemDetailVm.getRedemptionDetails(id)
    }

    override fun moveBack() {
        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
    }

}
