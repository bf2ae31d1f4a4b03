/*
 * Vendor registration: the form over StaffRegisterVM's fields, in the order isFormValid checks
 * them (account, business, country, contact, links, uploads, opening hours, extra documents,
 * terms). The four pick lists are loaded when the screen opens; a pick field opens its options
 * under it. Each upload is picked as a photo or a PDF (its file name and bytes go to the view
 * model). Submit validates, then registerVendor; on success a message is shown and Back returns
 * to the staff login.
 */
package com.talreren.app.authFlow.staff.login.registerFlow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talreren.app.authFlow.intro.AuthFlowBack
import com.talreren.app.authFlow.login.PasswordValidationDialog
import com.talreren.app.authFlow.login.TextAndAction
import com.talreren.app.common.ClickableSimpleFieldWithOutIcon
import com.talreren.app.common.EmailInputFieldWithOutIcon
import com.talreren.app.common.MainButton
import com.talreren.app.common.PasswordInputField
import com.talreren.app.common.SimpleInputFieldWithOutIcon
import com.talreren.app.common.bottomSheets.BottomSheetCommonInterface
import com.talreren.app.common.bottomSheets.SingleOptionModel
import com.talreren.app.common.descriptionField
import com.talreren.app.common.smallWidget.LocalMediaPickerWithoutVideo
import com.talreren.app.common.smallWidget.MediaType
import com.talreren.app.common.smallWidget.onClicked
import com.talreren.app.mainScreen.subScreens.addNewRequest.InputWithHeading
import com.talreren.app.navigationControler.Screen
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.staffProfileDetails.PreferenceToggle
import com.talreren.app.theme.TextSize11
import com.talreren.app.theme.TextSize13
import com.talreren.app.theme.TextSize15
import com.talreren.app.theme.TextSize20
import com.talreren.app.theme.bold
import com.talreren.app.theme.hintTextColor
import com.talreren.app.theme.spaceBetweenFields
import com.talreren.app.theme.white
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog2

/**
 * Every edit writes straight to StaffRegisterVM and clears that field's own error. A message stays
 * until the user touches that field again or isFormValid runs. The success dialog is driven by the
 * local registered flag, not by the view model.
 */
@Composable
fun LaunchStaffRegisterFlow(newRoute: (String) -> Unit) {
    val vm = koinViewModel<StaffRegisterVM>()
    // The four lists are collected only while the lifecycle is at least STARTED. Until a fetch
    // fills one, its OptionField opens onto whatever the flow holds, which may be nothing.
    val categories by vm.allCategories.collectAsStateWithLifecycle()
    val business by vm.allbusiness.collectAsStateWithLifecycle()
    val countries by vm.allcountries.collectAsStateWithLifecycle()
    val foodRatings by vm.allFoodRating.collectAsStateWithLifecycle()
    // The flag lives in this composition with remember, not on the view model, so the success
    // dialog is tied to this instance of the screen.
    var registered by remember { mutableStateOf(false) }
    // The four fetches are called one after another in this effect, once each time the screen
    // enters composition.
    LaunchedEffect(Unit) {
        vm.fetchCategories()
        vm.fetchBusiness()
        vm.fetchCountries()
        vm.fetchFoodRating()
    }
    AuthFlowBack {
        Text("Become a Vendor", modifier = Modifier.padding(top = spaceBetweenFields), color = white, style = bold(TextSize20()))
        Text("Register your business", modifier = Modifier.padding(top = 10.dp, bottom = 17.dp), color = hintTextColor, style = TextSize15())
        Column(verticalArrangement = Arrangement.spacedBy(spaceBetweenFields)) {
            // Field shows a required input whose hint comes from the heading. The lambda stores
            // the text and clears the matching error.
            Field("Username", vm.username, vm.usernameError) { vm.username = it; vm.usernameError = null }
            InputWithHeading("Business Email", true) {
                EmailInputFieldWithOutIcon(vm.businessEmail, false, "Enter business email", vm.businessEmailError) {
                    vm.businessEmail = it; vm.businessEmailError = null
                }
            }
            InputWithHeading("Password", true) {
                PasswordInputField(vm.password, false, "Enter password", vm.passwordError) {
                    vm.password = it; vm.passwordError = null
                }
            }
            Field("Business Name", vm.businessName, vm.businessNameError) { vm.businessName = it; vm.businessNameError = null }
            // A pick stores the whole SingleOptionModel. The field shows only its name, and the
            // Country check below compares its id.
            OptionField("Category", categories, vm.selectedCategory, vm.catNameError) { vm.selectedCategory = it; vm.catNameError = null }
            InputWithHeading("Business Description", true) {
                descriptionField("Describe your business", vm.bussinessDes, error = vm.bussinessDesError) {
                    vm.bussinessDes = it; vm.bussinessDesError = null
                }
            }
            OptionField("Country", countries, vm.selectedCountries, vm.countryError) { vm.selectedCountries = it; vm.countryError = null }
            // Country "230" asks for the company registration number, any other for a tax ID.
            if (vm.selectedCountries?.id == "230")
                Field("Company Registration Number", vm.companyNumber, vm.companyError) { vm.companyNumber = it; vm.companyError = null }
            else
                Field("Tax ID", vm.taxID, vm.taxError) { vm.taxID = it; vm.taxError = null }
            // The VAT number is optional and gets a null error, so no message ever shows under it.
            Field("VAT Number", vm.vatNUmber, null, false) { vm.vatNUmber = it }
            OptionField("Business Type", business, vm.selectedBusiness, vm.bussinessTypeError) { vm.selectedBusiness = it; vm.bussinessTypeError = null }
            OptionField("Food Hygiene Rating", foodRatings, vm.selectedFoodRating, vm.ratingError, false) { vm.selectedFoodRating = it }
            Field("Contact Person Full Name", vm.fullName, vm.fullNameError) { vm.fullName = it; vm.fullNameError = null }
            Field("Role", vm.role, vm.roleError) { vm.role = it; vm.roleError = null }
            // The heading carries the dial code. If dialCode is "+44", the heading reads "Phone
            // (+44)" and the hint reads "Enter phone (+44)".
            Field("Phone (${vm.dialCode.dialCode})", vm.phone, vm.phoneError) { vm.phone = it; vm.phoneError = null }
            Field("Address", vm.address, vm.addressError) { vm.address = it; vm.addressError = null }
            Field("Website", vm.website, vm.websiteError, false) { vm.website = it; vm.websiteError = null }
            Field("Facebook", vm.fb, vm.fbError, false) { vm.fb = it; vm.fbError = null }
            Field("Instagram", vm.insta, vm.instaError, false) { vm.insta = it; vm.instaError = null }
            Field("X", vm.linked, vm.linkedError, false) { vm.linked = it; vm.linkedError = null }

            // Each upload stores the bytes and the file name together, and the name is what the
            // field then shows. The four optional uploads further down pass their errors for
            // display but their callbacks do not clear them.
            UploadField("Logo", vm.logoIdTxt, vm.logoError) { b, n -> vm.logoIdBytes = b; vm.logoIdTxt = n; vm.logoError = null }
            UploadField("Banner", vm.bannerIdTxt, vm.bannerError) { b, n -> vm.bannerIdBytes = b; vm.bannerIdTxt = n; vm.bannerError = null }
            UploadField("Pricing / Service catalogue", vm.priceIdTxt, vm.priceError) { b, n -> vm.priceIdBytes = b; vm.priceIdTxt = n; vm.priceError = null }
            UploadField("Certificate of incorporation", vm.certificateIdTxt, vm.certificateError) { b, n -> vm.certificateIdBytes = b; vm.certificateIdTxt = n; vm.certificateError = null }
            UploadField("Proof of business address", vm.profeIdTxt, vm.profeError) { b, n -> vm.profeIdBytes = b; vm.profeIdTxt = n; vm.profeError = null }
            UploadField("Government-issued photo ID", vm.photoIdTxt, vm.photoError) { b, n -> vm.photoIdBytes = b; vm.photoIdTxt = n; vm.photoError = null }
            UploadField("Food hygiene certificate", vm.foodHygnIdTxt, vm.foodHygnError, false) { b, n -> vm.foodHygnIdBytes = b; vm.foodHygnIdTxt = n }
            UploadField("Public liability insurance", vm.publicIdTxt, vm.publicError, false) { b, n -> vm.publicIdBytes = b; vm.publicIdTxt = n }
            UploadField("Trade license", vm.tradeIdTxt, vm.tradeError, false) { b, n -> vm.tradeIdBytes = b; vm.tradeIdTxt = n }
            UploadField("Halal certification", vm.halalIdTxt, vm.halalError, false) { b, n -> vm.halalIdBytes = b; vm.halalIdTxt = n }

            Text("Opening Hours", color = white, style = bold(TextSize15()))
            // The same index is used on days, isChecked, startTimes and endTimes, so these lists
            // must stay the same length. The times are free text. "09:00" and "17:00" are only
            // hints, and nothing is parsed here.
            vm.days.forEachIndexed { index, day ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(day, modifier = Modifier.width(40.dp), color = white, style = TextSize13())
                    // Toggling a day or editing either of its times clears the single shared
                    // timeError.
                    PreferenceToggle(vm.isChecked[index], { vm.isChecked[index] = it; vm.timeError = null })
                    // Time inputs appear only for checked days. Unchecking a day hides them but
                    // keeps the typed times on the view model.
                    if (vm.isChecked[index]) {
                        Spacer(Modifier.width(10.dp))
                        // Each Box has weight(1f), so start and end split equally the width left
                        // after the 40dp day label and the toggle.
                        Box(Modifier.weight(1f)) { SimpleInputFieldWithOutIcon(vm.startTimes[index], "09:00") { vm.startTimes[index] = it; vm.timeError = null } }
                        Spacer(Modifier.width(6.dp))
                        Box(Modifier.weight(1f)) { SimpleInputFieldWithOutIcon(vm.endTimes[index], "17:00") { vm.endTimes[index] = it; vm.timeError = null } }
                    }
                }
            }
            ErrorText(vm.timeError)

            // The items are edited in place: title, bytes, name and type are written onto the
            // DocumentItem itself. Numbering starts at 1, so the third item reads "Document 3
            // title".
            vm.documents.forEachIndexed { index, document ->
                Field("Document ${index + 1} title", document.title, null) { document.title = it; vm.docError = null }
                UploadField("Document ${index + 1} file", document.mediaId, null, false) { b, n ->
                    document.byteArray = b; document.mediaId = n
                    // The type is chosen from the name's ending: "menu.pdf" gives ".pdf",
                    // "scan.png" gives ".jpg". UploadField already appends ".pdf" to picked PDFs,
                    // so every PDF pick lands in the first case.
                    document.mediaType = if (n.endsWith(".pdf")) ".pdf" else ".jpg"
                }
            }
            // With empty text, TextAndAction shows only the red action. Each tap appends a blank
            // DocumentItem.
            TextAndAction("", "+ Add another document") { vm.documents.add(DocumentItem()) }
            ErrorText(vm.docError)

            Row(verticalAlignment = Alignment.CenterVertically) {
                PreferenceToggle(vm.isTerms, { vm.isTerms = it; vm.teamsError = null })
                Spacer(Modifier.width(10.dp))
                Text("I accept the vendor terms & conditions", color = white, style = TextSize13())
            }
            // One message line: the terms error when set, otherwise the API error.
            ErrorText(vm.teamsError ?: vm.apiError)

            // registerVendor runs only when isFormValid returns true. The lambda passed to it
            // flips registered, which opens the message dialog.
            MainButton(text = "Submit Registration") {
                if (vm.isFormValid()) vm.registerVendor { registered = true }
            }
        }
        Spacer(Modifier.height(20.dp))
        // POPBackStack returns to the screen underneath, the staff login.
        TextAndAction("Already registered? ", "Sign In") { newRoute(Screen.POPBackStack.route) }
        Spacer(Modifier.height(20.dp))
    }

    if (vm.showPasswordDialog) {
        PasswordValidationDialog({ vm.showPasswordDialog = false }) { vm.showPasswordDialog = false }
    }
    // OK and dismiss do the same thing: they reset the flag and pop back, so either one leaves the
    // registration.
    if (registered) {
        AlertMessageDialog2(
            message = "Thank you for registering. We will review your details and get back to you.",
            positiveText = "OK",
            bottomSheetCommonInterface = object : BottomSheetCommonInterface {
                override fun moveNextScreen() { registered = false; newRoute(Screen.POPBackStack.route) }
                override fun closeSheet() { registered = false; newRoute(Screen.POPBackStack.route) }
            })
    }
}

/**
 * For null nothing is composed, so no empty line is reserved. This differs from the login screen,
 * which always keeps a Text.
 */
@Composable
private fun ErrorText(error: String?) {
    if (error != null) Text(error, style = TextSize11(), color = Color(0xFFF50909))
}

/**
 * The hint is derived from the heading: "Business Name" gives "Enter business name". Fields are
 * required unless isRequired is false.
 */
@Composable
private fun Field(heading: String, value: String, error: String?, isRequired: Boolean = true, onValueChange: (String) -> Unit) {
    InputWithHeading(heading, isRequired) {
        SimpleInputFieldWithOutIcon(value, "Enter ${heading.lowercase()}", error, onValueChange = onValueChange)
    }
}

/** A pick field: a tap opens the options under it, a tap on an option picks it. */
@Composable
private fun OptionField(
    heading: String, options: List<SingleOptionModel>, selected: SingleOptionModel?, error: String?,
    isRequired: Boolean = true, onSelect: (SingleOptionModel) -> Unit
) {
    // Each pick field keeps its own open flag. A tap on the field toggles it, and picking an
    // option closes it. The options are drawn inline, so they push the later fields down.
    var open by remember { mutableStateOf(false) }
    InputWithHeading(heading, isRequired) {
        // Until something is picked, the field is empty and shows its hint, e.g. "Select country"
        // for "Country".
        ClickableSimpleFieldWithOutIcon(selected?.name.orEmpty(), "Select ${heading.lowercase()}") { open = !open }
        if (open) options.forEach { option ->
            Text(
                option.name, modifier = Modifier.fillMaxWidth().onClicked { onSelect(option); open = false }.padding(10.dp),
                color = white, style = TextSize13()
            )
        }
        ErrorText(error)
    }
}

/** An upload field: shows the picked file's name; a tap offers camera, gallery or a PDF. */
@Composable
private fun UploadField(heading: String, fileName: String?, error: String?, isRequired: Boolean = true, picked: (ByteArray, String) -> Unit) {
    InputWithHeading(heading, isRequired) {
        Box {
            // The field's own click does nothing. The picker drawn after it fills the Box via
            // matchParentSize and receives the taps.
            ClickableSimpleFieldWithOutIcon(fileName.orEmpty(), "Upload ${heading.lowercase()}") {}
            // Only the picked type and the name matter here. A PDF named "menu" becomes
            // "menu.pdf", "menu.pdf" stays as it is, and a photo keeps its name unchanged. The
            // third value from the picker is ignored.
            LocalMediaPickerWithoutVideo(Modifier.matchParentSize(), "document", { bytes, name, _, type ->
                picked(bytes, if (type == MediaType.pdf && !name.endsWith(".pdf")) "$name.pdf" else name)
            })
        }
        // The error, if any, shows under the upload field.
        ErrorText(error)
    }
}
