@file:JvmName("u3007oOOo8")

package com.chad.library.u30070u3007oO08.Oo0.O8

import com.chad.library.u30070u3007oO08.Oo0.oO8u3007

/**
 * Creates a new wrapper for the passed adapter each time; callers should keep the result to reuse
 * it.
 */
fun O88_2.Oo0(baseQuickAdapter: oO8u3007): u3007O88u3007u3007u3007 {
    return u3007O88u3007u3007u3007(baseQuickAdapter)
}
