/*
 * Fragment with no code of its own besides a factory that attaches an empty argument Bundle.
 */
package com.quarotec.magnetictherapy.ui.run;

import android.os.Bundle;

import com.quarotec.magnetictherapy.base.BaseFragment;

public class RunFragment extends BaseFragment {

    public static RunFragment newInstance() {
        Bundle args = new Bundle();
        RunFragment fragment = new RunFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
