package com.talreren.app

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every field of the hand-written R must name the resource that the resource apk has at that id. */
@RunWith(AppRobolectricRunner::class)
@Config(application = android.app.Application::class)
class RFieldsMatchResourcesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun handWrittenIdsMatchTheResourceTable() {
        val res = RuntimeEnvironment.getApplication().resources
        var checked = 0
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }) {
                val id = field.getInt(null)
                val actual = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_')
                assertEquals("R.${type.simpleName}.${field.name} = 0x${Integer.toHexString(id)}", "${type.simpleName}/${field.name}", actual)
                checked++
            }
        }
        assertTrue(checked > 0)
    }
}
