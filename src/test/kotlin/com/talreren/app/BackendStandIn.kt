/*
 * Runs the backend stand-in (stubs/backend/server.py, see its header) on a free loopback port and
 * points the app at it (system property talreren.base_url). Tests use it as a JUnit rule
 * (@get:Rule val backend = BackendStandIn()) or call start()/stop(); those instances run it through
 * src/test/python/billing_hooks.py, which adds the test-only billing hook (markPaid).
 * BackendStandIn.start() is for the start command: server.py itself, no test hooks.
 */
package com.talreren.app

import org.junit.rules.ExternalResource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class BackendStandIn(private vararg val extraArgs: String, private val testHooks: Boolean = true) : ExternalResource() {
    companion object {
        fun start(vararg extraArgs: String) = BackendStandIn(*extraArgs, testHooks = false).start()
    }

    private var process: Process? = null
    /** The `MAIL to=... subject=... code=...` lines the stand-in printed. */
    val mails = CopyOnWriteArrayList<String>()
    var baseUrl = ""
        private set

    public override fun before() {
        start()
    }

    public override fun after() {
        stop()
    }

    fun start(): BackendStandIn {
        val dir = File(System.getProperty("user.dir"))
        val script = if (testHooks) "src/test/python/billing_hooks.py" else "stubs/backend/server.py"
        val p = ProcessBuilder(listOf("python3", script, "--port", "0", "--data", "stubs/backend/seed.json") + extraArgs)
            .directory(dir).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        process = p
        val out = p.inputStream.bufferedReader()
        val first = out.readLine() ?: error("backend stand-in did not start")
        baseUrl = "http://127.0.0.1:${first.removePrefix("LISTENING ").trim()}/"
        System.setProperty("talreren.base_url", baseUrl)
        thread(isDaemon = true) { out.forEachLine { if (it.startsWith("MAIL ")) mails += it; if (!testHooks) println(it) } }
        return this
    }

    /** The code of the last mail sent to [email] (waits briefly for the line to arrive). */
    fun lastCode(email: String): String {
        repeat(50) {
            mails.lastOrNull { "to=$email " in it }?.let { return it.substringAfter("code=") }
            Thread.sleep(20)
        }
        error("no mail to $email")
    }

    /** Test-only: makes the billing stand-in answer paid for [ref] (payment_ref, temp_purchase_id, setup id or card id). */
    fun markPaid(ref: String) {
        val c = URL(baseUrl + "test/billing/paid").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("{\"ref\":\"$ref\"}".toByteArray()) }
        check(c.responseCode == 200)
        c.disconnect()
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }
}
