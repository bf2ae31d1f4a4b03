/*
 * The outcome of a permission request, and SHOW_RATIONAL marks a distinct third state.
 */
package com.talreren.app.shared

enum class PermissionStatus{
    GRANTED,DENIED,SHOW_RATIONAL
}
