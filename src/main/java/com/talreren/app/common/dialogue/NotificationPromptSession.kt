/*
 * Groups four mutable boolean flags that track a notification prompt's progress within one
 * process.
 */
package com.talreren.app.common.dialogue

/**
 * In-memory only: each field is false on a cold app process.
 */
class NotificationPromptSession {
    var didInitialRequest = false
    var awaitingOsResult = false
    var dismissedThisSession = false
    var finished = false
}
