/*
 * Builds fixed in-memory lists of services, providers, memberships and images paired with drawable
 * resources, plus two long text constants. Every function creates and fills a new ArrayList on
 * each call, so callers can sort or change what they get without touching other callers' copies.
 * Names repeat across and within lists, so neither a name nor an image identifies an entry; only
 * its position does. Provider ratings are stored as strings rather than numbers.
 */
@file:JvmName("DummyDataKt")

package com.talreren.app.dummyData

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_profile_1
import rennodor.composeapp.generated.resources.dummy_profile_2
import rennodor.composeapp.generated.resources.dummy_request_1
import rennodor.composeapp.generated.resources.dummy_request_2
import rennodor.composeapp.generated.resources.dummy_request_3
import rennodor.composeapp.generated.resources.dummy_request_4
import rennodor.composeapp.generated.resources.dummy_service_option_1
import rennodor.composeapp.generated.resources.dummy_service_option_2
import rennodor.composeapp.generated.resources.p1
import rennodor.composeapp.generated.resources.p2
import rennodor.composeapp.generated.resources.p3
import rennodor.composeapp.generated.resources.s1
import rennodor.composeapp.generated.resources.s2
import rennodor.composeapp.generated.resources.s3
import rennodor.composeapp.generated.resources.s4
import rennodor.composeapp.generated.resources.s5
import rennodor.composeapp.generated.resources.s6
import rennodor.composeapp.generated.resources.s7
import rennodor.composeapp.generated.resources.s8
import rennodor.composeapp.generated.resources.s9
import rennodor.composeapp.generated.resources.s10
import rennodor.composeapp.generated.resources.s11

/**
 * Concatenating literals still yields a compile-time constant, so the full string is inlined
 * wherever it is used.
 */
const val profileInfoText = "Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. " +
        "Sed condimentum lacinia augue sed rhoncus. Vivamus vehicula urna consectetur ipsum hendrerit imperdiet. " +
        "Nulla maximus convallis justo eget scelerisque. Proin ultrices mi vel ultricies ultrices. Ut sed tincidunt lorem."

/**
 * Holds the same first three sentences as profileInfoText, ending with a trailing space.
 */
const val ratingDummy = "Duis nec interdum mauris, eget gravida dui. Pellentesque ornare erat nec posuere condimentum. " +
        "Sed condimentum lacinia augue sed rhoncus. "

/**
 * Eight entries all named "ABC Handyman" with alternating images: even positions use
 * dummy_profile_1 and odd positions use dummy_profile_2.
 */
fun getTopProviderList(): ArrayList<HomeServices> {
    val providerList = arrayListOf<HomeServices>()
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_1))
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_2))
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_1))
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_2))
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_1))
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_2))
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_1))
    providerList.add(HomeServices(name = "ABC Handyman", img = Res.drawable.dummy_profile_2))
    return providerList
}

/**
 * Six service options in a fixed display order, each name paired with a different image resource.
 */
fun getServiceOptionList(): ArrayList<HomeServices> {
    val providerList = arrayListOf<HomeServices>()
    providerList.add(HomeServices(name = "Tv Mounting", img = Res.drawable.dummy_request_1))
    providerList.add(HomeServices(name = "Wall Repair", img = Res.drawable.dummy_request_2))
    providerList.add(HomeServices(name = "Sealing & Caulking", img = Res.drawable.dummy_request_3))
    providerList.add(
        HomeServices(
            name = "Appliance Installation & Repairs",
            img = Res.drawable.dummy_service_option_1
        )
    )
    providerList.add(
        HomeServices(
            name = "Window & Blinds Repair",
            img = Res.drawable.dummy_request_4
        )
    )
    providerList.add(
        HomeServices(
            name = "Flooring & Tiling Help",
            img = Res.drawable.dummy_service_option_2
        )
    )
    return providerList
}

/**
 * Six entries that match the first six of getAllServices, name for name and image for image.
 */
fun getPopularServicesList(): ArrayList<HomeServices> {
    val providerList = arrayListOf<HomeServices>()
    providerList.add(HomeServices(name = "Home Repairs", img = Res.drawable.s1))
    providerList.add(HomeServices(name = "Plumbing", img = Res.drawable.s2))
    providerList.add(HomeServices(name = "Electrician", img = Res.drawable.s3))
    providerList.add(HomeServices(name = "Moving", img = Res.drawable.s4))
    providerList.add(HomeServices(name = "Handyman", img = Res.drawable.s5))
    providerList.add(HomeServices(name = "Painter", img = Res.drawable.s6))
    return providerList
}

/**
 * Names recur with different images, for example "Plumbing" with s2 and with s8. Painter with s6
 * and Handyman with s5 each appear twice, identically.
 */
fun getAllServices(): ArrayList<HomeServices> {
    val providerList = arrayListOf<HomeServices>()
    providerList.add(HomeServices(name = "Home Repairs", img = Res.drawable.s1))
    providerList.add(HomeServices(name = "Plumbing", img = Res.drawable.s2))
    providerList.add(HomeServices(name = "Electrician", img = Res.drawable.s3))
    providerList.add(HomeServices(name = "Moving", img = Res.drawable.s4))
    providerList.add(HomeServices(name = "Handyman", img = Res.drawable.s5))
    providerList.add(HomeServices(name = "Painter", img = Res.drawable.s6))
    providerList.add(HomeServices(name = "Home Repairs", img = Res.drawable.s7))
    providerList.add(HomeServices(name = "Plumbing", img = Res.drawable.s8))
    providerList.add(HomeServices(name = "Electrician", img = Res.drawable.s9))
    providerList.add(HomeServices(name = "Moving", img = Res.drawable.s10))
    providerList.add(HomeServices(name = "Handyman", img = Res.drawable.s11))
    providerList.add(HomeServices(name = "Painter", img = Res.drawable.s6))
    providerList.add(HomeServices(name = "Handyman", img = Res.drawable.s5))
    return providerList
}

/**
 * Three providers that differ only by image (p1, p2 or p3); each rating is the string "4.6".
 */
fun getProviderList(): ArrayList<Provider> {
    val providerList = arrayListOf<Provider>()
    // Parsed with safeParseRating, "4.6" gives 4.6f, while a value above 5 such as "7" would be
    // clamped to 5f.
    providerList.add(Provider(name = "ABC Handyman", img = Res.drawable.p1, rating = "4.6"))
    providerList.add(Provider(name = "ABC Handyman", img = Res.drawable.p2, rating = "4.6"))
    providerList.add(Provider(name = "ABC Handyman", img = Res.drawable.p3, rating = "4.6"))
    return providerList
}

/**
 * Two providers using the s11 and s10 images, both rated "4.6". They match the first two entries
 * of getPopularServiceList, except that here the first name has no line break.
 */
fun getPopularServiceProviderList(): ArrayList<Provider> {
    val providerList = arrayListOf<Provider>()
    providerList.add(
        Provider(
            name = "Door, Cabinet, & Furniture Repairs",
            img = Res.drawable.s11,
            rating = "4.6"
        )
    )
    providerList.add(
        Provider(
            name = "Furniture Assembly",
            img = Res.drawable.s10,
            rating = "4.6"
        )
    )
    return providerList
}

/**
 * Seven providers alternating between two names. Only the first name contains a line break, so
 * that entry shows on two lines wherever the text honours newlines. Its image, s11, appears
 * nowhere else in the list.
 */
fun getPopularServiceList(): ArrayList<Provider> {
    val providerList = arrayListOf<Provider>()
    providerList.add(
        Provider(
            name = "Door, Cabinet, & Furniture\nRepairs",
            img = Res.drawable.s11,
            rating = "4.6"
        )
    )
    providerList.add(
        Provider(
            name = "Furniture Assembly",
            img = Res.drawable.s10,
            rating = "4.6"
        )
    )
    providerList.add(
        Provider(
            name = "Door, Cabinet, & Furniture Repairs",
            img = Res.drawable.s9,
            rating = "4.6"
        )
    )
    providerList.add(
        Provider(
            name = "Furniture Assembly",
            img = Res.drawable.s10,
            rating = "4.6"
        )
    )
    providerList.add(
        Provider(
            name = "Door, Cabinet, & Furniture Repairs",
            img = Res.drawable.s9,
            rating = "4.6"
        )
    )
    providerList.add(
        Provider(
            name = "Furniture Assembly",
            img = Res.drawable.s10,
            rating = "4.6"
        )
    )
    providerList.add(
        Provider(
            name = "Door, Cabinet, & Furniture Repairs",
            img = Res.drawable.s9,
            rating = "4.6"
        )
    )
    return providerList
}

/**
 * Three moving-related entries using images s7, s8 and s9 in order; the same names and images
 * recur in getImagesUploaded.
 */
fun getMovingServicesList(): ArrayList<HomeServices> {
    val providerList = arrayListOf<HomeServices>()
    providerList.add(HomeServices(name = "Help Moving", img = Res.drawable.s7))
    providerList.add(HomeServices(name = "Cleaning", img = Res.drawable.s8))
    providerList.add(HomeServices(name = "General", img = Res.drawable.s9))
    return providerList
}

/**
 * Three entries reusing images s1, s2 and s3, which getPopularServicesList pairs with Home
 * Repairs, Plumbing and Electrician.
 */
fun getHomeImprovementServicesList(): ArrayList<HomeServices> {
    val providerList = arrayListOf<HomeServices>()
    // The ellipsis is part of the stored name, so this label appears shortened regardless of the
    // available width.
    providerList.add(HomeServices(name = "Sealing & Cau...", img = Res.drawable.s1))
    providerList.add(HomeServices(name = "Plumbing", img = Res.drawable.s2))
    providerList.add(HomeServices(name = "Electrician", img = Res.drawable.s3))
    return providerList
}

/**
 * Ids run from "1" to "3" in list order, so index 0 holds id "1". Names keep their mixed letter
 * case, so display text is not normalised here.
 */
fun getMembershipTypes(): ArrayList<Membership>{
    val membershipList = arrayListOf<Membership>()
    membershipList.add(Membership(id = "1", name = "SILVER"))
    membershipList.add(Membership(id = "2", name = "Gold"))
    membershipList.add(Membership(id = "3", name = "platinum"))
    return membershipList
}

/**
 * Four image entries; the first three mirror getMovingServicesList in both names and images.
 */
fun getImagesUploaded(): ArrayList<HomeServices>{
    val imagesList = arrayListOf<HomeServices>()
    imagesList.add(HomeServices(name = "Help Moving", img = Res.drawable.s7))
    imagesList.add(HomeServices(name = "Cleaning", img = Res.drawable.s8))
    imagesList.add(HomeServices(name = "General", img = Res.drawable.s9))
    // Repeats the previous entry exactly, so the list has four items but only three distinct ones.
    imagesList.add(HomeServices(name = "General", img = Res.drawable.s9))
    return imagesList
}
