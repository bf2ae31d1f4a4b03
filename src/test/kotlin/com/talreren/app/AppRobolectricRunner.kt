package com.talreren.app

import android.content.ContentResolver
import android.provider.Settings
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric 4.18 does not create the ContentProviders of the (merged) manifest before
 * Application.onCreate() (robolectric issue #8461) although a device does. Compose Multiplatform
 * resources get their Context from such a provider (AndroidContextProvider), androidx.startup
 * from another. AndroidTestEnvironment has the switch (setInstallContentProviders), just no
 * public way to flip it: do that here, before the application is set up for each test.
 * A phone also always has an ANDROID_ID (MainApplication.onCreate stores it as the device cart id);
 * Robolectric's Settings.Secure has none, so the phone gets one before the application starts.
 */
class AppRobolectricRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment   // AndroidTestEnvironment, one per sandbox
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        sandbox.bootstrappedClass<Any>(Settings.Secure::class.java)
            .getMethod("putString", sandbox.bootstrappedClass<Any>(ContentResolver::class.java), String::class.java, String::class.java)
            .invoke(null, null, Settings.Secure.ANDROID_ID, "5f2c9a1e7b3d4c60")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
