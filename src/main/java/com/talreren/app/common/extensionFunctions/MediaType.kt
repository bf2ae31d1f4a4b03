/*
 * Media kinds; the selection handlers here report only image, video and pdf.
 */
package com.talreren.app.common.extensionFunctions

enum class MediaType(){
    image,
    audio,
    video,
    pdf,
    uploaded,
    dummyAdded
}
