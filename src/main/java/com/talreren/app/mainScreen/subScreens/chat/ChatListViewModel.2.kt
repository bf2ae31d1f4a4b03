/*
 * Builds the string keys a chat uses: a node shared by both users, and two last-message paths
 * keyed under each user in mirror order; a non-blank ad_id adds an ad segment to each.
 */
package com.talreren.app.mainScreen.subScreens.chat

import com.talreren.app.extensionFunctions.toIntLocal

/**
 * Returns the chat node built from both user ids in sorted order.
 *
 * If ad_id is null or blank, the node is calculated for a profile chat;
 * otherwise it is prefixed with ad_id.
 * */
fun getCurrentChatNode(ad_user_id: String, ad_id: String? , currentUserIDOnly : String):String{
    return if (ad_id.isNullOrBlank()){
        // Sorting makes both users derive the same node, e.g. ids 12 and 9 give "9_12" whichever
        // user calls.
        val sortedIds = listOf(ad_user_id,currentUserIDOnly).map { it.toIntLocal() }.sorted()
        "${sortedIds.firstOrNull()}_${sortedIds.lastOrNull()}"
    }else {
        val sortedIds = listOf(ad_user_id,currentUserIDOnly).map { it.toIntLocal() }.sorted()
        "${ad_id}_${sortedIds.firstOrNull()}_${sortedIds.lastOrNull()}"
    }
}

fun lastMessageNodeCurrentUser( ad_user_id: String, ad_id: String? , currentUserIDOnly : String):String{
    return if (ad_id.isNullOrBlank()){
        "${currentUserIDOnly}/$ad_user_id"
    }else{
        "${currentUserIDOnly}/${ad_id}_$ad_user_id"
    }
}

/**
 * Mirror of lastMessageNodeCurrentUser, with the two user ids swapped.
 */
fun lastMessageNodeOtherUser( ad_user_id: String, ad_id: String? , currentUserIDOnly : String):String {
    return if (ad_id.isNullOrBlank()){
        "$ad_user_id/$currentUserIDOnly"
    }else {
        "$ad_user_id/${ad_id}_$currentUserIDOnly"
    }
}
