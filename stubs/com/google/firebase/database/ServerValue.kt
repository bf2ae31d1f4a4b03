/*
 * Stand-in for com.google.firebase.database.ServerValue: a value that the database works out when
 * it writes, sent as Firebase's REST API takes it ({".sv": {"increment": n}}); the backend
 * stand-in adds n to the number stored there.
 */
package com.google.firebase.database

object ServerValue {
    fun increment(delta: Long): Any = mapOf(".sv" to mapOf("increment" to delta))
}
