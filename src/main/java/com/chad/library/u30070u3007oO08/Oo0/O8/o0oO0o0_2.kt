@file:JvmName("o0oO0o0_2")

package com.chad.library.u30070u3007oO08.Oo0.O8

import com.chad.library.u30070u3007oO08.Oo0.oO8u3007

/**
 * Builds a new wrapper around the given adapter on every call; nothing is cached or shared.
 */
fun u3007o0008_2.Oo0(baseQuickAdapter: oO8u3007): ou30070o {
    return ou30070o(baseQuickAdapter)
}
