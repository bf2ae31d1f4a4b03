package com.talreren.app.mainScreen.bottomNavigation
