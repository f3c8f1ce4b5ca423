/*
 * Lists the app's language codes, each shown by its own name in its own language. When the user
 * picks one, the dialog stores the code in prefs, makes it the default Locale, and updates the
 * application resources' configuration so later string lookups use that language.
 */
package com.evnelia.ui.change_language

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import org.koin.android.ext.android.inject
import java.util.Locale

class DialogLanguage : DialogFragment() {

    private val prefs by inject<AppPrefs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val codes = resources.getStringArray(R.array.languages)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.change_language)
            .setItems(codes.map { Locale(it).getDisplayLanguage(Locale(it)) }.toTypedArray()) { _, which ->
                prefs.language = codes[which]
                // The default Locale affects formatting across the whole process, not just this
                // screen.
                val locale = Locale(codes[which])
                Locale.setDefault(locale)
                // The application context's resources are changed, not the dialog's own, so the
                // new language outlives this dialog.
                val resources = requireContext().applicationContext.resources
                resources.configuration.setLocale(locale)
                resources.updateConfiguration(resources.configuration, resources.displayMetrics)
            }
            .create()
    }
}
