/*
 * Checks that app start-up has configured its services, mostly by reading back what the stubs
 * kept. It then checks that the main activity opens on the home map, with the signed-out layout
 * shown, the signed-in one gone and an empty name.
 */
package com.evnelia

import android.view.View
import androidx.navigation.findNavController
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.cloudinary.android.MediaManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.squareup.picasso.Picasso
import org.junit.Assert.*
import org.junit.Test
import timber.log.Timber

class StartTest : AppTest() {
    @Test
    fun appSetsUpItsServicesThenMainActivityOpensSignedOut() {
        assertNotNull(MediaManager.get())
        val crashlytics = FirebaseCrashlytics.getInstance()
        // The Crashlytics and Performance stubs start with collection off, so true here and below
        // shows that the app turned it on.
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled)
        assertEquals("1db8479e", crashlytics.customKeys["gitCommitHash"])
        assertTrue(crashlytics.customKeys.containsKey("buildTime"))
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
        assertTrue(Timber.treeCount() > 0)
        assertFalse(Picasso.get().isLoggingEnabled)
        assertFalse(Picasso.get().areIndicatorsEnabled())
        assertTrue(ActivityLifecycleCallback.registered)

        val activity = launch()
        assertEquals(R.id.homeMapFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals(View.VISIBLE, activity.viewBinding.layoutLoggedOut.visibility)
        assertEquals(View.GONE, activity.viewBinding.mainLoggedIn.visibility)
        assertEquals("", activity.viewBinding.tvName.text.toString())
    }
}
