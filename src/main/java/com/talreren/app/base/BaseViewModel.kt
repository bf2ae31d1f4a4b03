/*
 * Base of the activity-side view models: holds the attached ViewInteractor.
 */
package com.talreren.app.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel<T : ViewInteractor> : ViewModel() {
    var viewInteractor: T? = null

    @JvmName("attachViewInteractor")
    fun setViewInteractor(viewInteractor: T) {
        this.viewInteractor = viewInteractor
    }
}
