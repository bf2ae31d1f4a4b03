/*
 * A two-choice info dialog: the message, a positive button with the given text and, unless
 * isSingleButton, a Cancel button; the listener gets true for the positive button and false for
 * Cancel. isCancelVisible decides whether Back or an outside tap may close it.
 */
package com.talreren.app.dailogs.infoDialog

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentManager

fun showChoice(
    fragmentManager: FragmentManager,
    message: String,
    positiveText: String,
    isCancelVisible: Boolean,
    isSingleButton: Boolean,
    context: Context,
    listener: (Boolean) -> Unit
) {
    val builder = AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(isCancelVisible)
        .setPositiveButton(positiveText) { _, _ -> listener(true) }
    if (!isSingleButton) builder.setNegativeButton("Cancel") { _, _ -> listener(false) }
    builder.show()
}
