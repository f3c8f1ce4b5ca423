/*
 * An image view that, once setPasswordToggle has been called, flips its selected state on each tap
 * and switches the given EditText between masked and plain text to match.
 */
package com.evnelia.core.ui

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView

class PasswordToggleView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setPasswordToggle(editText: EditText) {
        setOnClickListener {
            // The selected state starts false, so the first tap shows the text in plain form.
            isSelected = !isSelected
            editText.transformationMethod = if (isSelected) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
            // After the switch, the cursor is moved to the end of the text.
            editText.setSelection(editText.length())
        }
    }
}
