/*
 * Small helpers for views and fragments: colour lookup, two visibility toggles, a short toast and
 * keyboard hiding.
 */
package com.evnelia.extentions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.fetchColor(colorRes: Int) = ContextCompat.getColor(this, colorRes)

/**
 * setVisible(false) uses GONE, which removes the view from layout, while setInvisible(true) uses
 * INVISIBLE, which keeps its space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun Fragment.showToast(resId: Int) = Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()

/**
 * requireContext and requireView throw when the fragment is detached or has no view, so these
 * helpers must be called only while the view exists.
 */
fun Fragment.hideKeyboard() {
    val manager = requireContext().getSystemService(InputMethodManager::class.java)
    manager.hideSoftInputFromWindow(requireView().windowToken, 0)
}
