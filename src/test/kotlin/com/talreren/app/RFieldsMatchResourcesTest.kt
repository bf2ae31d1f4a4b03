/*
 * The tests run under AppRobolectricRunner with a plain android.app.Application as the application
 * class. The first test reads the nested classes of the hand-written R by reflection and compares
 * each int field with the resource table. The second reads strings.xml from the source tree and
 * loads every generated Compose accessor. Koin is stopped after each test.
 */
package com.talreren.app

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.decodeToImageVector
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getFontResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.allDrawableResources
import rennodor.composeapp.generated.resources.allFontResources
import rennodor.composeapp.generated.resources.allStringResources
import java.io.File

/**
 * Every field of the hand-written R must name the resource that the resource apk has at that id, and
 * every Compose resource accessor must load: each string at its byte range gives the value of its key
 * in composeResources/values/strings.xml, each drawable decodes, each font has its file.
 */
@RunWith(AppRobolectricRunner::class)
@Config(application = android.app.Application::class)
class RFieldsMatchResourcesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun handWrittenIdsMatchTheResourceTable() {
        val res = RuntimeEnvironment.getApplication().resources
        var checked = 0
        // Only primitive int fields of each nested class such as R.string are checked. Fields of
        // any other type are skipped.
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }) {
                val id = field.getInt(null)
                // Dots in entry names become underscores to match field names, so an entry "a.b"
                // is compared as "a_b". The failure message shows the field and its id in hex.
                val actual = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_')
                assertEquals("R.${type.simpleName}.${field.name} = 0x${Integer.toHexString(id)}", "${type.simpleName}/${field.name}", actual)
                checked++
            }
        }
        // This guard makes an R with no int fields fail instead of passing with nothing checked.
        assertTrue(checked > 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun everyComposeResourceAccessorLoads() = runBlocking {
        val env = getSystemResourceEnvironment()
        // The path is relative to the working directory, so the test must run from the module
        // directory.
        val xml = File("src/main/composeResources/values/strings.xml").readText()
        // The pattern only catches entries whose name is word characters and whose value has no
        // "<". The map goes from name to raw text.
        val values = Regex("<string name=\"(\\w+)\">([^<]*)</string>").findAll(xml).associate { it.groupValues[1] to it.groupValues[2] }
        // The key sets must be equal, so a string found only in the XML or only in the generated
        // Res fails the test.
        assertEquals(values.keys, Res.allStringResources.keys)
        for ((key, res) in Res.allStringResources) assertEquals(key, values[key], getString(res))
        // The drawable and font counts are fixed, so adding or removing one means updating the
        // number here.
        assertEquals(264, Res.allDrawableResources.size)
        for ((key, res) in Res.allDrawableResources) {
            val bytes = getDrawableResourceBytes(env, res)
            // Bytes starting with 0x89 are decoded as a bitmap and measured by pixel width.
            // Anything else is decoded as a vector at density 1 and measured by its default width.
            val size = if (bytes[0] == 0x89.toByte()) bytes.decodeToImageBitmap().width.toFloat()
                else bytes.decodeToImageVector(Density(1f)).defaultWidth.value
            assertTrue(key, size > 0f)
        }
        assertEquals(8, Res.allFontResources.size)
        for ((key, res) in Res.allFontResources) assertTrue(key, getFontResourceBytes(env, res).size > 10_000)
    }
}
