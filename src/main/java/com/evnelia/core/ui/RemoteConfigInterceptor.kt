/*
 * Restyles views as they are inflated. App installs one instance into ViewPump, and intercept lets
 * inflation finish before tinting text inputs and compound buttons with the active color and
 * giving other TextViews the shared font. The companion holds process-wide state, config and font,
 * and getConfigData fills color values from resources into both that config and the view model's
 * config. The private helpers parse hex strings and give up quietly on blank or malformed input.
 */
package com.evnelia.core.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.evnelia.R
import com.evnelia.extentions.fetchColor
import com.evnelia.ui.main.MainViewModel
import com.evnelia.utils.Log
import com.evnelia.utils.Util
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor
import io.github.inflationx.viewpump.ViewPump

class RemoteConfigInterceptor : Interceptor {

    companion object {
        const val activeColor = "#e6e21c"
        private const val backgroundCategoryColor = "#272727"
        private const val textCategoryColor = "#e6e21c"
        private const val textNavbarColor = "#272727"

        /**
         * Shared by every instance and activity; getConfigData overwrites its activeColor.
         */
        val config = RemoteConfigData()
        /**
         * Null until a caller assigns it; while null, intercept leaves TextView typefaces as
         * inflated.
         */
        var font: Typeface? = null

        fun init() {
            ViewPump.init(
                ViewPump.builder()
                    .addInterceptor(RemoteConfigInterceptor()).build()
            )
        }

        fun getConfigData(act: Activity, vm: MainViewModel) {
            vm.config.apply {
                textOpenStatusColor = act.fetchColor(R.color.open_restaurant)
                textPreOrderStatusColor = act.fetchColor(R.color.pre_order_restaurant)
                textClosedStatusColor = act.fetchColor(R.color.closed_restaurant)
                navbarTextColor = act.fetchColor(R.color.toolbar_text_color)
                // The primary color goes into the shared config first and is then copied to the
                // view model, so both hold the same value.
                RemoteConfigInterceptor.config.activeColor = act.fetchColor(R.color.colorPrimary)
                vm.config.activeColor = RemoteConfigInterceptor.config.activeColor
                // Built from navbarTextColor, so it has to follow that assignment above.
                navbarTextColorList = ColorStateList.valueOf(vm.config.navbarTextColor)
            }
        }
    }

    private val textButtonColor = activeColor
    private val backgroundButtonColor = backgroundCategoryColor
    private val priceColor = activeColor

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        // If inflation produced no view, the result is passed on untouched.
        val view = result.view ?: return result

        // text inputs and compound buttons get the active color; other text views only get the custom font
        if (view is TextInputLayout || view is TextInputEditText) {
            setColor(view, activeColor)
            return result
        } else if (view is CompoundButton) {
            setTintList(view, activeColor)
        } else if (view is TextView) {
            font?.let { view.typeface = it }
        }
        return result
    }

    private fun setRadius(view: View, radius: String) {
        if (radius.isBlank()) return

        try {
            // A non-numeric radius throws here and is swallowed by the catch below, leaving the
            // view unchanged.
            val dimension = Integer.parseInt(radius) // radius to dp

            when (view) {
                is RoundedImageView -> {
                    view.cornerRadius = Util.toDp(view.context, dimension)
                }
                is CardView -> {
                    view.radius = Util.toDp(view.context, dimension)
                }
                else -> {
                    return
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    private fun setColor(view: View, colorHex: String) {
        if (colorHex.isBlank()) return

        try {
            val color = Color.parseColor(colorHex)
            val colorStateList = ColorStateList.valueOf(color)

            // From API 29 an edit text gets its cursor, selection handles and text tinted and
            // stops here. Below that level it falls through to the generic TextView step, which
            // sets the text color and compound drawable tints.
            if (view is TextInputEditText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.textCursorDrawable?.setTint(color)
                view.textSelectHandle?.setTint(color)
                view.textSelectHandleLeft?.setTint(color)
                view.textSelectHandleRight?.setTint(color)
                view.setTextColor(color)
                return
            }

            when (view) {
                is TextInputLayout -> {
                    view.boxStrokeColor = color
                    view.setHintTextColor(colorStateList)
                    return
                }
                is TabLayout -> {
                    // This compares exact strings. Passing "#e6e21c" (activeColor) tints the
                    // selected-tab indicator, while any other hex, such as "#272727", sets the
                    // normal and selected tab text to the same color.
                    if (colorHex == activeColor)
                        view.setSelectedTabIndicatorColor(color)
                    else {
                        view.setTabTextColors(color, color)
                    }
                    return
                }
                is CardView -> {
                    view.backgroundTintList = colorStateList
                    return
                }
                is AutoCompleteTextView -> {
                    TextViewCompat.setCompoundDrawableTintList(view, colorStateList)
                    // Alpha 150 out of 255 gives a hint at about 59% opacity. There is no return
                    // here, so the generic TextView step below also applies.
                    val hintColorStateList = colorStateList.withAlpha(150)
                    view.setHintTextColor(hintColorStateList.defaultColor)
                }
            }

            // the remaining checks are not exclusive, a view may match several of them
            (view as? ImageView)?.imageTintList = colorStateList
            (view as? TextView)?.let {
                it.setTextColor(color)
                TextViewCompat.setCompoundDrawableTintList(it, colorStateList)
            }
            (view as? CircularProgressIndicator)?.setIndicatorColor(colorStateList.defaultColor)
            (view as? ProgressBar)?.indeterminateTintList = colorStateList
            (view as? ViewGroup)?.setBackgroundColor(color) // by default we will apply colors to ViewGroup

        } catch (e: Exception) {
            // The hex is parsed before any view is touched, so a malformed color leaves the view
            // completely unstyled.
            return
        }
    }

    private fun setTintList(view: View?, colorHex: String) {
        if (colorHex.isBlank()) return

        try {
            // states
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))

            // Colors pair with the states above by index: checked gets the parsed color and
            // unchecked gets the grey resource. If the view or its context is null, unchecked
            // falls back to the same parsed color.
            val colors = intArrayOf(
                Color.parseColor(colorHex),
                view?.context?.fetchColor(R.color.grey) ?: Color.parseColor(colorHex)
            )

            // color states
            val colorStates = ColorStateList(states, colors)

            // A Switch gets the checked/unchecked list on its thumb and track, while a CheckBox
            // gets one color for every state.
            if (view is Switch) {
                view.thumbDrawable?.setTintList(colorStates)
                view.trackDrawable?.setTintList(colorStates)
            }
            if (view is CheckBox) {
                view.buttonTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
            }
        }  catch (e: Exception) {
            // Unlike setColor, failures here are logged rather than dropped silently.
            Log.e(e)
        }
    }

    private fun setBackgroundColor(view: View?, colorHex: String) {
        if (colorHex.isBlank()) return

        try {
            when (view) {
                is Button -> {
                    view.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
                }
                else -> {
                    view?.setBackgroundColor(Color.parseColor(colorHex))
                }
            }

        }  catch (e: Exception) {
            Log.e(e)
        }
    }
}
