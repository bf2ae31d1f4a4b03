/*
 * Turns a vendor registration request into multipart parts for a Ktor FormBuilder. Each text field
 * is sent only when makeNull on it yields a value, so absent fields produce no part at all. Every
 * opening-hours entry follows, then each document with its list index, then each optional upload.
 * Each upload is a byte array whose Content-Type and file name are chosen per field from a
 * separate type string, either PDF or else JPEG. The instance holds only the request and
 * implements (FormBuilder) -> Unit, so it can be passed as a form-data builder block.
 */
package com.talreren.app.network

import com.talreren.app.authFlow.staff.login.registerFlow.StaffRegisterVM
import com.talreren.app.extensionFunctions.makeNull
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import kotlin.text.endsWith

class RegisterVendorFormData(
    private val updateProfile: StaffRegisterVM.RegisterRequestModel): Function1<FormBuilder,Unit> {


    /**
     * Parts are appended in a fixed order: text fields, opening hours, documents, then single-file
     * uploads. A Ktor FormBuilder keeps each append as a separate part, so nothing is merged or
     * deduplicated.
     */
    override fun invoke(formData: FormBuilder) {

        // Every text field follows the same pattern: makeNull is called once for the check and
        // again for the value. The ?: "" fallback only turns the nullable result into the String
        // that append needs, and it applies only if the second call returns null.
        if (updateProfile.username.makeNull() != null) {
            val userName = updateProfile.username.makeNull() ?: ""
            formData.append("username", userName)
        }
        if (updateProfile.email.makeNull() != null) {
            val email = updateProfile.email.makeNull() ?: ""
            formData.append("email", email)
        }
        if (updateProfile.password.makeNull() != null) {
            val password = updateProfile.password.makeNull() ?: ""
            formData.append("password", password)
        }
        if (updateProfile.business_name.makeNull() != null) {
            val business_name = updateProfile.business_name.makeNull() ?: ""
            formData.append("business_name", business_name)
        }
        if (updateProfile.business_description.makeNull() != null) {
            val businessDescription = updateProfile.business_description.makeNull() ?: ""
            formData.append("business_description", businessDescription)
        }
        if (updateProfile.vat_number.makeNull() != null) {
            val vatNumber = updateProfile.vat_number.makeNull() ?: ""
            formData.append("vat_number", vatNumber)
        }
        if (updateProfile.contact_person_name.makeNull() != null) {
            val contactPersonName = updateProfile.contact_person_name.makeNull() ?: ""
            formData.append("contact_person_name", contactPersonName)
        }
        if (updateProfile.contact_person_role.makeNull() != null) {
            val contactPersonRole = updateProfile.contact_person_role.makeNull() ?: ""
            formData.append("contact_person_role", contactPersonRole)
        }
        // Sent as a single value under the bracketed key category_ids[], whatever the value holds;
        // the brackets are part of the field name.
        if (updateProfile.category_ids.makeNull() != null) {
            val categoryIds = updateProfile.category_ids.makeNull() ?: ""
            formData.append("category_ids[]", categoryIds)
        }
        if (updateProfile.dial_code.makeNull() != null) {
            val dial_code = updateProfile.dial_code.makeNull() ?: ""
            formData.append("dial_code", dial_code)
        }
        // Dial code and phone number are checked separately, so either one can be sent without the
        // other.
        if (updateProfile.phone_number.makeNull() != null) {

            val phoneNumber = updateProfile.phone_number.makeNull() ?: ""
            formData.append("phone_number", phoneNumber)
        }
        if (updateProfile.website.makeNull() != null) {
            val website = updateProfile.website.makeNull() ?: ""
            formData.append("website", website)
        }
        if (updateProfile.address.makeNull()!=null) {
            val address = updateProfile.address.makeNull() ?: ""
            formData.append("address", address)

        }
        // The model's short names map to different wire keys: fb, insta and linked become
        // facebook, instagram and linkedin.
        if (updateProfile.fb.makeNull()!=null) {
            val fb = updateProfile.fb.makeNull() ?: ""
            formData.append("facebook", fb)
        }
        if (updateProfile.insta.makeNull()!=null) {

            val insta = updateProfile.insta.makeNull() ?: ""
            formData.append("instagram", insta)
        }
        if (updateProfile.linked.makeNull()!=null) {
            val linked = updateProfile.linked.makeNull() ?: ""
            formData.append("linkedin", linked)
        }
        if (updateProfile.food_hygiene_rating_id.makeNull()!=null) {
            val foodHygieneRatingId = updateProfile.food_hygiene_rating_id.makeNull() ?: ""
            formData.append("food_hygiene_rating_id", foodHygieneRatingId)
        }
        if (updateProfile.business_type_id.makeNull()!=null) {

            val businessTypeId = updateProfile.business_type_id.makeNull() ?: ""
            formData.append("business_type_id", businessTypeId)
        }
        if (updateProfile.country_id.makeNull()!=null) {
            val countryId = updateProfile.country_id.makeNull() ?: ""
            formData.append("country_id", countryId)
        }

        // Each entry adds three parts keyed by its day; for example, day "monday" yields
        // opening_hours[monday][is_open], opening_hours[monday][start_time] and
        // opening_hours[monday][end_time]. No makeNull check applies here, and an empty list adds
        // nothing.
        updateProfile.opening_hours.forEach {
            formData.append("opening_hours[${it.day}][is_open]", it.is_open)
            formData.append("opening_hours[${it.day}][start_time]", it.start_time)
            formData.append("opening_hours[${it.day}][end_time]", it.end_time)
        }
        // Key indices come from the list position, so the first document gives documents[0][title]
        // and documents[0][file]. The title is always sent, but the file part is skipped when
        // byteArray is null, so a title can appear without a file.
        updateProfile.docuemnt.forEachIndexed { index, docModel ->
            formData.append("documents[${index}][title]", docModel.title)
            val imageBytes = docModel.byteArray
            imageBytes?.let { image ->
                formData.append("documents[${index}][file]", image, Headers.build {
                    // Here mediaType must equal ".pdf" exactly, including case, so ".PDF" or
                    // "file.pdf" falls to the JPEG branch, unlike the endsWith checks below.
                    if (docModel.mediaType == ".pdf") {
                        append(HttpHeaders.ContentType, "application/pdf")
                        append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                    } else {
                        append(HttpHeaders.ContentType, "image/jpeg")
                        append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                    }
                })
            }
        }

        // Logo and banner are always labelled image/jpeg, with the fixed file names logo and
        // banner. The log line prints the array's type-and-hash string, not its bytes.
        updateProfile.logo?.let { image ->
            NetworkLogs("imageBytes2", image.toString())
            formData.append("logo", image, Headers.build {
                append(HttpHeaders.ContentType, "image/jpeg")
                append(HttpHeaders.ContentDisposition, "filename=\"logo\"")
            })
        }

        updateProfile.banner?.let { image ->
            NetworkLogs("imageBytes2", image.toString())
            formData.append("banner", image, Headers.build {
                append(HttpHeaders.ContentType, "image/jpeg")
                append(HttpHeaders.ContentDisposition, "filename=\"banner\"")
            })
        }
        // From here on, each upload picks PDF or JPEG by whether a type string ends with ".pdf".
        // For example, "menu.pdf" gives application/pdf and documents.pdf, while "menu.png" or an
        // empty string gives image/jpeg and documents.jpg. Every one of these files is named
        // documents.pdf or documents.jpg whatever its field.
        updateProfile.pricing_service_catalogue?.let { image ->

            formData.append("pricing_service_catalogue", image, Headers.build {
                if (updateProfile.priceType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }

            })
        }

        updateProfile.certificate_of_incorporation?.let { image ->

            formData.append("certificate_of_incorporation", image, Headers.build {
                if (updateProfile.certificateType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }

            })
        }
        // Each remaining upload reads its own type string (profeType, govType, foodType,
        // publicType, taradeType, halaType), and a null byte array skips that part entirely.
        updateProfile.proof_of_business_address?.let { image ->
            formData.append("proof_of_business_address", image, Headers.build {
                if (updateProfile.profeType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }

            })
        }
        updateProfile.government_photo_id?.let { image ->
            formData.append("government_photo_id", image, Headers.build {
                if (updateProfile.govType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }
            })
        }
        updateProfile.food_hygiene_certificate?.let { image ->

            formData.append("food_hygiene_certificate", image, Headers.build {
                if (updateProfile.foodType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }
            })
        }
        updateProfile.public_liability_insurance?.let { image ->
            formData.append("public_liability_insurance", image, Headers.build {
                if (updateProfile.publicType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }
            })
        }

        updateProfile.trade_license?.let { image ->

            formData.append("trade_license", image, Headers.build {
                if (updateProfile.taradeType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }
            })
        }
        updateProfile.halal_certification?.let { image ->
            formData.append("halal_certification", image, Headers.build {
                if (updateProfile.halaType.endsWith(".pdf")) {
                    append(HttpHeaders.ContentType, "application/pdf")
                    append(HttpHeaders.ContentDisposition, "filename=documents.pdf")
                } else {
                    append(HttpHeaders.ContentType, "image/jpeg")
                    append(HttpHeaders.ContentDisposition, "filename=documents.jpg")
                }
            })
        }
    }
}
