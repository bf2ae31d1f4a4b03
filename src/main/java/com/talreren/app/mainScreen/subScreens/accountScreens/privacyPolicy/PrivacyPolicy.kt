/*
 * One titled section of a policy page, as PrivacyPolicyScreenFlow lists them.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy

data class PrivacyPolicy(val title: String, val description: String)
