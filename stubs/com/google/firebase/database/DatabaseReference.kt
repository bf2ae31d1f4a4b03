/*
 * Stand-in for com.google.firebase.database.DatabaseReference: a path of the database stand-in's
 * JSON tree (see FirebaseDatabase.kt) that can be written, updated and removed; the answers are the real
 * play-services-tasks Task.
 */
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class DatabaseReference internal constructor(path: String) : Query(path) {

    fun child(pathString: String) = DatabaseReference("$path/${pathString.trim('/')}")

    fun setValue(value: Any?): Task<Void?> = FirebaseDatabase.getInstance().write("PUT", path, json(value))

    fun updateChildren(update: Map<String, Any?>): Task<Void?> = FirebaseDatabase.getInstance().write("PATCH", path, json(update))

    // A map is written as an object of its entries, as Firebase does.
    private fun json(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to json(it.value) })
        else -> JsonPrimitive(value.toString())
    }

    fun removeValue(): Task<Void?> = FirebaseDatabase.getInstance().write("DELETE", path, null)
}
