/*
 * Holds a product's title, image and price as strings; soldOut defaults to false.
 */
package com.talreren.app.shared.chat

data class ProductUpdatedDetails(
    val title:String,
    val image:String,
    val price:String,
    val soldOut:Boolean=false
)
