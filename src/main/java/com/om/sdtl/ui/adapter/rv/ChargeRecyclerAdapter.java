package com.om.sdtl.ui.adapter.rv;

/**
 * A RecyclerView adapter for the plans. ChargeActivity keeps a field of this type but shows its
 * plans through VipAdapter, so nothing of it is used.
 */
public class ChargeRecyclerAdapter {
}
