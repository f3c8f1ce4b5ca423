/*
 * Orders dotted version strings part by part as numbers and pads the shorter one with zeros. For
 * example, 7.8 < 7.10 because 8 < 10, and a non-numeric part counts as 0.
 */
package com.evnelia.models

class Version(private val version: String) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        val these = version.split(".").map { it.toIntOrNull() ?: 0 }
        val those = other.version.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(these.size, those.size)) {
            val diff = these.getOrElse(i) { 0 } - those.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
