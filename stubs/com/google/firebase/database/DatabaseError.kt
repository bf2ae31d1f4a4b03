/*
 * Stand-in for com.google.firebase.database.DatabaseError: why a read of the database stand-in
 * failed (see FirebaseDatabase.kt).
 */
package com.google.firebase.database

class DatabaseError(val message: String)
