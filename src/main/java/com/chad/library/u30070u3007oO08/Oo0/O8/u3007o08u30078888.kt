@file:JvmName("u3007o08u30078888")

package com.chad.library.u30070u3007oO08.Oo0.O8

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.module.BaseUpFetchModule

/**
 * Each call returns a fresh wrapper bound to this adapter; repeated calls never reuse an instance.
 */
fun UpFetchModule.Oo0(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
    return BaseUpFetchModule(baseQuickAdapter)
}
