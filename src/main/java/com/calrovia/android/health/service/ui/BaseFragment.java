/*
 * Base for data-binding fragments. onCreate injects the @Arg fields from the arguments,
 * onCreateView inflates getLayoutId into a binding, and onViewCreated calls initData. Subclasses
 * therefore find both their arguments and the binding ready in initData.
 */
package com.calrovia.android.health.service.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

/** A data-binding fragment; its @Arg fields are injected from the arguments in onCreate. */
public abstract class BaseFragment extends Fragment {

    private ViewDataBinding viewDataBinding;

    public abstract int getLayoutId();

    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is built, since initData reads the injected fields.
        FragmentArgs.inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Ties bound LiveData to the view's lifecycle, so updates stop when the view is destroyed
        // even if the fragment is kept.
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public ViewDataBinding getViewDataBinding() {
        return viewDataBinding;
    }

    public <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        // Scoped to the activity, so every fragment of one screen gets the same instance, for
        // example the shared ConnectSearchViewModel.
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }
}
