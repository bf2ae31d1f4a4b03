/*
 * Maps a raw type string to UpdateButtonTypes. Only the exact values "pdf" and "video" match, and
 * anything else, including other letter cases, becomes unKnown.
 */
@file:JvmName("CMSViewModelKt")

package com.talreren.app.authFlow.cmsPages

fun String.createLocalType() =
    when {
        this == "pdf" -> {
            UpdateButtonTypes.pdf
        }

        this == "video" -> {
            UpdateButtonTypes.video
        }

        else -> {
            UpdateButtonTypes.unKnown
        }

    }
