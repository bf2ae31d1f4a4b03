/*
 * Holds one selectable option: an id and a name, plus optional raw payload, slag and hasChild
 * values.
 */
package com.talreren.app.common.bottomSheets

data class SingleOptionModel(
    var id: String,
    var name: String,
    var rawData: Any? = null,
    var slag: String? = null,
    var hasChild: String? = null
)
