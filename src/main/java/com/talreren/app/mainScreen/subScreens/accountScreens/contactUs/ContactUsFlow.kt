package com.talreren.app.mainScreen.subScreens.accountScreens.contactUs

// Steps shown in the how-to-use Indulge pass guide.
private val howToUseRennoDorList = listOf(
    DummyHowToUseRennoDor(
        1,
        "Browse Offers",
        "Explore offers by category or search for specific vendors and deals."
    ),
    DummyHowToUseRennoDor(
        2,
        "Generate Code",
        "When ready to use an offer, tap 'Redeem' and generate your unique code."
    ),
    DummyHowToUseRennoDor(
        3,
        "Show at Vendor",
        "Present your code to the vendor before paying. They'll apply your discount."
    ),
    DummyHowToUseRennoDor(
        4,
        "Mark as Redeemed",
        "Once used, mark the offer as redeemed to track your savings."
    )
)
