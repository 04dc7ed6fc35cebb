/*
 * Base fragment whose no-op updateSlider is overridden to receive slider responses.
 */
package com.calsanix.garbhsanskar.fragment;

import androidx.fragment.app.Fragment;

import com.calsanix.garbhsanskar.model.SliderGetResponse;

public abstract class DummyFragment extends Fragment {

    public void updateSlider(SliderGetResponse response) {}
}
