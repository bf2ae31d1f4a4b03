/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): the
 * JSON tree lives in the backend stand-in, reached at {AppSettings.baseUrl}db/<path> (GET reads,
 * PUT sets, PATCH updates, DELETE removes). The HTTP runs on a small executor; listeners are
 * called on the main thread. A value listener gets the current value when added and again whenever it changes:
 * after each write made here, and, for the server's own writes, on a poll every POLL_MS while
 * listeners exist (posted on the main looper, so Robolectric's virtual time drives it).
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.talreren.app.utility.AppSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class FirebaseDatabase private constructor() {

    fun getReference(path: String) = DatabaseReference(path.trim('/'))

    private class Listening(val query: Query, val listener: ValueEventListener) {
        var last: JsonElement? = null
    }

    private val main = Handler(Looper.getMainLooper())
    private val io = Executors.newFixedThreadPool(2) { Thread(it, "firebase-database-standin").apply { isDaemon = true } }
    // Touched on the main thread only.
    private val listening = mutableListOf<Listening>()

    private val poll = object : Runnable {
        override fun run() {
            listening.toList().forEach(::refresh)
            if (listening.isNotEmpty()) main.postDelayed(this, POLL_MS)
        }
    }

    internal fun readOnce(query: Query, listener: ValueEventListener) = fetch(query.path) { result ->
        result.fold({ listener.onDataChange(query.snapshot(it)) }, { listener.onCancelled(DatabaseError("$it")) })
    }

    internal fun listen(query: Query, listener: ValueEventListener) {
        main.post {
            Listening(query, listener).also { listening += it }.let(::refresh)
            if (!main.hasCallbacks(poll)) main.postDelayed(poll, POLL_MS)
        }
    }

    internal fun stopListening(listener: ValueEventListener) {
        main.post { listening.removeAll { it.listener === listener } }
    }

    internal fun write(method: String, path: String, body: JsonElement?): Task<Void?> {
        val done = TaskCompletionSource<Void?>()
        io.execute {
            val result = runCatching { http(method, path, body?.toString()) }
            main.post {
                result.fold({
                    done.setResult(null)
                    listening.toList().forEach(::refresh)
                }, { done.setException(it as? Exception ?: Exception(it)) })
            }
        }
        return done.task
    }

    // Calls the listener when the query's part of the tree differs from what it got last.
    private fun refresh(entry: Listening) = fetch(entry.query.path) { result ->
        if (entry !in listening) return@fetch
        result.fold({
            val node = entry.query.select(it)
            if (node != entry.last) {
                entry.last = node
                entry.listener.onDataChange(entry.query.snapshot(it))
            }
        }, {
            listening -= entry
            entry.listener.onCancelled(DatabaseError("$it"))
        })
    }

    private fun fetch(path: String, done: (Result<JsonElement>) -> Unit) = io.execute {
        val result = runCatching { Json.parseToJsonElement(http("GET", path, null)) }
        main.post { done(result) }
    }

    private fun http(method: String, path: String, body: String?): String {
        val connection = URL("${AppSettings.baseUrl}db/$path").openConnection() as HttpURLConnection
        try {
            // HttpURLConnection has no PATCH; Firebase's REST API takes it as an override of POST.
            connection.requestMethod = if (method == "PATCH") "POST" else method
            if (method == "PATCH") connection.setRequestProperty("X-HTTP-Method-Override", method)
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            if (connection.responseCode !in 200..299) throw IOException("$method db/$path: HTTP ${connection.responseCode}")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val POLL_MS = 5000L
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared
    }
}
