/*
 * Every server call of the app. Each method is POST {AppSettings.baseUrl}api/<methodName> with a
 * JSON body of its arguments by name (all strings), or a multipart body for the form builders and
 * image uploads, and the access token as a Bearer header while the app holds one. A failed call
 * comes back as ApiResult.Error and its ApiException goes to CommonLoading, whose dialogs show it.
 */
package com.talreren.app.network

import com.talreren.app.authFlow.login.UserType
import com.talreren.app.common.extensionFunctions.Constants
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.subScreens.search.AllSearchOptions
import com.talreren.app.mainScreen.subScreens.searchVendors.AllVendorSearchOptions
import com.talreren.app.models.CommonAPIResponse
import com.talreren.app.models.CouponDetailsResponse
import com.talreren.app.models.PaymentInitResponse
import com.talreren.app.models.auth.LoginAPIResponse
import com.talreren.app.models.auth.RegisterAPIResponse
import com.talreren.app.models.card.CardsAPIResponse
import com.talreren.app.models.category.CategoriesResponse
import com.talreren.app.models.category.CategoryDetailsResponse
import com.talreren.app.models.category.OffersResponse
import com.talreren.app.models.category.SearchTagResponse
import com.talreren.app.models.category.VendorSearchResponse
import com.talreren.app.models.cms.CmsPageResponse
import com.talreren.app.models.faqs.FaqResponse
import com.talreren.app.models.home.HomeDynamicResponse
import com.talreren.app.models.home.HomeStaticResponse
import com.talreren.app.models.master.BusinessList
import com.talreren.app.models.master.CategoriesList
import com.talreren.app.models.master.CountriesList
import com.talreren.app.models.master.FoodRatingList
import com.talreren.app.models.membership.MembershipPlansModel
import com.talreren.app.models.profile.NotificationPreferencesAPI
import com.talreren.app.models.profile.ProfileAPIResponse
import com.talreren.app.models.qr.QrGenerateResponse
import com.talreren.app.models.qr.RedemptionDetailsNew
import com.talreren.app.models.qr.ScanVoucherCode
import com.talreren.app.models.redeemed.RedeemHistoryResponse
import com.talreren.app.models.redeemed.RedeemedListResponse
import com.talreren.app.models.vendor.VendorDetailsResponse
import com.talreren.app.models.vendor.VendorOfferList
import com.talreren.app.models.vendor.VendorRedeemDetails
import com.talreren.app.models.vendorStaff.VendorStaffDetails
import com.talreren.app.models.vendorStaff.VendorStaffList
import com.talreren.app.utility.AppSettings
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ApiService(
    @PublishedApi internal val httpClient: HttpClient,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val commonLoading: CommonLoading
) {

    /**
     * Plain concatenation, so AppSettings.baseUrl has to end with a slash. A base ending in "/"
     * plus "getPage" gives base + "api/getPage", while a base without the slash would join "api"
     * straight onto its last path segment.
     */
    @PublishedApi internal fun url(method: String) = AppSettings.baseUrl + "api/" + method

    /**
     * A null or empty token gives an empty map. Calls made as a guest, such as loginUser, then go
     * out with no Authorization header at all rather than a bare "Bearer ".
     */
    @PublishedApi internal fun headers(): Map<String, String> =
        sharedPreferenceManager.accessToken?.takeIf { it.isNotEmpty() }
            ?.let { mapOf(HttpHeaders.Authorization to "Bearer $it") } ?: emptyMap()

    /**
     * Only ApiException becomes ApiResult.Error. Any other throwable, including the
     * CancellationException of a cancelled coroutine, leaves result() and reaches the caller.
     */
    @PublishedApi internal suspend fun <T> result(call: suspend () -> T): ApiResult<T> = try {
        ApiResult.Success(call())
    } catch (e: ApiException) {
        // A caller that is gone (cancelled) has no screen to show the dialog on.
        if (currentCoroutineContext().isActive) commonLoading.apiException = e
        // The Error's message is the exception's body, the reply text or short reason, so callers
        // can show it without unwrapping the exception.
        ApiResult.Error(e, e.body)
    }

    /**
     * Every argument becomes a JSON string: null is sent as "" and other values go through
     * toString, so page 2 goes out as "2" and a null email as "". The server therefore never gets
     * JSON numbers or null. With no pairs the body is {}, and if two pairs share a key, associate
     * keeps the last.
     */
    private suspend inline fun <reified T> post(method: String, vararg args: Pair<String, Any?>): ApiResult<T> =
        result {
            // The request runs inside result(), so an ApiException thrown by safePost becomes
            // ApiResult.Error instead of escaping.
            httpClient.safePost<T>(url(method), headers()) {
                contentType(ContentType.Application.Json)
                setBody(JsonObject(args.associate { (k, v) -> k to JsonPrimitive(v?.toString() ?: "") }))
            }
        }

    /**
     * form is noinline because it is handed to formData as a value. No JSON content type is set,
     * as the multipart body names its own. Used by the image uploads, the staff form builders and
     * registerVendor.
     */
    internal suspend inline fun <reified T> multipart(method: String, noinline form: FormBuilder.() -> Unit): ApiResult<T> =
        result { httpClient.safeSubmitFormWithBinaryData<T>(url(method), formData(form), headers()) }

    /**
     * A null image appends nothing, so updateUserProfile(null) posts a form with no parts at all
     * rather than an empty file.
     */
    private fun FormBuilder.image(name: String, bytes: ByteArray?) {
        if (bytes != null) append(name, bytes, Headers.build {
            append(HttpHeaders.ContentType, "image/jpeg")
            // The filename is always the field name plus .jpg, e.g. user_image.jpg. The JPEG type
            // is declared whatever the bytes hold, and nothing here checks them.
            append(HttpHeaders.ContentDisposition, "filename=\"$name.jpg\"")
        })
    }

    // ---- auth ----
    suspend fun loginUser(email: String, password: String, userType: UserType): ApiResult<LoginAPIResponse> =
        post("loginUser", "email" to email, "password" to password, "userType" to userType.name)

    /**
     * email may be null. post sends it as an empty string, so the key is always present.
     */
    suspend fun socialLogin(email: String?, userType: UserType): ApiResult<LoginAPIResponse> =
        post("socialLogin", "email" to email, "userType" to userType.name)

    /**
     * Answers RegisterAPIResponse, whereas RegisterUserSocial below answers LoginAPIResponse.
     */
    suspend fun RegisterUser(username: String, email: String, password: String, name: String): ApiResult<RegisterAPIResponse> =
        post("RegisterUser", "username" to username, "email" to email, "password" to password, "name" to name)

    /**
     * Same fields as RegisterUser without password.
     */
    suspend fun RegisterUserSocial(username: String, email: String, name: String): ApiResult<LoginAPIResponse> =
        post("RegisterUserSocial", "username" to username, "email" to email, "name" to name)

    /**
     * verifyOTP names the user by userId. verifyOTPEmail below sends only the otp, plus whatever
     * header headers() adds.
     */
    suspend fun verifyOTP(otp: String, userId: String): ApiResult<LoginAPIResponse> =
        post("verifyOTP", "otp" to otp, "userId" to userId)

    suspend fun verifyOTPEmail(otp: String): ApiResult<CommonAPIResponse> = post("verifyOTPEmail", "otp" to otp)

    suspend fun resendOTP(userId: String): ApiResult<CommonAPIResponse> = post("resendOTP", "userId" to userId)

    suspend fun resendOTPEmail(): ApiResult<CommonAPIResponse> = post("resendOTPEmail")

    suspend fun ResetPasswordUser(email: String, userType: UserType): ApiResult<RegisterAPIResponse> =
        post("ResetPasswordUser", "email" to email, "userType" to userType.name)

    suspend fun ResetUserName(email: String, userType: UserType): ApiResult<RegisterAPIResponse> =
        post("ResetUserName", "email" to email, "userType" to userType.name)

    /**
     * Sends the stored token, so it has to run before the token is cleared. After that, headers()
     * adds no Authorization header.
     */
    suspend fun logout(): ApiResult<CommonAPIResponse> = post("logout")

    suspend fun deleteAccount(deleteReason: String): ApiResult<CommonAPIResponse> =
        post("deleteAccount", "deleteReason" to deleteReason)

    /**
     * Both values are read when the call is made, and a null FCM token goes out as an empty
     * string.
     */
    suspend fun updateFCMToken(): ApiResult<CommonAPIResponse> =
        post("updateFCMToken", "fcm_token" to sharedPreferenceManager.getFcmToken, "device_type" to Constants.DEVICE_TYPE)

    // ---- profile ----
    suspend fun getProfileResponse(): ApiResult<ProfileAPIResponse> = post("getProfileResponse")

    suspend fun EditUser(username: String, email: String, password: String, name: String): ApiResult<LoginAPIResponse> =
        post("EditUser", "username" to username, "email" to email, "password" to password, "name" to name)

    suspend fun getNotificationPrefresnce(): ApiResult<NotificationPreferencesAPI> = post("getNotificationPrefresnce")

    /**
     * All four preferences travel in one call, so a caller changing one must still pass the
     * current values of the other three.
     */
    suspend fun updateNotificationPrefresnce(
        new_offers: String, expiring_offers: String, membership_reminders: String, marketing_communications: String
    ): ApiResult<CommonAPIResponse> = post(
        "updateNotificationPrefresnce", "new_offers" to new_offers, "expiring_offers" to expiring_offers,
        "membership_reminders" to membership_reminders, "marketing_communications" to marketing_communications
    )

    /**
     * Changes a single setting named by notification_type, and answers LoginAPIResponse rather
     * than CommonAPIResponse.
     */
    suspend fun updateNotificationSettings(notification_type: String, notification_value: String): ApiResult<LoginAPIResponse> =
        post("updateNotificationSettings", "notification_type" to notification_type, "notification_value" to notification_value)

    /**
     * Field user_image. coverImageProfile below is the same upload to its own method, with field
     * cover_image.
     */
    suspend fun updateUserProfile(updateProfile: ByteArray?): ApiResult<CommonAPIResponse> =
        multipart("updateUserProfile") { image("user_image", updateProfile) }

    suspend fun coverImageProfile(updateProfile: ByteArray?): ApiResult<CommonAPIResponse> =
        multipart("coverImageProfile") { image("cover_image", updateProfile) }

    /**
     * All three passwords go verbatim, and this method compares none of them.
     */
    suspend fun changePassword(oldPassword: String, password: String, cpassword: String): ApiResult<CommonAPIResponse> =
        post("changePassword", "oldPassword" to oldPassword, "password" to password, "cpassword" to cpassword)

    // ---- pages, FAQs, contact ----
    suspend fun getPage(page: String): ApiResult<CmsPageResponse> = post("getPage", "page" to page)

    suspend fun getFaqsApi(type: String): ApiResult<FaqResponse> = post("getFaqsApi", "type" to type)

    suspend fun submitContactForm(subject: String, message: String): ApiResult<CommonAPIResponse> =
        post("submitContactForm", "subject" to subject, "message" to message)

    // ---- vendor registration ----
    suspend fun getVendorCategories(): ApiResult<CategoriesList> = post("getVendorCategories")

    /**
     * Lookup lists for vendor sign-up. Each of the four takes no arguments.
     */
    suspend fun getVendorBusiness(): ApiResult<BusinessList> = post("getVendorBusiness")

    suspend fun getCountries(): ApiResult<CountriesList> = post("getCountries")

    suspend fun getVendorFood(): ApiResult<FoodRatingList> = post("getVendorFood")

    // registerVendor: RegisterVendorApi.kt

    // ---- catalogue ----
    suspend fun getStaticHomeAPI(): ApiResult<HomeStaticResponse> = post("getStaticHomeAPI")

    /**
     * page and limit are Ints sent as strings, e.g. page 2 and limit 10 give
     * {"page":"2","limit":"10"}.
     */
    suspend fun getDynamicHomeAPI(page: Int, limit: Int): ApiResult<HomeDynamicResponse> =
        post("getDynamicHomeAPI", "page" to page, "limit" to limit)

    suspend fun getlockedCategories(): ApiResult<CategoriesResponse> = post("getlockedCategories")

    suspend fun getCategoriesDetailAPI(categoryId: String): ApiResult<CategoryDetailsResponse> =
        post("getCategoriesDetailAPI", "categoryId" to categoryId)

    suspend fun getVendorDetailAPI(vendorId: String): ApiResult<VendorDetailsResponse> =
        post("getVendorDetailAPI", "vendorId" to vendorId)

    /**
     * is_trending and is_featured default to "", so a caller that omits them still sends both
     * keys, empty, rather than leaving them out. Every other filter is required, and an unused one
     * has to be passed as an empty string.
     */
    suspend fun getCategoriesOffersAPI(
        page: Int, limit: Int, searchText: String, categoryId: String, vendorUserId: String, offerType: String,
        is_trending: String = "", is_featured: String = ""
    ): ApiResult<OffersResponse> = post(
        "getCategoriesOffersAPI", "page" to page, "limit" to limit, "searchText" to searchText,
        "categoryId" to categoryId, "vendorUserId" to vendorUserId, "offerType" to offerType,
        "is_trending" to is_trending, "is_featured" to is_featured
    )

    suspend fun getFavouriteCategoriesOffersAPI(page: Int, limit: Int): ApiResult<OffersResponse> =
        post("getFavouriteCategoriesOffersAPI", "page" to page, "limit" to limit)

    /**
     * Sends only voucherId. The reply is an OffersResponse, like the listings' replies.
     */
    suspend fun getToggleFavouriteAPI(voucherId: String): ApiResult<OffersResponse> =
        post("getToggleFavouriteAPI", "voucherId" to voucherId)

    /**
     * The ten search fields from fields() follow page, spread into the vararg. Null fields go out
     * as empty strings.
     */
    suspend fun searchWithTagApi(page: String, allSearchOptions: AllSearchOptions): ApiResult<SearchTagResponse> =
        post("searchWithTagApi", "page" to page, *allSearchOptions.fields())

    /**
     * Same fields as searchWithTagApi, answered as an OffersResponse.
     */
    suspend fun getAllOffersListing(page: String, allSearchOptions: AllSearchOptions): ApiResult<OffersResponse> =
        post("getAllOffersListing", "page" to page, *allSearchOptions.fields())

    /**
     * with() lets the options be named bare. Unlike fields(), this list has no vendor_user_id,
     * is_trending or is_featured, so the vendor search sends seven fields after page.
     */
    suspend fun getAllVendorListing(page: String, allSearchOptions: AllVendorSearchOptions): ApiResult<VendorSearchResponse> =
        with(allSearchOptions) {
            post(
                "getAllVendorListing", "page" to page, "category_ids" to category_ids, "offer_type" to offer_type,
                "radius" to radius, "latitude" to latitude, "longitude" to longitude, "is_map" to is_map,
                "searchText" to searchText
            )
        }

    /**
     * An Array of pairs, so callers can spread it into post's vararg with *.
     */
    private fun AllSearchOptions.fields() = arrayOf(
        "category_ids" to category_ids, "vendor_user_id" to vendor_user_id, "offer_type" to offer_type,
        "radius" to radius, "latitude" to latitude, "longitude" to longitude, "is_map" to is_map,
        "searchText" to searchText, "is_trending" to is_trending, "is_featured" to is_featured
    )

    // ---- redemption (customer) ----
    suspend fun generateRedemption(amount: String, voucherId: String): ApiResult<QrGenerateResponse> =
        post("generateRedemption", "amount" to amount, "voucherId" to voucherId)

    /**
     * redemption_id is a string. getRedemptionDetails below takes the same id but answers
     * ScanVoucherCode.
     */
    suspend fun getCouponDetails(redemption_id: String): ApiResult<CouponDetailsResponse> =
        post("getCouponDetails", "redemption_id" to redemption_id)

    /**
     * page and limit are Ints, sent as strings.
     */
    suspend fun getRedeemedAPI(page: Int, limit: Int): ApiResult<RedeemedListResponse> =
        post("getRedeemedAPI", "page" to page, "limit" to limit)

    suspend fun getRedemptionDetails(redemption_id: String): ApiResult<ScanVoucherCode> =
        post("getRedemptionDetails", "redemption_id" to redemption_id)

    // ---- redemption (staff) ----
    suspend fun redeemVoucherPreview(qrCodeString: String): ApiResult<ScanVoucherCode> =
        post("redeemVoucherPreview", "qrCodeString" to qrCodeString)

    /**
     * Takes the same qrCodeString as redeemVoucherPreview. Nothing here requires the preview to
     * come first.
     */
    suspend fun redeemVoucher(qrCodeString: String): ApiResult<VendorRedeemDetails> =
        post("redeemVoucher", "qrCodeString" to qrCodeString)

    suspend fun getRedemptionDetailsNew(redemption_id: String): ApiResult<RedemptionDetailsNew> =
        post("getRedemptionDetailsNew", "redemption_id" to redemption_id)

    /**
     * page is a String here, and post sends it unchanged.
     */
    suspend fun getAllMyRedeemListVendor(page: String): ApiResult<RedeemHistoryResponse> =
        post("getAllMyRedeemListVendor", "page" to page)

    suspend fun getAllMyOffersVendor(page: String): ApiResult<VendorOfferList> =
        post("getAllMyOffersVendor", "page" to page)

    /**
     * Same page argument and VendorOfferList reply as getAllMyOffersVendor, at a different
     * endpoint.
     */
    suspend fun getVendorRedeemedOffers(page: String): ApiResult<VendorOfferList> =
        post("getVendorRedeemedOffers", "page" to page)

    // ---- staff members ----
    suspend fun getVendorStaff(): ApiResult<VendorStaffList> = post("getVendorStaff")

    /**
     * staffId is passed through unchanged. deleteStaff below takes the same id.
     */
    suspend fun StaffDetails(staffId: String): ApiResult<VendorStaffDetails> = post("StaffDetails", "staffId" to staffId)

    suspend fun deleteStaff(staffId: String): ApiResult<CommonAPIResponse> = post("deleteStaff", "staffId" to staffId)

    /**
     * The form comes from CreateStaffFormData, which also gets this service. image may be null.
     */
    suspend fun CreateStaff(
        name: String, username: String, email: String, password: String, cpassword: String, image: ByteArray?
    ): ApiResult<CommonAPIResponse> =
        multipart("CreateStaff", CreateStaffFormData(name, username, email, password, cpassword, this, image))

    /**
     * UpdateStaffFormData takes staffId first, though this method takes it last.
     */
    suspend fun updateStaff(
        name: String, username: String, email: String, password: String, cpassword: String, image: ByteArray?,
        staffId: String
    ): ApiResult<CommonAPIResponse> =
        multipart("updateStaff", UpdateStaffFormData(staffId, name, username, email, password, cpassword, this, image))

    // ---- membership and cards ----
    suspend fun getMembershipPlans(): ApiResult<MembershipPlansModel> = post("getMembershipPlans")

    /**
     * page and limit are Strings here, unlike the Int pairs of other listings. post sends both
     * kinds the same way.
     */
    suspend fun getCards(page: String, limit: String): ApiResult<CardsAPIResponse> =
        post("getCards", "page" to page, "limit" to limit)

    suspend fun paymentInitCard(): ApiResult<PaymentInitResponse> = post("paymentInitCard")

    /**
     * setAsDefault is a string flag, sent as given.
     */
    suspend fun completePaymentCard(tempPurchaseId: String, setAsDefault: String): ApiResult<CommonAPIResponse> =
        post("completePaymentCard", "tempPurchaseId" to tempPurchaseId, "setAsDefault" to setAsDefault)

    /**
     * id names the card, as in deleteCard below.
     */
    suspend fun setDefaultCard(id: String): ApiResult<CommonAPIResponse> = post("setDefaultCard", "id" to id)

    suspend fun deleteCard(id: String): ApiResult<CommonAPIResponse> = post("deleteCard", "id" to id)

    /**
     * Two ids, both strings, and no amount. The reply is a plain CommonAPIResponse.
     */
    suspend fun buyUsingCard(cardId: String, membershipId: String): ApiResult<CommonAPIResponse> =
        post("buyUsingCard", "cardId" to cardId, "membershipId" to membershipId)

    /**
     * paymentType is passed through unchecked. completePayment below also sends a paymentType,
     * together with the tempPurchaseId.
     */
    suspend fun paymentInit(paymentType: String, membershipId: String): ApiResult<PaymentInitResponse> =
        post("paymentInit", "paymentType" to paymentType, "membershipId" to membershipId)

    suspend fun completePayment(paymentType: String, tempPurchaseId: String): ApiResult<CommonAPIResponse> =
        post("completePayment", "paymentType" to paymentType, "tempPurchaseId" to tempPurchaseId)

    /**
     * No arguments: the body is {}, and the request carries nothing beyond the token header.
     */
    suspend fun cancelSubscription(): ApiResult<CommonAPIResponse> = post("cancelSubscription")
}
