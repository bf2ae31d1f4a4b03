/*
 * Mutable per-session flags shared by the location prompt's async callbacks.
 */
package com.talreren.app.common.dialogue

internal class LocationPromptSession {
    var didInitialRequest = false

    // True while the system permission prompt is showing.
    var awaitingOsResult = false
    var finished = false
}
