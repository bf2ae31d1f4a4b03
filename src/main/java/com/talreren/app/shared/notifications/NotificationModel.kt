/*
 * Serializable notification record with bilingual title and description; every property has a
 * default, so decoding tolerates missing keys.
 */
package com.talreren.app.shared.notifications

import kotlinx.serialization.Serializable

@Serializable
class NotificationModel {
    /**
     * Only these three properties are nullable; the rest default to empty strings.
     */
    var voucher_id: String? = null
    var redemption_id: String? = null
    var createdAt: String? = null
    val createdDate = ""
    val url = ""
    var description: String = ""
    var description_ar: String = ""
    var imageURL: String = ""
    var notificationType: String = ""
    var request_id: String = ""
    val read: String = ""
    var seen: String = ""
    var title: String = ""
    var title_ar: String = ""
    var nodeKey: String = ""
}
