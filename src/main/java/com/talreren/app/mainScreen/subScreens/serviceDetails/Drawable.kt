/*
 * The pictures that the service details screen names directly.
 */
package com.talreren.app.mainScreen.subScreens.serviceDetails

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_service_details_1

object Drawable {
    val serviceImage2 = Res.drawable.dummy_service_details_1
}
