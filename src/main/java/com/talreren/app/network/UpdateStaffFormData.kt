/*
 * Builds the multipart body for editing an existing staff member. Invoking it on a Ktor
 * FormBuilder appends staff_id first, then the same account fields, access token and optional
 * photo as the create form. All text fields are sent every time, so an empty string reaches the
 * server as an empty part.
 */
package com.talreren.app.network

import com.talreren.app.extensionFunctions.handleNull
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

class UpdateStaffFormData(
    private val staffId: String,
    private val name: String,
    private val username: String,
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
    private val apiService: ApiService,
    private val staffImage: ByteArray?
) : Function1<FormBuilder,Unit> {

    override fun invoke(formData: FormBuilder) {
        formData.append("staff_id", staffId)
        formData.append("name", name)
        formData.append("username", username)
        formData.append("email", email)
        formData.append("password", password)
        formData.append("confirm_password", confirmPassword)
        // The token comes from the preference manager at the moment invoke runs.
        formData.append("access_token", handleNull(apiService.sharedPreferenceManager.accessToken))

        if (staffImage != null) {
            val image=staffImage
            // Logs the array's type-and-hash string, not the image bytes.
            NetworkLogs("imageBytes2", image.toString())
            formData.append("staff_image", image, Headers.build {
                append(HttpHeaders.ContentType, "image/jpeg")
                append(HttpHeaders.ContentDisposition, "filename=\"Profile\"")
            })
        }
    }


}
