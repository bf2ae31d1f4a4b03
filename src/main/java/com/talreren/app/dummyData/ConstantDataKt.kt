/*
 * Builds fixed gender option lists and finds an option by its id. Each call creates a fresh list,
 * so the entry order decides which option last() returns.
 */
@file:JvmName("ConstantDataKt")

package com.talreren.app.dummyData

import com.talreren.app.common.bottomSheets.SingleOptionModel

fun allGender(): List<SingleOptionModel> {
    return arrayListOf(
        SingleOptionModel("male", "Male"),
        SingleOptionModel("female", "Female"),
        SingleOptionModel("others", "Kids"),
        SingleOptionModel("designerwear", "Designerwear"))
}

fun designerwearGender(): SingleOptionModel {
    // Depends on designerwear staying the final entry of allGender.
    return allGender().last()
}

fun String?.findCurrentGender(): SingleOptionModel?{
    if (this.isNullOrBlank()) return null
    allGender().forEach {
        // The id match is exact and case-sensitive: "female" finds the Female option, while
        // "Female" gives null.
        if (it.id == this@findCurrentGender) {
            return it
        }
    }
    return null
}

fun allGenderRegister(): List<SingleOptionModel> {
    return arrayListOf(
        SingleOptionModel("male", "Male"),
        SingleOptionModel("female", "Female"),
        SingleOptionModel("others", "Prefer Not to say"))
}
