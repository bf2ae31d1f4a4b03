/*
 * Holds the state for a privacy and terms screen: two lists of question and answer entries, each
 * exposed read-only as a StateFlow, plus the id of the open entry in each list. The init block
 * fills both lists when the object is built, so collectors see the full lists from their first
 * value. A screen reads allSubPages and allSubPagesTerms and compares each entry's id with
 * expandedItemIds or expandedItemIdsTerms to decide which entry to show open. Writing a new id, or
 * null, to one of those fields changes which entry is open. ScreenInterface is the callback type
 * given to the shared base class.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.privacySecurity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talreren.app.authFlow.fag.SingleFAQ
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PrivacySecurityVM (
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
): SharedBaseViewModel<PrivacySecurityVM.ScreenInterface>(){

    /**
     * Starts as the id of the first privacy entry, so that entry is open on first display. It
     * holds a single id rather than a set, so at most one privacy entry can be open at a time.
     */
    var expandedItemIds by mutableStateOf<String?>("privacy_001")
    /**
     * Null here means every terms entry starts closed.
     */
    var expandedItemIdsTerms by mutableStateOf<String?>(null)

    /**
     * Collectors are only notified when a new list is assigned to value; changes made inside the
     * current ArrayList are not emitted.
     */
    private val _allSubPages = MutableStateFlow<ArrayList<SingleFAQ>>(arrayListOf())
    /**
     * Read-only view of the same flow, so only this class can replace the list.
     */
    val allSubPages: StateFlow<ArrayList<SingleFAQ>> = _allSubPages

    private val _allSubPagesTerms = MutableStateFlow<ArrayList<SingleFAQ>>(arrayListOf())
    val allSubPagesTerms: StateFlow<ArrayList<SingleFAQ>> = _allSubPagesTerms

    /**
     * Both lists are set before any caller can collect, which replaces the empty starting lists.
     */
    init {
        loadFAQs()
        loadTerms()
    }

    /**
     * Replaces the whole list instead of appending to it, so calling this again does not duplicate
     * entries. The ids run from privacy_001 to privacy_005, and the first one matches the starting
     * value of expandedItemIds.
     */
    fun loadFAQs() {
        _allSubPages.value = arrayListOf(
            // Privacy Policy
            SingleFAQ(
                title = "Introduction",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "privacy_001"
            ),SingleFAQ(
                title = "Information We Collect",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "privacy_002"
            ),SingleFAQ(
                title = "How We Use Your Data",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "privacy_003"
            ),SingleFAQ(
                title = "Data Sharing",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "privacy_004"
            ),SingleFAQ(
                title = "Your Rights",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "privacy_005"
            )
        )
    }

    /**
     * Follows the same pattern as loadFAQs for the terms list. Its ids run from terms_001 to
     * terms_004 and never collide with the privacy ids.
     */
    fun loadTerms() {
        _allSubPagesTerms.value = arrayListOf(
            SingleFAQ(
                title = "Acceptance of Terms",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.\n\n[Full terms and conditions content to be provided by the business owner]",
                id = "terms_001"
            ),SingleFAQ(
                title = "Membership Terms",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "terms_002"
            ),SingleFAQ(
                title = "Offer Redemption",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "terms_003"
            ),SingleFAQ(
                title = "Limitation of Liability",
                content = "Brightlane Ltd (\"we\", \"our\", \"us\") is committed to protecting and respecting your privacy. This policy explains how we collect, use, and protect your personal information.",
                id = "terms_004"
            )
        )
    }

    /**
     * Adds one callback, moveToSuccessPage, on top of what ShareViewModelInterface already
     * requires.
     */
    interface ScreenInterface: ShareViewModelInterface {
        fun moveToSuccessPage()
    }

}
