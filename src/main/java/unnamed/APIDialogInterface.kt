/*
 * Declares four no-argument, no-result callbacks that implementing classes must provide.
 */
package unnamed

interface APIDialogInterface {
    fun simpleDismiss()
    fun normalLoginRedirect()
    fun showLogin()
    fun registerAccount()

}
