/*
 * Runs tests in Robolectric's sandbox and changes its environment and the SDKs' static state only
 * through reflection.
 */
package com.evnelia

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/** Installs the manifest's providers before App.onCreate; resets Koin, Cloudinary and CleverTap after each test. */
class AppTestRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment
        // This is set before super.beforeTest, which starts the application, so the providers
        // already exist when the application is created.
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        // The test method's class loader belongs to the sandbox, so these are the statics the test
        // actually used, not the runner's own copies.
        val loader = bootstrappedMethod.declaringClass.classLoader
        fun type(name: String) = Class.forName(name, true, loader)
        try {
            type("org.koin.core.context.GlobalContext").let { it.getMethod("stopKoin").invoke(it.getField("INSTANCE").get(null)) }
            type("com.cloudinary.android.MediaManager").getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
            type("com.clevertap.android.sdk.ActivityLifecycleCallback").getField("registered").setBoolean(null, false)
            type("com.clevertap.android.sdk.CleverTapAPI").getDeclaredField("instances").apply { isAccessible = true }.set(null, null)
            val meta = type("com.clevertap.android.sdk.CoreMetaData")
            meta.getMethod("setCurrentActivity", type("android.app.Activity")).invoke(null, null)
            meta.getMethod("setActivityCount", Int::class.javaPrimitiveType).invoke(null, 0)
        } finally {
            super.afterTest(method, bootstrappedMethod)
        }
    }
}
