/*
 * Wraps Ktor POST, GET and multipart-upload calls so that callers receive either the body decoded
 * as T or an ApiException. Each helper builds an HttpRequestBuilder, runs it with
 * HttpStatement.execute, and decodes the body only when the status is 200 or 201. Ktor client and
 * server error exceptions become ApiException with the response status, body text, URL and query
 * parameters. Transport and other failures become ApiException with a fixed status and message.
 * Only the multipart helper retries after IOException.
 */
package com.talreren.app.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The method is set before block runs, so block can override it; entries from headers are
 * appended, not replaced, so a header repeated in block is sent twice.
 */
suspend inline fun <reified T> HttpClient.safePost(
    urlString: String,
    headers: Map<String, String> = emptyMap(),
    block: HttpRequestBuilder.() -> Unit = {}
): T {
    return try {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url(urlString)
            headers.forEach { (k, v) -> this.headers.append(k, v) }
            block()
        }
        val response = HttpStatement(builder, this).execute()
        when (response.status) {
            // Only 200 and 201 are decoded into T; any other status, including other 2xx codes
            // such as 204, goes to the else branch.
            HttpStatusCode.OK, HttpStatusCode.Created -> response.body<T>()
            else -> throw ApiException(response.status, response.bodyAsText())
        }
    } catch (e: ClientRequestException) {
        // Ktor throws ClientRequestException for 4xx and ServerResponseException for 5xx only when
        // the client validates responses; the query parameters of the request actually sent are
        // added for context.
        throw ApiException(
            e.response.status,
            e.response.bodyAsText(),
            urlString,
            e.response.request.url.parameters.toString()
        )
    } catch (e: ServerResponseException) {
        throw ApiException(
            e.response.status,
            e.response.bodyAsText(),
            urlString,
            e.response.request.url.parameters.toString()
        )
    } catch (e: ApiException) {
        // The status thrown above (e.g. 401) goes on as is, not as "canceled".
        throw e
    } catch (e: IOException) {
        // Every IOException gets the same status 0 and the text "Time out", whatever the real
        // cause was.
        throw ApiException(
            HttpStatusCode(0, ""),
            "Time out",
            urlString
        )
    } catch (e: Exception) {
        throw ApiException(
            HttpStatusCode(0, ""),
            "canceled",
            urlString
        )
    }
}

/**
 * Unlike safePost, this takes no headers map, and the method is assigned after block, so the
 * request is always a GET even if block sets another method.
 */
suspend inline fun <reified T> HttpClient.safeGet(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {}
): T {
    return try {
        val builder = HttpRequestBuilder().apply {
            url(urlString)
            block()
            method = HttpMethod.Get
        }
        val response = HttpStatement(builder, this).execute()
        when (response.status) {
            HttpStatusCode.OK, HttpStatusCode.Created -> response.body<T>()
            else -> throw ApiException(response.status, response.bodyAsText())
        }
    } catch (e: ClientRequestException) {
        throw ApiException(
            e.response.status,
            e.response.bodyAsText(),
            urlString,
            e.response.request.url.parameters.toString()
        )
    } catch (e: ServerResponseException) {
        throw ApiException(
            e.response.status,
            e.response.bodyAsText(),
            urlString,
            e.response.request.url.parameters.toString()
        )
    } catch (e: ApiException) {
        throw e
    } catch (e: IOException) {
        throw ApiException(
            HttpStatusCode(0, ""),
            "Time out",
            urlString
        )
    } catch (e: Exception) {
        throw ApiException(
            HttpStatusCode(0, ""),
            "canceled",
            urlString
        )
    }
}

/**
 * Retries the whole request after IOException, up to maxRetries extra attempts. HTTP error
 * responses and all other failures are never retried.
 */
suspend inline fun <reified T> HttpClient.safeSubmitFormWithBinaryData(
    urlString: String,
    formData: List<PartData>,
    headers: Map<String, String> = emptyMap(),
    block: HttpRequestBuilder.() -> Unit = {},
    maxRetries: Int = 3
): T {
    var retryCount = 0

    // The loop ends only through the return of a decoded body or a thrown exception.
    while (true) {
        try {
            // The builder and its MultiPartFormDataContent are rebuilt on every attempt from the
            // same formData list.
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                setBody(MultiPartFormDataContent(formData))
                url(urlString)
                headers.forEach { (k, v) -> this.headers.append(k, v) }
                block()
            }

            val response = HttpStatement(builder, this).execute()

            return when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> response.body<T>()
                else -> throw ApiException(response.status, response.bodyAsText(), urlString)
            }

        } catch (e: ClientRequestException) {
            throw ApiException(
                e.response.status,
                e.response.bodyAsText(),
                urlString,
                e.response.request.url.parameters.toString()
            )
        } catch (e: ServerResponseException) {
            throw ApiException(
                e.response.status,
                e.response.bodyAsText(),
                urlString,
                e.response.request.url.parameters.toString()
            )
        } catch (e: IOException) {
            // With maxRetries = 3, attempts 1 to 3 fail and raise retryCount to 3, and a fourth
            // IOException throws "Network error after 3 retries", so four requests are made in
            // all.
            if (retryCount >= maxRetries) {
                throw ApiException(
                    HttpStatusCode.RequestTimeout,
                    "Network error after $retryCount retries: ${e.message ?: "Unknown"}",
                    urlString
                )
            }
            retryCount++
            continue
        } catch (e: ApiException) {
            throw e
        } catch (e: CancellationException) {
            // This catch comes before the generic Exception catch, so coroutine cancellation
            // propagates unchanged instead of becoming an ApiException.
            throw e // Re-throw cancellation
        } catch (e: Exception) {
            // Any remaining failure is reported as 400 Bad Request with the original message, or
            // "Unknown" when that message is null.
            throw ApiException(
                HttpStatusCode.BadRequest,
                "Request canceled or failed: ${e.message ?: "Unknown"}",
                urlString
            )
        }
    }
}
