/*
 * Supplies the Android payment kit: stripPayment launches a coroutine in the lifecycle scope,
 * finds the hosting activity and waits for the first success or failure from its payment flow.
 * Success calls onCompleted; failure is only logged. Apple Pay is never supported here.
 */
package com.talreren.app.shared.payment

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.shared.map.findActivity
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Composable
fun paymentKit(): PaymentMethodInterface {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // remember keeps one instance across recompositions, capturing the first context and lifecycle
    // owner.
    return remember {
        object : PaymentMethodInterface {
            override fun stripPayment(
                price: Double,
                type: String,
                paymentRef: String,
                onCompleted: () -> Unit
            ) {
                // The coroutine is cancelled when the lifecycle owner is destroyed, so onCompleted
                // may never run.
                lifecycleOwner.lifecycleScope.launch {
                    // Without an activity nothing is collected and onCompleted is skipped.
                    val activity = context.findActivity() ?: return@launch
                    // Wait for the first terminal result (success or failure).
                    val result = activity.doStripPayment(paymentRef)
                        .filter { it is UiState.Success || it is UiState.Failure }
                        .first()
                    when (result) {
                        is UiState.Success -> {
                            Log.d("stripPayment", "stripPayment 04 (only once)")
                            // first() ends collection, so onCompleted runs at most once per call.
                            onCompleted()
                        }

                        is UiState.Failure -> {
                            Log.d("stripPayment", "Payment failed: ${result.error}")
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}


fun doesMyDeviceSupportApplePay(): Boolean {
    return false
}
