/*
 * Stand-in for com.google.firebase.database.ValueEventListener: receives the value at a query's
 * path from the database stand-in (see FirebaseDatabase.kt).
 */
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
