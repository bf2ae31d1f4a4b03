/*
 * Names the kinds of button a SingleLocalButton can carry, including unKnown.
 */
package com.talreren.app.authFlow.cmsPages

enum class UpdateButtonTypes {
    pdf,
    video,
    continueToCreateBooking,
    unKnown
}
