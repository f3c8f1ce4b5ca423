package com.evnelia

import android.view.View
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun launcherOpensMainActivitySignedOut() {
        val activity = launch()
        assertEquals(R.id.homeMapFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals(View.VISIBLE, activity.viewBinding.layoutLoggedOut.visibility)
        assertEquals(View.GONE, activity.viewBinding.mainLoggedIn.visibility)
        assertEquals("", activity.viewBinding.tvName.text.toString())
    }
}
