/*
 * Listener for size, per-index position and start-end range changes, plus whole updates of an
 * Integer-to-Boolean map.
 */
package com.om.sdtl.callback;

import java.util.HashMap;

public interface SelectionListener {

    void onSizeChanged(int width, int height);

    void onPositionChanged(int index, int position);

    void onRangeChanged(int start, int end);

    void onMapUpdated(HashMap<Integer, Boolean> map);

}
