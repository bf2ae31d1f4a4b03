/*
 * Carries a button's title, link and a reassignable UpdateButtonTypes kind.
 */
package com.talreren.app.authFlow.cmsPages

data class SingleLocalButton(
    val title: String,
    val link: String,
    var type: UpdateButtonTypes
)
