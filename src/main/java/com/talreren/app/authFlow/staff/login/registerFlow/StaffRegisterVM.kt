/*
 * Holds the state of a vendor registration form for Compose screens, loads four pick lists from
 * the API, checks the form and builds the registration request. The screen writes user input
 * straight into the mutableStateOf fields. Each fetch method calls one ApiService endpoint,
 * reports progress and alerts through the shared CommonLoading, and publishes options into a
 * private MutableStateFlow that the screen reads through a read-only StateFlow. isFormValid checks
 * the fields in a fixed order and sets the error field of the first failure. getRegisterRequest
 * turns the current fields into a RegisterRequestModel, and registerVendor passes the whole view
 * model to registerVendorRequest in a coroutine.
 */
package com.talreren.app.authFlow.staff.login.registerFlow

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.bottomSheets.SingleOptionModel
import com.talreren.app.common.checkFacebookError
import com.talreren.app.common.checkForValidEmailError
import com.talreren.app.common.checkForValidPasswordError
import com.talreren.app.common.checkForValidPhone
import com.talreren.app.common.checkForValidWebsiteError
import com.talreren.app.common.checkIfValidInput
import com.talreren.app.common.checkInstagramError
import com.talreren.app.common.checkLinkedInError
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.common.extensionFunctions.defaultCountry
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.removePlus
import com.talreren.app.models.master.BusinessList
import com.talreren.app.models.master.CategoriesList
import com.talreren.app.models.master.CountriesList
import com.talreren.app.models.master.FoodRatingList
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * The three dependencies are public: the fetch methods here and sendVendorRegistration (an
 * extension in its own file) use apiService and commonLoading.
 */
class StaffRegisterVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<StaffRegisterVM.ScreenInterface>() {

    /**
     * Starts at defaultCountry. getRegisterRequest reads its dialCode property and passes it
     * through removePlus before sending it.
     */
    var dialCode by mutableStateOf(defaultCountry)
    var pickCountryCode by mutableStateOf(false)

    /**
     * days, daysSmall, isChecked, startTimes and endTimes are read by the same index, so all five
     * must keep seven entries in the same day order. days gives the labels in time error messages,
     * and daysSmall gives the day names sent in opening_hours.
     */
    val days = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
    val daysSmall = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
    /**
     * Every day starts open, from 09:00 to 17:00. A day whose flag is false is skipped by the time
     * checks and sent with empty times.
     */
    val isChecked = mutableStateListOf(true, true, true, true, true, true, true)
    val startTimes = mutableStateListOf("09:00", "09:00", "09:00", "09:00", "09:00", "09:00", "09:00")
    val endTimes = mutableStateListOf("17:00", "17:00", "17:00", "17:00", "17:00", "17:00", "17:00")
    /**
     * Extra documents added by the screen. isFormValid checks each item's title and bytes, and
     * getRegisterRequest passes this same list object, not a copy, as docuemnt.
     */
    val documents = mutableStateListOf<DocumentItem>()

    /**
     * Plain input fields start empty and their error fields start null. isFormValid sets an error
     * but never clears one, so clearing is left to whoever edits the field.
     */
    var showMedia by mutableStateOf(false)
    var selectedIndex by mutableStateOf(0)
    var username by mutableStateOf("")
    var businessEmail by mutableStateOf("")
    var password by mutableStateOf("")
    var businessName by mutableStateOf("")
    var fullName by mutableStateOf("")
    var role by mutableStateOf("")
    var address by mutableStateOf("")
    var website by mutableStateOf("")
    var socialMedia by mutableStateOf("")
    var socialMediaError by mutableStateOf("")
    var bussinessDes by mutableStateOf("")
    var phone by mutableStateOf("")
    var vatNUmber by mutableStateOf("")
    var fb by mutableStateOf("")
    var fbError by mutableStateOf<String?>(null)
    var insta by mutableStateOf("")
    var instaError by mutableStateOf<String?>(null)
    var linked by mutableStateOf("")
    var linkedError by mutableStateOf<String?>(null)
    var companyNumber by mutableStateOf("")
    var taxID by mutableStateOf("")
    var isTerms by mutableStateOf(false)
    var teamsError by mutableStateOf<String?>(null)
    var taxError by mutableStateOf<String?>(null)
    var companyError by mutableStateOf<String?>(null)
    var countryError by mutableStateOf<String?>(null)
    var docError by mutableStateOf<String?>(null)
    var usernameError by mutableStateOf<String?>(null)
    var businessEmailError by mutableStateOf<String?>(null)
    var passwordError by mutableStateOf<String?>(null)
    var businessNameError by mutableStateOf<String?>(null)
    var catNameError by mutableStateOf<String?>(null)
    var bussinessTypeError by mutableStateOf<String?>(null)
    var logoError by mutableStateOf<String?>(null)
    var bannerError by mutableStateOf<String?>(null)
    var ratingError by mutableStateOf<String?>(null)
    var timeError by mutableStateOf<String?>(null)
    var apiError by mutableStateOf<String?>(null)
    var fullNameError by mutableStateOf<String?>(null)
    var roleError by mutableStateOf<String?>(null)
    var addressError by mutableStateOf<String?>(null)
    var bussinessDesError by mutableStateOf<String?>(null)
    var phoneError by mutableStateOf<String?>(null)
    /**
     * Each upload slot is a trio: the Txt value, the bytes, and an error. isFormValid treats a Txt
     * of "" as not chosen. getRegisterRequest sends the bytes, and sends the Txt as the matching
     * type field, with null turned into "".
     */
    var logoIdTxt by mutableStateOf<String?>("")
    var logoIdBytes by mutableStateOf<ByteArray?>(null)
    var bannerIdTxt by mutableStateOf<String?>("")
    var bannerIdBytes by mutableStateOf<ByteArray?>(null)
    var priceIdTxt by mutableStateOf<String?>("")
    var priceIdBytes by mutableStateOf<ByteArray?>(null)
    var priceError by mutableStateOf<String?>(null)

    var certificateIdTxt by mutableStateOf<String?>("")
    var certificateIdBytes by mutableStateOf<ByteArray?>(null)
    var certificateError by mutableStateOf<String?>(null)

    var profeIdTxt by mutableStateOf<String?>("")
    var profeIdBytes by mutableStateOf<ByteArray?>(null)
    var profeError by mutableStateOf<String?>(null)

    var photoIdTxt by mutableStateOf<String?>("")
    var photoIdBytes by mutableStateOf<ByteArray?>(null)
    var photoError by mutableStateOf<String?>(null)

    /**
     * The food hygiene, public liability, trade and halal slots are never checked by isFormValid,
     * so they are optional but are still sent in the request.
     */
    var foodHygnIdTxt by mutableStateOf<String?>("")
    var foodHygnIdBytes by mutableStateOf<ByteArray?>(null)
    var foodHygnError by mutableStateOf<String?>(null)

    var publicIdTxt by mutableStateOf<String?>("")
    var publicIdBytes by mutableStateOf<ByteArray?>(null)
    var publicError by mutableStateOf<String?>(null)

    var tradeIdTxt by mutableStateOf<String?>("")
    var tradeIdBytes by mutableStateOf<ByteArray?>(null)
    var tradeError by mutableStateOf<String?>(null)

    var halalIdTxt by mutableStateOf<String?>("")
    var halalIdBytes by mutableStateOf<ByteArray?>(null)
    var halalError by mutableStateOf<String?>(null)

    /**
     * Set to true by isFormValid whenever a password check fails, so the screen can show the
     * password rules.
     */
    var showPasswordDialog by mutableStateOf(false)

    var websiteError by mutableStateOf<String?>(null)


    /**
     * Each option list pairs a private mutable flow, written only by its fetch method, with a
     * nullable selected item set by the screen. A null selection makes isFormValid fail for
     * category, country and business type; food rating is never checked.
     */
    private val _allcategories = MutableStateFlow<ArrayList<SingleOptionModel>>(arrayListOf())
    var selectedCategory by mutableStateOf<SingleOptionModel?>(null)

    private val _allbusiness = MutableStateFlow<ArrayList<SingleOptionModel>>(arrayListOf())
    var selectedBusiness by mutableStateOf<SingleOptionModel?>(null)

    private val _allcountries = MutableStateFlow<ArrayList<SingleOptionModel>>(arrayListOf())
    var selectedCountries by mutableStateOf<SingleOptionModel?>(null)

    private val _allFoodRating = MutableStateFlow<ArrayList<SingleOptionModel>>(arrayListOf())
    var selectedFoodRating by mutableStateOf<SingleOptionModel?>(null)

    /**
     * These read-only views share the backing flow, so each fetch replaces the list the screen
     * sees with a new ArrayList.
     */
    val allCategories: StateFlow<ArrayList<SingleOptionModel>> = _allcategories

    val allbusiness: StateFlow<ArrayList<SingleOptionModel>> = _allbusiness

    val allcountries: StateFlow<ArrayList<SingleOptionModel>> = _allcountries

    val allFoodRating: StateFlow<ArrayList<SingleOptionModel>> = _allFoodRating

    /**
     * Loads vendor categories. On a success status, each entry becomes SingleOptionModel(id,
     * title), with a missing id or title turned into "". On a failed status the server message is
     * shown as an alert, and any exception is shown the same way. An empty or missing categories
     * list publishes an empty list.
     */
    fun fetchCategories() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response: CategoriesList? = when (val result = apiService.getVendorCategories()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    // oData or categories being null leads to an empty list through the safe call
                    // and orEmpty, not to an error.
                    val categories = response.oData?.categories.orEmpty()
                    val options = categories.map { SingleOptionModel(it.id.orEmpty(), it.title.orEmpty()) }
                    _allcategories.value = options.toCollection(ArrayList())
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Same flow as fetchCategories for business types, reading oData.list into allbusiness.
     */
    fun fetchBusiness() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response: BusinessList? = when (val result = apiService.getVendorBusiness()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    val businessTypes = response.oData?.list.orEmpty()
                    val options = businessTypes.map { SingleOptionModel(it.id.orEmpty(), it.title.orEmpty()) }
                    _allbusiness.value = options.toCollection(ArrayList())
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Same flow as fetchCategories for countries. isFormValid later compares the selected
     * country's id to pick which registration field is required.
     */
    fun fetchCountries() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response: CountriesList? = when (val result = apiService.getCountries()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    val countries = response.oData?.countries.orEmpty()
                    val options = countries.map { SingleOptionModel(it.id.orEmpty(), it.title.orEmpty()) }
                    _allcountries.value = options.toCollection(ArrayList())
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Same flow as fetchCategories for food hygiene ratings, reading oData.ratings into
     * allFoodRating. It first clears apiError, as registerVendor does.
     */
    fun fetchFoodRating() {
        if (apiError != null) {
            apiError = null
        }
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response: FoodRatingList? = when (val result = apiService.getVendorFood()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    val ratings = response.oData?.ratings.orEmpty()
                    val options = ratings.map { SingleOptionModel(it.id.orEmpty(), it.title.orEmpty()) }
                    _allFoodRating.value = options.toCollection(ArrayList())
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Returns true only when every check passes. It stops at the first failure, sets that one
     * error field and returns false. Check order is username, email, password, business name,
     * category, description, country, company number or tax ID, business type, contact fields,
     * links, required uploads, terms, open-day times, then extra documents. For example, with
     * username filled but email blank, only businessEmailError is set.
     */
    fun isFormValid(): Boolean {
        if (checkIfValidInput(username, "username") != null) {
            usernameError = "Please enter username"
            return false
        }
        // An empty email is caught first with a fixed message. The format check that follows sets
        // the message returned by checkForValidEmailError.
        if (checkIfValidInput(businessEmail, "email") != null) {
            businessEmailError = "Please enter email address"
            return false
        }
        val emailError = checkForValidEmailError(businessEmail, "email")
        if (emailError != null) {
            businessEmailError = emailError
            return false
        }
        if (checkIfValidInput(password, "password") != null) {
            passwordError = "Please enter password"
            showPasswordDialog = true
            return false
        }
        val passwordCheckError = checkForValidPasswordError(password, "password")
        if (passwordCheckError != null) {
            passwordError = passwordCheckError
            showPasswordDialog = true
            return false
        }
        if (checkIfValidInput(businessName, "business name") != null) {
            businessNameError = "Please enter business name"
            return false
        }
        // Category, country and business type are checked by selection, not by text, because they
        // come from the fetched option lists.
        if (selectedCategory == null) {
            catNameError = "Please enter category"
            return false
        }
        if (checkIfValidInput(bussinessDes, "business description") != null) {
            bussinessDesError = "Please enter business description"
            return false
        }

        if (selectedCountries == null) {
            countryError = "Please select country"
            return false
        }

        // The null check just above makes this !! hold. Country id "230" requires companyNumber,
        // and any other country requires taxID, so only one of companyError or taxError can be
        // set.
        if (selectedCountries!!.id == "230") {
            if (checkIfValidInput(companyNumber, "Company Registration number") != null) {
                companyError = "Please enter company registration number"
                return false
            }
        } else {
            if (checkIfValidInput(taxID, "Tax ID") != null) {
                taxError = "Please enter Tax ID"
                return false
            }
        }

        if (selectedBusiness == null) {
            bussinessTypeError = "Please enter business type"
            return false
        }


        if (checkIfValidInput(fullName, "Full name") != null) {
            fullNameError = "Please enter full name"
            return false
        }
        if (checkIfValidInput(role, "role") != null) {
            roleError = "Please enter role"
            return false
        }
        if (checkIfValidInput(phone, "Phone") != null) {
            phoneError = "Please enter phone number"
            return false
        }
        // Runs only after the empty check, so a blank phone gets the "enter" message rather than
        // the "valid" one.
        if (!phone.checkForValidPhone()) {
            phoneError = "Please enter valid phone number"
            return false
        }
        if (checkIfValidInput(address, "address") != null) {
            addressError = "Please enter address"
            return false
        }

        // Website and social links go to their check helpers with no separate empty check here, so
        // any emptiness rule comes from those helpers.
        val websiteCheckError = checkForValidWebsiteError(website, "website")
        if (websiteCheckError != null) {
            websiteError = websiteCheckError
            return false
        }

        val fbCheckError = checkFacebookError(fb, "Facebook link")
        if (fbCheckError != null) {
            fbError = fbCheckError
            return false
        }
        val instaCheckError = checkInstagramError(insta, "Instagram link")
        if (instaCheckError != null) {
            instaError = instaCheckError
            return false
        }
        val linkedCheckError = checkLinkedInError(linked, "X link")
        if (linkedCheckError != null) {
            linkedError = linkedCheckError
            return false
        }
        // Only these six uploads are required. Each is compared with "", the value the Txt fields
        // start with.
        if (logoIdTxt == "") {
            logoError = "Please select logo"
            return false
        }
        if (bannerIdTxt == "") {
            bannerError = "Please select banner"
            return false
        }
        if (priceIdTxt == "") {
            priceError = "Please select Pricing / Service catalogue"
            return false
        }
        if (certificateIdTxt == "") {
            certificateError = "Please select Certificate of incorporation"
            return false
        }

        if (profeIdTxt == "") {
            profeError = "Please select Proof of business address"
            return false
        }

        if (photoIdTxt == "") {
            photoError = "Please select Government-issued photo ID"
            return false
        }

        if (isTerms == false) {
            teamsError = "Please accept vendor terms & conditions"
            return false
        }

        // For each open day, a start or end time that is blank after trimming fails with the day's
        // short label. For example, an open Tue with start "  " gives "Please select start time
        // for Tue". Closed days are not checked.
        for ((index, day) in days.withIndex()) {
            if (isChecked[index]) { // Only check if the day is selected
                val startTime = startTimes[index].trim()
                val endTime = endTimes[index].trim()

                if (startTime.isEmpty()) {
                    timeError = "Please select start time for $day"
                    return false
                }
                if (endTime.isEmpty()) {
                    timeError = "Please select end time for $day"
                    return false
                }
            }
        }

        // Every extra document must have a non-empty title. Its byte array is rejected only when
        // it exists and has zero length.
        for (item in documents) {
            if (item.title.isEmpty()) {
                docError = "Please enter document title"
                return false
            }
            if (item.byteArray?.isEmpty() == true) {
                docError = "Please select document file"
                return false
            }

        }



        return true
    }

    /**
     * Holds the data sent for registration. Field names follow the request keys. Because this is a
     * data class, equals and hashCode compare the ByteArray fields by reference, not by content.
     */
    data class RegisterRequestModel(
        val username: String,
        val email: String,
        val password: String,
        val business_name: String,
        val business_description: String,
        val vat_number: String,
        var contact_person_name: String,
        val contact_person_role: String,
        val category_ids: String,
        var dial_code: String,
        val phone_number: String,
        var website: String,
        var socailMedia: String,
        val address: String,
        val food_hygiene_rating_id: String,
        val logo: ByteArray?,
        val banner: ByteArray?,
        val opening_hours: List<OpeningHour>,
        val business_type_id: String,
        var docuemnt: List<DocumentItem>,
        var fb: String,
        var insta: String,
        var linked: String,
        var pricing_service_catalogue: ByteArray?,
        var priceType: String,
        var certificate_of_incorporation: ByteArray?,
        var certificateType: String,
        var proof_of_business_address: ByteArray?,
        var profeType: String,
        var government_photo_id: ByteArray?,
        var govType: String,

        var food_hygiene_certificate: ByteArray?,
        var foodType: String,

        var public_liability_insurance: ByteArray?,
        var publicType: String,
        var trade_license: ByteArray?,
        var taradeType: String,
        var halal_certification: ByteArray?,
        var halaType: String,
        var country_id: String,
    )

    /**
     * One entry per weekday. is_open is the string "1" or "0", and the times are "HH:mm" strings
     * or "" for a closed day.
     */
    data class OpeningHour(
        val day: String,
        val is_open: String,
        val start_time: String,
        val end_time: String
    )

    /**
     * Builds a RegisterRequestModel from the current fields without validating them. Unselected
     * options become "" through orEmpty, and null Txt values become "". Byte arrays are passed as
     * they are, and may be null.
     */
    fun getRegisterRequest(): RegisterRequestModel {


        // Builds one OpeningHour per index of daysSmall. For example, if isChecked[2] is false,
        // the result is OpeningHour("wednesday", "0", "", ""). An open Monday with default times
        // gives ("monday", "1", "09:00", "17:00").
        val openingHoursList = daysSmall.mapIndexed { index, day ->
            OpeningHour(
                day = day,
                is_open = if (isChecked[index]) "1" else "0",
                start_time = if (isChecked[index]) startTimes[index] else "",
                end_time = if (isChecked[index]) endTimes[index] else ""
            )
        }

        // category_ids carries the id of the single selected category. country_id and
        // business_type_id carry their selected ids, or "" when nothing is selected.
        return RegisterRequestModel(
            username = username,
            email = businessEmail,
            password = password,
            business_name = businessName,
            business_description = bussinessDes,
            vat_number = vatNUmber,
            contact_person_name = fullName,
            contact_person_role = role,
            category_ids = selectedCategory?.id.orEmpty(),
            dial_code = dialCode.dialCode.removePlus(),
            phone_number = phone,
            website = website,
            socailMedia = socialMedia,
            address = address,
            food_hygiene_rating_id = selectedFoodRating?.id.orEmpty(),
            logo = logoIdBytes,
            banner = bannerIdBytes,
            opening_hours = openingHoursList,
            business_type_id = selectedBusiness?.id.orEmpty(),
            docuemnt = documents,
            fb = fb,
            insta = insta,
            linked = linked,
            pricing_service_catalogue = priceIdBytes,
            priceType = priceIdTxt ?: "",
            certificate_of_incorporation = certificateIdBytes,
            certificateType = certificateIdTxt ?: "",
            proof_of_business_address = profeIdBytes,
            profeType = profeIdTxt ?: "",
            government_photo_id = photoIdBytes,
            govType = photoIdTxt ?: "",

            food_hygiene_certificate = foodHygnIdBytes,
            foodType = foodHygnIdTxt ?: "",

            public_liability_insurance = publicIdBytes,
            publicType = publicIdTxt ?: "",
            trade_license = tradeIdBytes,
            taradeType = tradeIdTxt ?: "",
            halal_certification = halalIdBytes,
            halaType = halalIdTxt ?: "",
            country_id = selectedCountries?.id.orEmpty(),
        )
    }


    /**
     * Clears apiError, then runs sendVendorRegistration in viewModelScope, so the work is cancelled
     * when the view model is cleared. supervisorScope keeps a failing child coroutine started
     * inside it from cancelling its siblings. The onSuccess callback defaults to doing nothing.
     */
    fun registerVendor(onSuccess: () -> Unit = {}) {
        if (apiError != null) {
            apiError = null
        }
        viewModelScope.launch {
            supervisorScope {
                sendVendorRegistration(onSuccess)
            }
        }
    }

    /**
     * The screen contract used as the type parameter of SharedBaseViewModel. It adds
     * moveToDashboard to what ShareViewModelInterface already declares.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }
}
