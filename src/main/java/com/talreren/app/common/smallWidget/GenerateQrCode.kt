/*
 * Encodes text with the qrcode library and paints each dark cell of the resulting grid as a black
 * square on a Canvas. The Box keeps the area square, white and padded, so a light border surrounds
 * the code. The preview shows only the text returned by timeRemainingInMinsAndSec.
 */
package com.talreren.app.common.smallWidget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talreren.app.common.extensionFunctions.timeRemainingInMinsAndSec

import qrcode.QRCode

@Composable
fun QrCodeBoxCanvas(text: String, modifier: Modifier = Modifier) {
    val qrCode = QRCode(text)
    val grid = qrCode.rawData

    Box(
        modifier = modifier
            .aspectRatio(1f)
            .background(Color.White)
            .padding(10.dp)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Cell size comes from the smaller canvas side and the row count, so a 300 px canvas
            // with 25 rows gives 12 px squares; columns reuse the same size.
            val cellSize = size.minDimension / grid.size

            for (y in grid.indices) {
                for (x in grid[y].indices) {
                    // Light cells draw nothing, so the white background shows through.
                    if (grid[y][x].dark) {
                        drawRect(
                            color = Color.Black,
                            topLeft = Offset(x * cellSize, y * cellSize),
                            size = Size(cellSize, cellSize)
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun QrCodeBoxCanvasPreview(){
    // Renders the text from timeRemainingInMinsAndSec for a fixed argument.
    Text(1770473945L.timeRemainingInMinsAndSec().text)
}
