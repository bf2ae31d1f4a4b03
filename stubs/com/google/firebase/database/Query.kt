/*
 * Stand-in for com.google.firebase.database.Query: a path of the database stand-in's JSON tree
 * (see FirebaseDatabase.kt) with the key-ordered filters the app uses; its children always come
 * in key order.
 */
package com.google.firebase.database

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

open class Query internal constructor(
    internal val path: String,
    private val endAtKey: String? = null,
    private val lastCount: Int? = null
) {
    fun orderByKey(): Query = this

    fun endAt(value: String): Query = Query(path, value, lastCount)

    fun limitToLast(limit: Int): Query = Query(path, endAtKey, limit)

    fun addListenerForSingleValueEvent(listener: ValueEventListener) =
        FirebaseDatabase.getInstance().readOnce(this, listener)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        FirebaseDatabase.getInstance().listen(this, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) =
        FirebaseDatabase.getInstance().stopListening(listener)

    // The query's part of the value read at path: children sorted by key, those up to endAtKey,
    // the last lastCount of them; no child left means no value.
    internal fun select(value: JsonElement): JsonElement {
        if (value !is JsonObject) return value
        val entries = value.entries.sortedBy { it.key }.filter { endAtKey == null || it.key <= endAtKey }
            .let { if (lastCount == null) it else it.takeLast(lastCount) }
        return if (entries.isEmpty()) JsonNull else JsonObject(entries.associate { it.key to it.value })
    }

    internal fun snapshot(value: JsonElement) = DataSnapshot(path.substringAfterLast('/'), select(value))
}
