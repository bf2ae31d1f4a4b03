/*
 * Kinds of media attached to selected items, including the pdf kind used for gallery PDFs.
 */
package com.talreren.app.common.smallWidget

enum class MediaType {
    image,
    video,
    pdf,
    imageUploaded,
    videoUploaded,
    uploadedPdf,
    uploaded,
    dummyAdded,
}
