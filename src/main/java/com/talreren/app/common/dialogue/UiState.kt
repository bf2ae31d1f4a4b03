/*
 * Tracks a load as loading, data, empty or failure; the Nothing-typed states fit any UiState<T>.
 */
package com.talreren.app.common.dialogue

sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    object Empty : UiState<Nothing>()
    data class Failure(val error: String?) : UiState<Nothing>()
}
