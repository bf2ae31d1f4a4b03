package com.talreren.app.launch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start: starts the backend stand-in, boots the Application from the manifest, launches the
 * launcher activity like a home screen, then plays the phone's part for the commands on standard
 * input (tap, tapbelow, tapnth, type, back, wait, pick, shot, launch, quit), printing the screen's texts and writing a
 * screenshot under target/run/ after each. Not a test (surefire ignores the name); `./run` calls [main].
 */
@RunWith(AppRobolectricRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    private val outDir = File(System.getProperty("app.out", "target/run")).apply { mkdirs() }
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private var shots = 0

    private val activity: Activity get() = controllers.last().get()

    @Test
    fun start() {
        val backend = BackendStandIn.start("--verbose")
        System.getProperty("app.qualifiers")?.takeIf { it.isNotBlank() }?.let { RuntimeEnvironment.setQualifiers(it) }
        val app = RuntimeEnvironment.getApplication()
        online(app)
        // The user allowed location, notifications, the camera and photos for the app earlier (the permission dialogs of a phone).
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity")
        launch(intent)
        idle(1.0)
        report("start")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> "); System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (cmd) {
                    "tap" -> click(arg.trim('"'))
                    "tapbelow" -> arg.split(" ", limit = 2).let { clickBelow(it[1].trim('"'), it[0].toInt()) }
                    "tapnth" -> arg.split(" ", limit = 2).let { clickNth(it[1].trim('"'), it[0].toInt()) }
                    "type" -> type(arg)
                    // Back goes to the topmost window: an open dialog or sheet closes first.
                    "back" -> windows().last().first.let { top -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
                    "wait" -> idle(arg.toDoubleOrNull() ?: 1.0)
                    "pick" -> pick(File(arg))
                    "shot" -> {}
                    "launch" -> { controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }; controllers.clear()
                        // `launch key=value ...`: as a tapped notification does, with its data as extras.
                        launch(Intent(intent).apply { arg.split(" ").filter { "=" in it }.forEach { putExtra(it.substringBefore("="), it.substringAfter("=")) } }) }
                    "quit" -> break
                    else -> println("unknown command: $cmd (tap, tapbelow, tapnth, type, back, wait, pick, shot, launch, quit)")
                }
            } catch (e: Throwable) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            idle(0.5)
            report(if (cmd == "shot" && arg.isNotBlank()) arg else cmd)
        }
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        controllers += Robolectric.buildActivity(cls, intent).setup()
        println("[app] ${cls.simpleName}")
    }

    /** Virtual time: frames, coroutines and delays run; activities that were started get launched. */
    private fun idle(seconds: Double) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((seconds * 1000 / 16).toInt().coerceAtLeast(1)) {
            looper.idleFor(Duration.ofMillis(16))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: controllers.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next?.component != null) launch(next)
            while (controllers.size > 1 && controllers.last().get().isFinishing) controllers.removeAt(controllers.size - 1).pause().stop().destroy()
            if (controllers.size > 1 && controllers[controllers.size - 2].get().isFinishing)
                controllers.removeAt(controllers.size - 2).let { runCatching { it.pause().stop().destroy() } }
        }
    }

    /** The phone is online and located: its active network has validated internet access. */
    private fun online(app: android.app.Application) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Its GPS has a fix in Kochi, where the seed's vendors are.
        val lm = app.getSystemService(LocationManager::class.java)!!
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 9.9312; longitude = 76.2673; time = System.currentTimeMillis() })
    }

    /** The windows on screen (activity, dialogs, sheets, menus) with their layout, bottom first. */
    private fun windows(): List<Pair<View, WindowManager.LayoutParams>> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        fun list(name: String) = global.getDeclaredField(name).apply { isAccessible = true }.get(instance) as List<*>
        return list("mViews").zip(list("mParams")).map { (v, p) -> v as View to p as WindowManager.LayoutParams }.filter { it.first.isShown }
    }

    /** Every Compose root on screen (activity and dialogs), topmost last. */
    private fun roots(): List<ViewRootForTest> {
        val out = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows().forEach { walk(it.first) }
        return out
    }

    private fun nodes(): List<SemanticsNode> = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text) + listOfNotNull(config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))

    /** Where the node lies, also when it is scrolled out of sight (boundsInRoot is clipped). */
    private val SemanticsNode.box get() = androidx.compose.ui.geometry.Rect(positionInRoot, size.toSize())

    private fun find(text: String, below: Boolean = false, wanted: (SemanticsNode) -> Boolean): SemanticsNode {
        val all = nodes().reversed()
        // A label's own control: the one it lies in, else the one beside or (typing) under it.
        fun viaLabel(exact: Boolean) = all.filter { n -> n.texts().any { if (exact) it.equals(text, true) else it.contains(text, true) } }
            .sortedBy { n -> n.texts().minOf { if (it.equals(text, true)) 0 else if (it.startsWith(text, true)) 1 else 2 } }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull(wanted) ?: beside(n, all.filter { wanted(it) && top(it) == top(n) }, below) }
        return all.firstOrNull { n -> wanted(n) && n.texts().any { it.equals(text, true) } }
            ?: viaLabel(exact = true)
            ?: all.firstOrNull { n -> wanted(n) && n.texts().any { it.contains(text, true) } }
            ?: viaLabel(exact = false)
            ?: error("nothing on screen matches \"$text\"")
    }

    private fun top(n: SemanticsNode) = generateSequence(n) { it.parent }.last().id

    /** The control a label belongs to: what a finger on it hits, else the one beside it on its row, else (typing) the nearest field under it. */
    private fun beside(label: SemanticsNode, controls: List<SemanticsNode>, below: Boolean): SemanticsNode? {
        val l = label.box
        return controls.filter { it.box.top < l.bottom && l.top < it.box.bottom }
            .minByOrNull { if (it.box.contains(l.center)) it.box.width else 1e6f + it.box.left }
            ?: controls.filter { below && it.box.top >= l.bottom - 1 && it.box.left < l.right && it.box.right > l.left }.minByOrNull { it.box.top }
    }

    private fun click(text: String) {
        val node = find(text) { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** `tapbelow <n> <text>`: the n-th (from the left) of the nearest row of controls under the text, such as picture-only tiles. */
    private fun clickBelow(text: String, n: Int) {
        val all = nodes()
        val label = all.reversed().first { node -> node.texts().any { it.contains(text, true) } }
        // A finger reaches nothing beside the screen (a closed drawer lies beside it).
        val under = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && top(it) == top(label) && it.box.top >= label.box.bottom - 1
            && it.box.right > 0 && it.box.left < activity.window.decorView.width }
        val row = under.filter { it.box.top < under.minOf { c -> c.box.top } + 8 }.sortedBy { it.box.left }
        row[n - 1].config[SemanticsActions.OnClick].action?.invoke()
    }

    /** `tapnth <n> <text>`: the n-th control on screen, top to bottom, that shows the text (icons of one description, row after row). */
    private fun clickNth(text: String, n: Int) {
        val hits = nodes().filter { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.texts().any { it.equals(text, true) } }
        hits.sortedBy { it.box.top }[n - 1].config[SemanticsActions.OnClick].action?.invoke()
    }

    /** `type <field label or placeholder> <text>`; a label of several words may be quoted. */
    private fun type(arg: String) {
        val (label, value) = if (arg.startsWith("\"")) arg.substring(1).split("\" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        else arg.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val node = find(label, below = true) { it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    /** Answers the open camera/gallery/document picker with a file. */
    private fun pick(file: File) {
        require(file.exists()) { "no file $file" }
        val shadow = shadowOf(activity)
        val request = shadow.nextStartedActivityForResult ?: error("no picker is open")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        val result = Intent()
        if (output != null) activity.contentResolver.openOutputStream(output)!!.use { file.inputStream().copyTo(it) }
        else result.data = Uri.fromFile(file.absoluteFile)
        shadow.receiveResult(request.intent, Activity.RESULT_OK, result)
    }

    private fun report(name: String) {
        val texts = nodes().flatMap { it.texts() }.filter { it.isNotBlank() }
        println("[screen] " + texts.joinToString(" | "))
        val decor = activity.window.decorView
        if (decor.width > 0 && decor.height > 0) {
            val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            decor.draw(canvas)
            windows().dropWhile { it.first !== decor }.drop(1).forEach { (window, params) -> drawOver(canvas, window, params, decor) }
            val out = File(outDir, "%02d-%s.png".format(++shots, name.replace(Regex("[^A-Za-z0-9_-]"), "_")))
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * Draws a window opened over the activity (dialog, bottom sheet, menu) as a phone shows it: the screen behind dimmed
     * when it asks for that, the window sized to its content and placed by its gravity. Robolectric lays every window out
     * over the whole screen, so it is measured and laid out again for the drawing, then given back its size.
     */
    private fun drawOver(canvas: Canvas, window: View, params: WindowManager.LayoutParams, screen: View) {
        if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
        fun spec(size: Int, full: Int) = when (size) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(full, View.MeasureSpec.AT_MOST)
            ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(full, View.MeasureSpec.EXACTLY)
            else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        }
        val (width, height) = window.width to window.height
        window.measure(spec(params.width, screen.width), spec(params.height, screen.height))
        window.layout(0, 0, window.measuredWidth, window.measuredHeight)
        val place = Rect()
        Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, screen.width, screen.height), params.x, params.y, place)
        canvas.save()
        canvas.translate(place.left.toFloat(), place.top.toFloat())
        window.draw(canvas)
        canvas.restore()
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, width, height)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The settings given to ./run (TALREREN_SETTINGS: one key=value a line, keys starting with talreren.).
            System.getenv("TALREREN_SETTINGS").orEmpty().lines().filter { "=" in it }.forEach { System.setProperty(it.substringBefore("="), it.substringAfter("=")) }
            val result = JUnitCore.runClasses(LaunchApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
