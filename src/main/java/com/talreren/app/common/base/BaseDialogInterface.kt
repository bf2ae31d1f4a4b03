/*
 * Callbacks that a shared dialog handler uses to leave the current screen.
 */
package com.talreren.app.common.base

interface BaseDialogInterface {
    fun moveToLogin()
    fun normalLoginRedirect()
    fun registerAccount()
    fun openStore()
}
