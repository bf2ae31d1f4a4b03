/*
 * Checks the shared string helpers and the login/register validators by calling them directly and
 * comparing with fixed values. No app screen is involved. After each test, tearDown stops the
 * global Koin context so the next test can start a fresh one.
 */
package com.talreren.app.extensionFunctions

import com.talreren.app.AppRobolectricRunner
import com.talreren.app.common.checkForValidEmailError
import com.talreren.app.common.checkForValidPasswordError
import com.talreren.app.common.checkIfValidInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config

/** The server's string rules ("1" = success) and the input checks of login and register. */
@RunWith(AppRobolectricRunner::class)
@Config(application = android.app.Application::class)
class ExtensionRulesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun onlyTheString1IsSuccess() {
        assertTrue(checkForSuccess("1"))
        assertTrue("1".checkForSuccess())
        // Each value is also the assertion message, so a failure names the status that was wrongly
        // accepted. Null, an empty string, "true" and a padded " 1" are all rejected, because only
        // the exact string counts.
        for (status in listOf("0", "2", "", "true", " 1", null)) assertFalse(status, checkForSuccess(status))
        // The nullable Boolean receiver has its own overload, and null counts as no success.
        assertFalse((null as Boolean?).checkForSuccess())
    }

    @Test
    fun nullHandling() {
        assertEquals("", handleNull(null))
        assertEquals("a", null.makeNull() ?: "a")
        // makeNull maps only the empty string to null; the whitespace-only " " on the next line
        // passes through unchanged.
        assertNull(makeNull(""))
        assertEquals(" ", makeNull(" "))
        assertEquals(emptyList<String>(), handleNullList<String>(null))
        // A non-numeric string falls back to 0 instead of throwing.
        assertEquals(0, "x".toIntLocal())
        assertEquals(0.0, null.toDoubleLocal(), 0.0)
        // The literal text "null" from the server is cleared like a real null.
        assertEquals("", "null".handLocalString())
        assertEquals("", createFullNumber(null, "+44", true))
        // With a number the code and number are joined by one space; without one, the whole result
        // is empty even though a code is given.
        assertEquals("+44 7123", createFullNumber("7123", "+44", true))
    }

    @Test
    fun loginAndRegisterInputRules() {
        assertEquals("Please enter user name", checkIfValidInput(null, "user name"))
        assertEquals("Please enter password", checkIfValidInput("   ", "password"))
        assertNull(checkIfValidInput("a", "password"))
        assertNull(checkForValidEmailError("a.b@x.co", "email"))
        assertEquals("Please enter valid email to proceed.", checkForValidEmailError("a@b", "email"))
        assertNull(checkForValidPasswordError("Abcdef1!", "password"))
        // Each rejected password misses exactly one thing the accepted "Abcdef1!" has: an
        // uppercase letter, a lowercase letter, a digit, a symbol, or (for "Ab1!") its
        // eight-character length.
        for (weak in listOf("abcdef1!", "ABCDEF1!", "Abcdefg!", "Abcdefg1", "Ab1!"))
            assertEquals(weak, "Please enter a valid password to proceed.", checkForValidPasswordError(weak, "password"))
    }
}
