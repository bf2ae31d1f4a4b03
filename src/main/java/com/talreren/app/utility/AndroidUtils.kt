/*
 * Android helpers: typed reads of Bundle extras, an empty Bundle in place of null, a short toast,
 * and the application context kept from MainApplication.onCreate.
 */
package com.talreren.app.utility

import android.content.Context
import android.os.Bundle
import android.widget.Toast

/** The extra under key, or null when it is missing or of another type. */
@Suppress("DEPRECATION")
inline fun <reified T> Bundle.getExtraOrNull(key: String): T? = get(key) as? T

@JvmName("getExtraOrNullOf")
inline fun <reified T> getExtraOrNull(bundle: Bundle, key: String): T? = bundle.getExtraOrNull<T>(key)

fun Bundle?.handleEmpty(): Bundle = this ?: Bundle()

@JvmName("handleEmptyOf")
fun handleEmpty(bundle: Bundle?): Bundle = bundle.handleEmpty()

fun myToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

object AppContextProvider {
    lateinit var appContext: Context
        private set

    fun init(context: Context) {
        appContext = context.applicationContext
    }
}
