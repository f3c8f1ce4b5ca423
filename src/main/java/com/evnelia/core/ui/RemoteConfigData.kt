/*
 * A mutable holder of colour ints, each 0 until it is set, plus an optional ColorStateList for the
 * navbar text.
 */
package com.evnelia.core.ui

import android.content.res.ColorStateList

class RemoteConfigData {
    var activeColor = 0
    var textOpenStatusColor = 0
    var textPreOrderStatusColor = 0
    var textClosedStatusColor = 0
    var navbarTextColor = 0
    var navbarTextColorList: ColorStateList? = null
}
