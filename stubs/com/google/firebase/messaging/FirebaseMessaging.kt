/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): hands
 * out the token named by the setting fcm_token, keeps the subscribed topics and delivers nothing.
 * Its answers are the real play-services-tasks Task, so listeners run on the main thread.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.talreren.app.utility.AppSettings

class FirebaseMessaging private constructor() {
    private val topics = mutableSetOf<String>()

    val token: Task<String>
        get() = Tasks.forResult(AppSettings["fcm_token"])

    fun subscribeToTopic(topic: String): Task<Void?> {
        topics += topic
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
