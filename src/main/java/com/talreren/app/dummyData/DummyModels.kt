/*
 * The entries of the fixed lists in DummyDataKt: a service or provider tile with its name and
 * picture, and a membership type.
 */
package com.talreren.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class HomeServices(val name: String, val img: DrawableResource) {
    val image: DrawableResource get() = img
}

data class Provider(val name: String, val img: DrawableResource, val rating: String)

data class Membership(val id: String, val name: String)
