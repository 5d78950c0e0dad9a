package com.om.sdtl.ui;

import androidx.fragment.app.Fragment;

/**
 * The base of the tab pages that build their own views.
 */
public class BaseFragment extends Fragment {
}
