/*
 * Timber wrapper: after init plants a debug tree, e logs throwables.
 */
package com.evnelia.utils

import timber.log.Timber

object Log {
    fun init() = Timber.plant(Timber.DebugTree())

    fun e(throwable: Throwable) = Timber.e(throwable)
}
