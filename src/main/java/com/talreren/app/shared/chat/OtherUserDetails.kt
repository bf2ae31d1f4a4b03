/*
 * Groups a user's image, full name and user name as plain strings.
 */
package com.talreren.app.shared.chat

data class OtherUserDetails(
   val userImage:String,
   val fullName:String,
   val userName:String
)
