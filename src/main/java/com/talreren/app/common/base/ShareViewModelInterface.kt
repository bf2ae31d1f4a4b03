/*
 * Lets a view model reload data for a named page on request.
 */
package com.talreren.app.common.base

interface ShareViewModelInterface {
    fun refreshResult(page: String) {}
}
