/*
 * Stand-in for the QR scanner composable org.publicvalue.multiplatform.qrcode.ScannerWithPermissions
 * and its CodeType/CameraPosition (the camera is a device this machine lacks): it decodes the QR
 * image file named by the setting qr_image with zxing-core and hands the text to onScanned once;
 * with no such file (or no QR code in it) it shows a plain "No camera" box.
 */
package org.publicvalue.multiplatform.qrcode

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.talreren.app.utility.AppSettings

enum class CodeType { QR }

enum class CameraPosition { BACK }

@Composable
fun ScannerWithPermissions(
    modifier: Modifier = Modifier,
    onScanned: (String) -> Boolean,
    types: List<CodeType>,
    cameraPosition: CameraPosition = CameraPosition.BACK,
    enableTorch: Boolean = false,
) {
    val file = AppSettings["qr_image"]
    val text = remember(file) { decodeQrFile(file) }
    if (text == null) {
        Box(modifier, contentAlignment = Alignment.Center) { BasicText("No camera") }
        return
    }
    Box(modifier)
    LaunchedEffect(text) { onScanned(text) }
}

private fun decodeQrFile(path: String): String? {
    if (path.isEmpty()) return null
    val bitmap = BitmapFactory.decodeFile(path) ?: return null
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    return try {
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: Exception) {
        null
    }
}
