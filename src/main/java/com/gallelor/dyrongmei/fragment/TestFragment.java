/*
 * Shows the fragment_test layout and nothing else. The layout is inflated with attachToRoot false
 * because the fragment manager attaches the returned view to the container itself.
 */
package com.gallelor.dyrongmei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gallelor.dyrongmei.R;

public class TestFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 填充布局
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

}
