/*
 * Corner shapes shared by input fields, boxes and scanner frames; the number is the corner radius
 * in dp.
 */
package com.talreren.app.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val roundedShapeForInput = RoundedCornerShape(10.dp)
val roundedShapeForInput6 = RoundedCornerShape(6.dp)
val roundedShape10 = RoundedCornerShape(10.dp)
val roundedShape15 = RoundedCornerShape(15.dp)
val roundedShape23 = RoundedCornerShape(23.dp)
