package com.talreren.app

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
 */
class AppRobolectricRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment   // AndroidTestEnvironment, one per sandbox
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
