/*
 * Holds one numbered how-to-use entry: step count, title and description.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

data class DummyHowToUseRennoDor(
  val count: Int,
  val name: String,
  val description: String
)
