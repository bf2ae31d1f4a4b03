/*
 * Result of an ApiService call: the decoded body, or the ApiException (or message) that stopped it.
 */
package com.talreren.app.network

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error<T>(val exception: ApiException? = null, val message: String? = null) : ApiResult<T>()
}
