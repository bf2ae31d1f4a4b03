/*
 * The variable of the dialog_info layout's binding (DialogInfoBinding.viewModel); the dialog's
 * own logic is showChoice beside it, so the binding reads nothing from it.
 */
package com.talreren.app.dailogs.infoDialog

import androidx.lifecycle.ViewModel

class InfoDialogViewModel : ViewModel()
