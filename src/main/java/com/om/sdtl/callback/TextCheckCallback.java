/*
 * Single-method callback reporting a text check as an int flag, a keyword list and the checked
 * word.
 */
package com.om.sdtl.callback;

import java.util.List;

public interface TextCheckCallback {
    void checkText(int flag, List<String> keywords, String checkword);
}
