@file:JvmName("u3007oOOo8")

package com.chad.library.u30070u3007oO08.Oo0.O8

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.BaseDraggableModule

/**
 * Creates a new wrapper for the passed adapter each time; callers should keep the result to reuse
 * it.
 */
fun DraggableModule.Oo0(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
    return BaseDraggableModule(baseQuickAdapter)
}
