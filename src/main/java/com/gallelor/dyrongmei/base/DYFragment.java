/*
 * Base fragment that inflates getContentViewId. In onViewCreated it binds that view with
 * getBinding and then calls onBindView, so binding is non-null only from onViewCreated onward.
 */
package com.gallelor.dyrongmei.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * @describe:Fragment 基类
 */
public abstract class DYFragment<T extends ViewBinding> extends Fragment {

    //ViewBinding
    protected T binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework, which adds the
        // returned root itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定ViewBinding
        binding = getBinding(view);
        //绑定View
        onBindView();
    }

    protected abstract int getContentViewId();

    /**
     * Receives the already-inflated root, so implementations should bind to it rather than inflate
     * again.
     */
    protected abstract T getBinding(View view);

    protected abstract void onBindView();
}
