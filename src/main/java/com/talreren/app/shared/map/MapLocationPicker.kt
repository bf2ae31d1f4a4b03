/*
 * Wraps the callback-style picker so that coroutines can await the picked location.
 */
package com.talreren.app.shared.map

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * A result that arrives after cancellation is ignored.
 */
suspend fun LocationPickerInterface.pickLocationSuspend(oldLocation: LocationPicked): LocationPicked =
    suspendCancellableCoroutine { cont ->
        this.pickLocation(oldLocation) { result ->
            if (cont.isActive) { cont.resume(result) }
        }
    }
