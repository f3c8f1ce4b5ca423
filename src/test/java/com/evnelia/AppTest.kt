/*
 * Base class for app tests. Each test gets a new backend at the app's base URL, helpers that set
 * the company's integrations in both the app and the backend, and ways to launch MainActivity and
 * drive the main looper. Tests first set up state through prefs and the backend, then launch, then
 * poll with waitFor for work that runs off the main thread.
 */
package com.evnelia

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Channel
import com.evnelia.models.Company
import com.evnelia.models.CompanyIntegration
import com.evnelia.models.CompanyIntegrationParam
import com.evnelia.models.CompanyLocale
import com.evnelia.models.Customer
import com.evnelia.models.IntegrationType
import com.evnelia.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Each test starts the backend stand-in, then the app from its launcher as Android would. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    val app = RuntimeEnvironment.getApplication()
    lateinit var backend: Backend
    /**
     * A getter rather than a stored value, because Koin is stopped after each test and every
     * access must reach the current container.
     */
    val prefs get() = GlobalContext.get().get<AppPrefs>()
    val customer = Customer(7, "Ann", "Lee", "ann@example.com", "07700900123", true, true, "2024-01-02 03:04:05")
    /**
     * An active Android CleverTap integration with both an account id and a token, which the app
     * needs before it starts CleverTap.
     */
    val cleverTap = integration("CLEVERTAP", "clever_tap_account_id" to "ACC", "clever_tap_token" to "TOKEN")

    @Before
    fun startBackend() {
        backend = Backend(app.getString(R.string.base_url))
    }

    @After
    fun stopBackend() = backend.stop()

    fun integration(vendor: String, vararg params: Pair<String, String>, channel: Channel = Channel.ANDROID, active: Boolean = true) =
        CompanyIntegration(active, IntegrationType.MARKETING_ANALYTICS_PLATFORM, vendor, channel,
            params.map { CompanyIntegrationParam(it.first, it.second) })

    /** Stores the company in the app and on the backend, which the app loads it from again. */
    fun useCompany(vararg integrations: CompanyIntegration) {
        backend.company = Company(3, CompanyLocale("GB"), integrations.toList())
        prefs.company = backend.company
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until the backend or an SDK's thread has answered. */
    fun waitFor(condition: () -> Boolean) {
        // Allows at most 200 rounds of 20 ms sleeps, about four seconds, before the final check
        // fails with "timed out".
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /**
     * setup() takes the activity to the resumed state, and idle() then runs whatever the launch
     * posted.
     */
    fun controller() = Robolectric.buildActivity(MainActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().also { idle() }

    fun launch(): MainActivity = controller().get()

    /** Draws frames, as the device does, so that the drawer's animation ends. */
    fun MainActivity.settle() {
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // 30 frames at 20 ms each move the looper clock forward 600 ms.
        repeat(30) {
            window.decorView.draw(canvas)
            advance(20)
        }
    }

    /**
     * Throws if the nav host has no primary navigation fragment.
     */
    val MainActivity.current: Fragment
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** What CleverTap queued for its upload (table events or profileEvents). */
    fun cleverTapQueue(table: String) = runCatching {
        // Yields an empty string until CleverTap has created the database or table, which lets
        // waitFor keep polling.
        SQLiteDatabase.openDatabase(app.getDatabasePath("clevertap_ACC").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM $table", null).use { c -> buildString { while (c.moveToNext()) append(c.getString(0)) } }
        }
    }.getOrDefault("")
}
