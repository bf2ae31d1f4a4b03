/*
 * Reusable composable lambdas, each created once at object initialisation through
 * composableLambdaInstance, so every caller shares one instance rather than allocating a new
 * lambda. The four boxes are identical and take no height, so they render nothing visible where a
 * slot still needs content. The last lambda draws the close icon in the active input border color.
 */
package com.talreren.app.common.bottomSheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talreren.app.theme.inputBorderColorActive

/**
 * Shared composable lambdas used by the common bottom sheet parts:
 * a zero-height spacer box and the close icon.
 */
@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$CommonPartsKt` {
    /**
     * The first argument is the key that identifies this lambda to Compose. The false flag turns
     * off tracking of the lambda's captured values.
     */
    val emptyBox1 = composableLambdaInstance(-1127859735, false) @Composable {
        Box(
            modifier = Modifier.height(0.dp)
        )
    }

    val emptyBox2 = composableLambdaInstance(114048353, false) @Composable {
        Box(
            modifier = Modifier.height(0.dp)
        )
    }


    val emptyBox3 = composableLambdaInstance(771869641, false) @Composable {
        Box(
            modifier = Modifier
                .height(0.dp)
        )
    }

    val emptyBox4 = composableLambdaInstance(605504915, false) @Composable {
        Box(
            modifier = Modifier
                .height(0.dp)
        )
    }

    val closeIcon = composableLambdaInstance(
        -560908912,
        false
    ) @Composable {
        // The "Close" content description gives accessibility services a label for an icon that
        // has no visible text.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = inputBorderColorActive
        )
    }
}
