/*
 * Reads the support screen's arguments from a Bundle. Absent keys give false and null.
 */
package com.evnelia.ui.support

import android.os.Bundle
import androidx.navigation.NavArgs
import com.evnelia.models.Branch

data class SupportFragmentArgs(
  val viaMenuDrawer: Boolean = false,
  val branch: Branch? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SupportFragmentArgs {
      // Setting the class loader first lets the Serializable Branch resolve with the app's
      // classes.
      bundle.setClassLoader(SupportFragmentArgs::class.java.classLoader)
      return SupportFragmentArgs(bundle.getBoolean("viaMenuDrawer"),
          bundle.getSerializable("branch") as Branch?)
    }
  }
}
