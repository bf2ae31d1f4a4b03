package com.talreren.app.di

// Uses the partner's key for staff logins when a partner is stored, otherwise the current user's.
fun SharedPreferenceManager.commmonFirebaseKey(): String? {
    if (isStaffLogin) {
        currentPartner_2?.let { return it.firebaseUserKey }
    }
    return currentUser_2?.firebaseUserKey
}
