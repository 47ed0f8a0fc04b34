/*
 * Declares an empty Fragment subclass with no layout or behavior of its own.
 */
package com.teldanix.ui.betting;

import androidx.fragment.app.Fragment;

public class BetsRankingFragment extends Fragment {
}
