@file:JvmName("o0oO0o0_2")

package com.chad.library.u30070u3007oO08.Oo0.O8

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * Builds a new wrapper around the given adapter on every call; nothing is cached or shared.
 */
fun LoadMoreModule.Oo0(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
    return BaseLoadMoreModule(baseQuickAdapter)
}
