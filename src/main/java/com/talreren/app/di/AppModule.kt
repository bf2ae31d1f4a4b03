/*
 * Builds the app's Koin dependency graph. koinConfig combines the platform configuration from
 * nativeConfig with the shared modules. Each module registers either shared singletons with
 * singleOf or ViewModels with viewModelOf. In both cases Koin resolves every constructor parameter
 * from the other loaded definitions, so a type that no module supplies fails only when something
 * first requests it. The isInitialized extension lets callers check whether a global Koin instance
 * is already running before they touch it.
 */
package com.talreren.app.di

import com.talreren.app.FullAppViewModel
import com.talreren.app.authFlow.cmsPages.CMSViewModel
import com.talreren.app.authFlow.fag.FAQListViewModel
import com.talreren.app.authFlow.login.LoginVM
import com.talreren.app.authFlow.login.otpVerify.OTPVerifyRegisterViewModel
import com.talreren.app.authFlow.registerFlow.RegisterVM
import com.talreren.app.authFlow.resetPassword.ResetPasswordVM
import com.talreren.app.authFlow.resetUserName.ResetNameVM
import com.talreren.app.authFlow.staff.login.StaffLoginVM
import com.talreren.app.authFlow.staff.login.registerFlow.StaffRegisterVM
import com.talreren.app.common.bottomSheets.orderOptions.VendorRedeemCodeViewModel
import com.talreren.app.common.dialogue.redeemDialog.RedeemCodeViewModel
import com.talreren.app.di.data.UserRepository
import com.talreren.app.di.data.UserRepositoryImpl
import com.talreren.app.di.data.UserViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.cards.CardsScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.contactUs.ContactUsVM
import com.talreren.app.mainScreen.subScreens.accountScreens.editProfile.EditProfileViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership.MemberScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.myProfile.MyProfileScreenViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy.PrivacyPolicyVM
import com.talreren.app.mainScreen.subScreens.accountScreens.privacySecurity.PrivacySecurityVM
import com.talreren.app.mainScreen.subScreens.categoryDetail.CategoryDetailVM
import com.talreren.app.mainScreen.subScreens.categotry.CategoriesVM
import com.talreren.app.mainScreen.subScreens.chat.ChatListViewModel
import com.talreren.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.talreren.app.mainScreen.subScreens.companyDetails.CompanyDetailVM
import com.talreren.app.mainScreen.subScreens.home.HomeViewModel
import com.talreren.app.mainScreen.subScreens.map.mapBox.MapSearchViewModel
import com.talreren.app.mainScreen.subScreens.myRequests.MyOfferVM
import com.talreren.app.mainScreen.subScreens.myRequests.requestDetail.UserRequestDetailVM
import com.talreren.app.mainScreen.subScreens.notifications.NotificationViewModel
import com.talreren.app.mainScreen.subScreens.notifications.notificationDetails.NotificationDetailsViewModel
import com.talreren.app.mainScreen.subScreens.redeemedDetails.RedeemedDetailViewModel
import com.talreren.app.mainScreen.subScreens.requestService.option1.RequestServiceOptionOneVM
import com.talreren.app.mainScreen.subScreens.search.SearchViewModel
import com.talreren.app.mainScreen.subScreens.searchVendors.SearchVendorViewModel
import com.talreren.app.mainScreen.subScreens.viewAllOffers.AllOffersVM
import com.talreren.app.network.ApiService
import com.talreren.app.shared.notifications.platformModule
import com.talreren.app.staffMainScreen.subScreen.home.StaffHomeVM
import com.talreren.app.staffMainScreen.subScreen.offers.AllOffersViewModel
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.RedeemDetailVm
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.new_.NewRedeemDetailVm
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.StaffAccountScreenViewModel
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allOffers.VendorAllOffersViewModel
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allRedeemedOffers.AllRedeemOffersViewModel
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.changePassword.ChangePasswordVM
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.StaffListingVM
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.create.CreateStaffVM
import com.russhwolf.settings.Settings
import com.talreren.app.network.createHttpClient
import com.talreren.app.provideSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.KoinConfiguration
import org.koin.dsl.koinConfiguration
import org.koin.dsl.includes
import org.koin.dsl.module
import org.koin.mp.KoinPlatform

/**
 * koinConfiguration only describes the setup; nothing is created until the configuration is passed
 * to Koin's start call. Definitions are built lazily on first request, not when their module is
 * listed here.
 */
val koinConfig = koinConfiguration {
    // The platform configuration is included first, so definitions from each platform's actual
    // nativeConfig sit in the same graph that the shared modules resolve against.
    includes(nativeConfig())
    modules(appModule)
    modules(commonNetworkModule)
    modules(authModule)
    modules(authSellerModule)
    modules(createProductModels)
    modules(searchFlow)
    modules(listForMeFlow)
    modules(staffModels)
    modules(sellingFlow)
    modules(platformModule())
}
/**
 * viewModelOf gives each ViewModel store owner its own instance that is cleared with that owner.
 * singleOf keeps one instance for the lifetime of the Koin context.
 */
val appModule = module {
    viewModelOf(::FullAppViewModel)
    // One UserRepositoryImpl is created and also exposed under UserRepository, so asking for the
    // interface or the class returns the same shared object.
    singleOf(::UserRepositoryImpl) { bind<UserRepository>() }
    viewModelOf(::DashboardViewModel)
    viewModelOf(::NotificationViewModel)
    viewModelOf(::NotificationDetailsViewModel)
    viewModelOf(::ChatListViewModel)
    viewModelOf(::OTPVerifyRegisterViewModel)
    viewModelOf(::SingleChatListViewModel)
    viewModelOf(::FAQListViewModel)
    viewModelOf(::CMSViewModel)
    // Unlike its neighbours, UserViewModel is a singleton, so every injection point shares one
    // instance that outlives any single screen's ViewModel store.
    singleOf(::UserViewModel)
    viewModelOf(::CategoriesVM)
    viewModelOf(::CategoryDetailVM)
    viewModelOf(::CompanyDetailVM)
    viewModelOf(::MyOfferVM)
    viewModelOf(::ContactUsVM)
    viewModelOf(::EditProfileViewModel)
    viewModelOf(::UserRequestDetailVM)
    viewModelOf(::RequestServiceOptionOneVM)
    viewModelOf(::PrivacySecurityVM)
    viewModelOf(::LoginVM)
    viewModelOf(::AccountScreenViewModel)
    viewModelOf(::RegisterVM)
    viewModelOf(::MemberScreenViewModel)
    viewModelOf(::HomeViewModel)
    viewModelOf(::RedeemCodeViewModel)
    viewModelOf(::AllOffersVM)
    viewModelOf(::MyProfileScreenViewModel)
    viewModelOf(::StaffRegisterVM)
    viewModelOf(::ResetPasswordVM)
    viewModelOf(::ResetNameVM)
    viewModelOf(::CreateStaffVM)
    viewModelOf(::StaffListingVM)
    viewModelOf(::ChangePasswordVM)
    viewModelOf(::RedeemedDetailViewModel)
    viewModelOf(::PrivacyPolicyVM)
    viewModelOf(::CardsScreenViewModel)
}
val authModule = module {

}
val authSellerModule = module {

}
/**
 * These shared infrastructure objects are each built once, on their first request. Any constructor
 * parameters they have must themselves be defined in a loaded module, or resolution throws at that
 * point.
 */
val commonNetworkModule = module {
    single { createHttpClient() }
    singleOf(::ApiService)
    singleOf(::CommonLoading)
    singleOf(::SharedPreferenceManager)
}

val searchFlow = module {
    viewModelOf(::SearchViewModel)
    viewModelOf(::SearchVendorViewModel)
    viewModelOf(::MapSearchViewModel)
}

val createProductModels = module {}

val listForMeFlow = module {}

/**
 * Staff-side screens get fresh per-owner instances in the same way as appModule. Because every
 * module is loaded together, splitting definitions across modules affects only grouping, not
 * visibility.
 */
val staffModels = module {
    viewModelOf(::StaffHomeVM)
    viewModelOf(::RedeemDetailVm)
    viewModelOf(::NewRedeemDetailVm)
    viewModelOf(::StaffLoginVM)
    viewModelOf(::VendorRedeemCodeViewModel)
    viewModelOf(::AllRedeemOffersViewModel)
    viewModelOf(::VendorAllOffersViewModel)
    viewModelOf(::AllOffersViewModel)
    viewModelOf(::StaffAccountScreenViewModel)
}


val sellingFlow = module {
}

/**
 * The Android definitions: the Settings store behind SharedPreferenceManager, kept in the app's
 * SharedPreferences.
 */
val androidModules = module {
    single<Settings> { provideSettings(androidContext()) }
}

fun nativeConfig(): KoinConfiguration = koinConfiguration {
    modules(androidModules)
}

// Koin counts as started when the global instance can be fetched without throwing.
fun KoinApplication.Companion.isInitialized(): Boolean {
    // getKoin is called only to see whether it throws; the returned instance is discarded.
    return try {
        KoinPlatform.getKoin()
        true
    } catch (e: Exception) {
        // Any Exception, not just the not-started case, is reported as false, so callers cannot
        // tell an unstarted context from another failure.
        false
    }
}
