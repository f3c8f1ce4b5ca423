/*
 * Sets up process-wide services once, when the application process starts. It installs the
 * view-inflation interceptor first, then starts Koin with the app context and module list. After
 * that it initializes Cloudinary, turns on Crashlytics and Performance collection, configures
 * logging and Picasso, and registers Facebook and CleverTap.
 */
package com.evnelia

import android.app.Application
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.cloudinary.android.MediaManager
import com.facebook.FacebookSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.evnelia.core.ui.RemoteConfigInterceptor
import com.evnelia.di.koinModules
import com.evnelia.utils.Log
import com.squareup.picasso.Picasso
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber
import java.util.HashMap

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // ViewPump must be set up before any activity inflates views, so it runs first in
        // onCreate.
        RemoteConfigInterceptor.init()

        startKoin {
            androidContext(this@App.applicationContext)
            modules(koinModules)
        }

        val config: MutableMap<String, String> = HashMap()
        config["cloud_name"] = "your-cloud-name"
        MediaManager.init(this.applicationContext, config)

        FirebaseCrashlytics.getInstance().apply {
            isCrashlyticsCollectionEnabled = true
            // These custom keys attach build identification to later crash reports.
            setCustomKey("gitCommitHash", "1db8479e")
            setCustomKey("buildTime", "Fri Dec 30 21:16:06 ICT 2022")
        }

        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
        Log.init()
        Picasso.get().isLoggingEnabled = false
        Picasso.get().setIndicatorsEnabled(false)

        // A failing Facebook initialization is only logged through Timber, so CleverTap
        // registration below still runs.
        try {
            FacebookSdk.sdkInitialize(this.applicationContext)
        } catch (e: Exception) {
            Timber.e(e)
        }

        // enable CleverTap activity lifecycle callbacks
        ActivityLifecycleCallback.register(this)

    }
}
