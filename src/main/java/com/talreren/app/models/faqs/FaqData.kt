/*
 * FAQ list as the server sends it, each question paired with its answer.
 */
package com.talreren.app.models.faqs

import kotlinx.serialization.Serializable

@Serializable
data class FaqData(val faqs: List<FaqItem>? = null)

@Serializable
data class FaqItem(val id: String? = null, val question: String? = null, val answer: String? = null)
