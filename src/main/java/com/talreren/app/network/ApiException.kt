/*
 * A failed server call: the HTTP status (0 for transport failures), the reply body or a short
 * reason, and the URL and query parameters of the request.
 */
package com.talreren.app.network

import io.ktor.http.HttpStatusCode

class ApiException(
    val statusCode: HttpStatusCode,
    val body: String,
    val url: String? = null,
    val params: String? = null
) : Exception(body)
