/*
 * Supplies the multipart body for creating a staff account. Invoking an instance on a Ktor
 * FormBuilder appends name, username, email, both password fields and the access token, then the
 * photo when one is given. Implementing (FormBuilder) -> Unit lets it be passed where a form-data
 * builder block is expected.
 */
package com.talreren.app.network

import com.talreren.app.extensionFunctions.handleNull
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

class CreateStaffFormData(
    private val name: String,
    private val username: String,
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
    private val apiService: ApiService,
    private val staffImage: ByteArray?
) : Function1<FormBuilder,Unit> {


    override fun invoke(formData: FormBuilder) {

        formData.append("name", name)
        formData.append("username", username)
        formData.append("email", email)
        formData.append("password", password)
        formData.append("confirm_password", confirmPassword)
        // The token is read from the preference manager when invoke runs, not when the object is
        // built.
        formData.append("access_token", handleNull(apiService.sharedPreferenceManager.accessToken))

        if (staffImage != null) {
            val image=staffImage
            // Logs the array's type-and-hash string, not its bytes.
            NetworkLogs("imageBytes2", image.toString())
            formData.append("staff_image", image, Headers.build {
                append(HttpHeaders.ContentType, "image/jpeg")
                append(HttpHeaders.ContentDisposition, "filename=\"Profile\"")
            })
        }
    }


}
