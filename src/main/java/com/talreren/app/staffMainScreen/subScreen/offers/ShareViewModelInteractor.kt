/*
 * The offers tab's interactor: each page the view model asks for is loaded through getAll.
 */
package com.talreren.app.staffMainScreen.subScreen.offers

class ShareViewModelInteractor(private val allOffersViewModel: AllOffersViewModel) : AllOffersViewModel.ScreenInterface {
    override fun refreshResult(page: String) {
        allOffersViewModel.getAll(page)
    }
}
