/*
 * Stand-in for com.google.firebase.database.DataSnapshot: one node of the JSON tree that the
 * backend stand-in keeps (see FirebaseDatabase.kt), with its key, its children in key order and
 * its value mapped onto a @Serializable class.
 */
package com.google.firebase.database

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

class DataSnapshot internal constructor(val key: String?, private val value: JsonElement) {

    val children: Iterable<DataSnapshot>
        get() = (value as? JsonObject)?.map { (k, v) -> DataSnapshot(k, v) } ?: emptyList()

    fun exists(): Boolean = value != JsonNull

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? =
        if (exists()) json.decodeFromJsonElement(serializer(valueType), value) as T else null

    private companion object {
        val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }
    }
}
