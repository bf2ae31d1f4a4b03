/*
 * Holds a numbered entry with a name and a description.
 */
package com.talreren.app.staffMainScreen.subScreen.faqs

data class DummyHowToUseRennoDor(
  val count: Int,
  val name: String,
  val description: String,
)
