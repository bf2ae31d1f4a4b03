/*
 * Declares an empty class with no properties, constructor parameters or behavior.
 */
package com.talreren.app.models.redeemed

class VendorRedeemList
