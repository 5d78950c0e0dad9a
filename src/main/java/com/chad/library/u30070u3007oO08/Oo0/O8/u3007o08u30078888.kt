@file:JvmName("u3007o08u30078888")

package com.chad.library.u30070u3007oO08.Oo0.O8

import com.chad.library.u30070u3007oO08.Oo0.oO8u3007

/**
 * Each call returns a fresh wrapper bound to this adapter; repeated calls never reuse an instance.
 */
fun O8u3007u3007O8OO.Oo0(baseQuickAdapter: oO8u3007): u3007u3007ooO80 {
    return u3007u3007ooO80(baseQuickAdapter)
}
