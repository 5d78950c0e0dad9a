package com.om.sdtl.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Something that can hand out a Context, and its resources.
 */
public interface ContextProvider {
    Context getContext();

    default Resources getResources() {
        return getContext().getResources();
    }
}
