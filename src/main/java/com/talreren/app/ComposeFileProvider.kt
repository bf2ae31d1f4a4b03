/*
 * Creates an empty PNG temp file in the app cache and returns a content URI for it, so the file
 * can be shared with other apps through this provider. The URI comes from the authority built from
 * the package name plus ".fileprovider".
 */
package com.talreren.app

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

class ComposeFileProvider : FileProvider(R.xml.fileprovider) {

    companion object {
        fun getImageUri(context: Context): Uri {
            val file = File.createTempFile(
                "picture_${System.currentTimeMillis()}",
                ".png",
                context.cacheDir
            )
            file.createNewFile()
            // This authority must match the one declared for this provider, or getUriForFile
            // fails.
            val authority = context.applicationContext.packageName + ".fileprovider"
            println("getImageUri: ${file.absolutePath}")
            return getUriForFile(
                context,
                authority,
                file,
            )
        }
    }
}
