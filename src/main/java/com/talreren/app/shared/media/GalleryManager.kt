/*
 * Lets callers trigger the picker without knowing how it is opened.
 */
package com.talreren.app.shared.media

/**
 * Launches the gallery/picker through the given [onLaunch] callback.
 */
class GalleryManager(
    private val onLaunch: () -> Unit
) {
    fun launch() {
        onLaunch()
    }
}
