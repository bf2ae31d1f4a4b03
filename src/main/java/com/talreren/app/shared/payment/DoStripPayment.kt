/*
 * Confirms a payment or card set-up (paymentRef) with the card billing service from the hosting
 * activity: Loading, then Success with the paymentRef or Failure with the service's message.
 */
package com.talreren.app.shared.payment

import android.app.Activity
import com.talreren.app.common.dialogue.UiState
import com.talreren.stubs.CardBillingService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Activity.doStripPayment(paymentRef: String): Flow<UiState<String>> = flow {
    emit(UiState.Loading)
    emit(CardBillingService.confirm(paymentRef)?.let { UiState.Failure(it) } ?: UiState.Success(paymentRef))
}
