/*
 * One answer choice: its id, its text and a selection flag that defaults to unselected.
 */
package com.talreren.app.mainScreen.subScreens.requestService.option1

data class QuestionOption(
    val id: Int,
    val optionText: String,
    val isSelected: Boolean = false
)
