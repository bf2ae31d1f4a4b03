/*
 * Hooks with empty default bodies; implementers override only those they need.
 */
package com.talreren.app.base

interface ViewInteractor {

    fun setupViews() {}

    fun setUpNavigation() {}

    fun setUpListeners() {}

    fun handleAPIResponses() {}

    fun refreshResult(page: String) {}
}
