/*
 * Holds one question, its optional subheadings and its list of answer choices.
 */
package com.talreren.app.mainScreen.subScreens.requestService.option1

data class QuestionItem(
    val id: Int,
    val question: String,
    val subHeading: String? = null,
    val subHeading1: String? = null,
    val options: List<QuestionOption>
)
