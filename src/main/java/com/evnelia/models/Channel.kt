/*
 * Platforms an integration targets. A CleverTap integration with channel ALL still starts on
 * Android.
 */
package com.evnelia.models

enum class Channel { ANDROID, IOS, WEB, ALL }
