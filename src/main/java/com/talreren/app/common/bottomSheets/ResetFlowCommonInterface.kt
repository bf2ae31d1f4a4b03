/*
 * Callback contract for a multi-step reset flow. None of its methods has a default, so an
 * implementer must supply all three.
 */
package com.talreren.app.common.bottomSheets

interface ResetFlowCommonInterface {
    fun moveNextScreen()
    fun moveBackScreen()
    fun closeSheet()
}
