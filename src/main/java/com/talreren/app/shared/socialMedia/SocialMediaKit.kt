/*
 * Opens outside links (store pages, social profiles) in whatever app handles them.
 */
package com.talreren.app.shared.socialMedia

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start the activity from a context that is not an Activity. If
 * no installed app handles the Uri, startActivity throws ActivityNotFoundException to the caller.
 */
class SocialMediaKit(private val context: Context) {
    fun openUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

@Composable
fun socialMediaKit(): SocialMediaKit {
    val context = LocalContext.current
    // Keyed on the context, so a new context from LocalContext produces a new kit.
    return remember(context) { SocialMediaKit(context) }
}
