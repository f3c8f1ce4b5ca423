/*
 * Holds one published app version, whether installing it is forced, and its store link.
 */
package com.evnelia.models

data class ApplicationVersion(
    val versionId: String,
    val forceUpdate: Boolean,
    val applicationUpdateUrl: String?
)
