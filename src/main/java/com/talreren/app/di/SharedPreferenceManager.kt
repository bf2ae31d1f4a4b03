/*
 * Keeps the app's session flags, tokens, cached home screen data, reset-flow values and saved
 * login fields in a key-value Settings store, one key per property. Plain values are read straight
 * from Settings with a fallback default. User, partner, home data, social login and location
 * objects are written as JSON strings by the save functions and decoded again by matching
 * read-only properties. Those decoders turn any exception into null, so an unreadable entry reads
 * the same as an absent one. clearSelectedStorage resets the session keys together, and the
 * functions at the end wrap properties in explicitly named JVM methods.
 */
package com.talreren.app.di

import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.auth.RequestGoogleLogIn
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.models.home.HomeDynamicResponse
import com.talreren.app.models.home.HomeStaticResponse
import com.russhwolf.settings.Settings
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Holds no cached copies: every property get or set goes straight to the Settings instance passed
 * in.
 */
class SharedPreferenceManager(
    private val settings: Settings

) {


    /**
     * These key strings are what the stored values live under, so renaming one makes anything
     * saved under the old key unreadable through these properties.
     */
    private val LOGGED_IN_KEY = "loggedIn"
    private val IS_FIRST = "isFirst"
    private val ACCESS_TOKEN_KEY = "access_token"
    private val DEVICE_CART_ID_KEY = "deviceCartID"
    private val TEMP_USER = "temp_user"
    private val HOMEData = "HOMEData"
    private val Current_User = "current_user"
    private val FCM_TOKEN = "fcm_token"
    private val Current_Partner = "current_partner"


    /**
     * getString with a default never returns null, so before any save this yields the literal
     * fallback string, not an empty or missing value.
     */
    var getFcmToken: String
        get() = settings.getString(FCM_TOKEN, "fcm_token")
        set(appToken) = settings.putString(FCM_TOKEN, appToken)

    var deviceCartID: String
        get() = settings.getString(DEVICE_CART_ID_KEY, "DefaultID")
        set(cart) = settings.putString(DEVICE_CART_ID_KEY, cart)


    var isLoggedIn: Boolean
        get() = settings.getBoolean(LOGGED_IN_KEY, false)
        set(value) = settings.putBoolean(LOGGED_IN_KEY, value)


    /**
     * Defaults to true, so a fresh store reads as first run until false is stored through this
     * property or setFirst.
     */
    var isFirst: Boolean
        get() = settings.getBoolean(IS_FIRST, true)
        set(isFirst) = settings.putBoolean(IS_FIRST, isFirst)

    var isStaffLogin: Boolean
        get() = settings.getBoolean("isStaffLogin", false)
        set(isStaffLogin) = settings.putBoolean("isStaffLogin", isStaffLogin)

    /**
     * Reads null only while the key has never been written; the setter always calls putString with
     * whatever handleNull returns, so after any assignment, even of null, the key exists.
     */
    var accessToken: String?
        get() = settings.getStringOrNull(ACCESS_TOKEN_KEY)
        set(value) = settings.putString(ACCESS_TOKEN_KEY, handleNull(value))

    var tempUser: String?
        get() = settings.getStringOrNull(TEMP_USER)
        set(value) = settings.putString(TEMP_USER, handleNull(value))


    var currentUser: String?
        get() = settings.getStringOrNull(Current_User)
        set(value) = settings.putString(Current_User, handleNull(value))

    var currentUserIDOnly: String?
        get() = settings.getStringOrNull("currentUserIDOnly")
        set(value) = settings.putString(
            "currentUserIDOnly",
            handleNull(value)
        )


    /**
     * Only the session keys change here; currentPartner, the home caches, the reset-flow values
     * and the saved login and biometric fields keep their values. The access token is set to an
     * empty string rather than null.
     */
    fun clearSelectedStorage() {
        currentUser = null
        tempUser = null
        isLoggedIn = false
        isStaffLogin = false
        featuredClosetCMS = false
        sellerRegistered = false
        currentUserIDOnly = null
        accessToken = ""

    }

    var sellerRegistered: Boolean
        get() = settings.getBoolean("sellerRegistered", false)
        set(sellerRegistered) = settings.putBoolean("sellerRegistered", sellerRegistered)

    /**
     * The id is stored under its own key so it can be read without decoding the whole user;
     * saveCurrentPartner writes the same key, so whichever of the two ran last owns
     * currentUserIDOnly.
     */
    fun saveCurrentUser(user: SingleUserModel) {
        currentUser = Json.encodeToString(user)
        currentUserIDOnly = handleNull(user.id)
    }

    /**
     * Decodes on every access, with the target type inferred from the property as SingleUserModel.
     * Absent or blank text gives null without parsing, and text that does not match the model's
     * fields throws, prints the stack trace and also gives null.
     */
    val currentUser_2: SingleUserModel?
        get() = try {
            if (currentUser.isNullOrBlank()) null else currentUser?.let {
                Json.decodeFromString(
                    it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    var currentPartner: String?
        get() = settings.getStringOrNull(Current_Partner)
        set(value) = settings.putString(Current_Partner, handleNull(value))

    /**
     * After this call currentUserIDOnly holds the partner's id, replacing any id that
     * saveCurrentUser stored.
     */
    fun saveCurrentPartner(user: SingleUserModel) {
        currentPartner = Json.encodeToString(user)
        currentUserIDOnly = handleNull(user.id)
    }

    val currentPartner_2: SingleUserModel?
        get() = try {
            if (currentPartner.isNullOrBlank()) null else currentPartner?.let {
                Json.decodeFromString(
                    it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }


    var homeDataString: String?
        get() = settings.getStringOrNull(HOMEData)
        set(value) = settings.putString(HOMEData, handleNull(value))

    fun saveHomeData(data: HomeStaticResponse.OData) {
        homeDataString = Json.encodeToString(data)
    }

    /**
     * Same pattern as currentUser_2: blank or undecodable cache text reads as null, so callers
     * must handle a missing home cache.
     */
    val homeData: HomeStaticResponse.OData?
        get() = try {
            if (homeDataString.isNullOrBlank()) null else homeDataString?.let {
                Json.decodeFromString(
                    it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }


    var homeDynamicDataString: String?
        get() = settings.getStringOrNull("homeDynamicDataString")
        set(value) = settings.putString("homeDynamicDataString", handleNull(value))

    fun saveHomeDynamicData(data: HomeDynamicResponse.OData) {
        homeDynamicDataString = Json.encodeToString(data)
    }

    val homeDynamicData: HomeDynamicResponse.OData?
        get() = try {
            if (homeDynamicDataString.isNullOrBlank()) null else homeDynamicDataString?.let {
                Json.decodeFromString(
                    it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }


    var resetFlowOTP: String
        get() = settings.getString("resetFlowOTP", "1111")
        set(value) = settings.putString("resetFlowOTP", value)

    var resetFlowEmail: String
        get() = settings.getString("resetFlowEmail", "")
        set(value) = settings.putString("resetFlowEmail", value)

    var resetFlowResetCode: String?
        get() = settings.getStringOrNull("resetFlowResetCode")
        set(value) = settings.putString("resetFlowResetCode", handleNull(value))

    /**
     * Stored under the key featuredCloset, which is not the property's name; clearSelectedStorage
     * resets it to false.
     */
    var featuredClosetCMS: Boolean
        get() = settings.getBoolean("featuredCloset", false)
        set(value) = settings.putBoolean("featuredCloset", value)




    // Saved login credentials
    var saveLoginEmail: String
        get() = settings.getString("saveLoginEmail", "")
        set(value) = settings.putString("saveLoginEmail", value)

    var saveEmailPassword: String
        get() = settings.getString("saveEmailPassword", "")
        set(value) = settings.putString("saveEmailPassword", value)

    var saveLoginStaffEmail: String
        get() = settings.getString("saveLoginStaffEmail", "")
        set(value) = settings.putString("saveLoginStaffEmail", value)

    var saveEmailStaffPassword: String
        get() = settings.getString("saveEmailStaffPassword", "")
        set(value) = settings.putString("saveEmailStaffPassword", value)


    var bioMetricEnabled: Boolean
        get() = settings.getBoolean("bioMetricEnabled", false)
        set(isEnabled) = settings.putBoolean("bioMetricEnabled", isEnabled)


    var bioKey: String
        get() = settings.getString("bioKey", "asd")
        set(key) = settings.putString("bioKey", key)


    /**
     * Shares the temp_user key with tempUser, so clearSelectedStorage also drops any saved social
     * login request.
     */
    fun saveSocialLogin(user: RequestGoogleLogIn) {
        tempUser = Json.encodeToString(user)
    }
    fun removeSocialLogin() {
        tempUser = null
    }

    /**
     * Unlike the user getters there is no blank check and no stack trace. An empty stored string
     * fails to parse and falls into the catch, so it also comes back as null.
     */
    val socialLogin: RequestGoogleLogIn?
        get() = try {
            tempUser?.let { Json.decodeFromString(it) }
        } catch (e: Exception) {
            null
        }


    var savedLastLocation: String?
        get() = settings.getStringOrNull("savedLastLocation")
        set(value) = settings.putString("savedLastLocation", handleNull(value))

    /**
     * savedLastLocation_2 decodes this text again, turning failures into null with a printed
     * trace, like the user getters but without their blank check.
     */
    fun saveLastLocation(localLatLng: LocalLatLng) {
        savedLastLocation = Json.encodeToString(localLatLng)
    }

    val savedLastLocation_2: LocalLatLng?
        get() = try {
            savedLastLocation?.let { Json.decodeFromString(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    // Getter- and setter-style calls made across the tree on the values above.
    @JvmName("loggedInFlag") fun isLoggedIn() = isLoggedIn
    @JvmName("putLoggedIn") fun setLoggedIn(value: Boolean) { isLoggedIn = value }
    @JvmName("staffLoginFlag") fun isStaffLogin() = isStaffLogin
    @JvmName("putStaffLogin") fun setStaffLogin(value: Boolean) { isStaffLogin = value }
    @JvmName("putFirst") fun setFirst(value: Boolean) { isFirst = value }
    @JvmName("accessTokenValue") fun getAccessToken() = accessToken
    @JvmName("putAccessToken") fun setAccessToken(value: String?) { accessToken = value }
    @JvmName("currentUserIDOnlyValue") fun getCurrentUserIDOnly() = currentUserIDOnly
    @JvmName("putCurrentUserIDOnly") fun setCurrentUserIDOnly(value: String?) { currentUserIDOnly = value }
    @JvmName("resetFlowEmailValue") fun getResetFlowEmail() = resetFlowEmail
    @JvmName("putResetFlowEmail") fun setResetFlowEmail(value: String) { resetFlowEmail = value }
    @JvmName("putDeviceCartID") fun setDeviceCartID(value: String) { deviceCartID = value }
    /**
     * Returns the decoded partner model from currentPartner_2, not the raw JSON string held in
     * currentPartner.
     */
    @JvmName("currentPartnerModel") fun getCurrentPartner() = currentPartner_2
    @JvmName("homeDataValue") fun getHomeData() = homeData
    @JvmName("homeDynamicDataValue") fun getHomeDynamicData() = homeDynamicData
    @JvmName("socialLoginValue") fun getSocialLogin() = socialLogin
}
