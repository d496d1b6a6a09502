/*
 * Sets up each data-binding screen in a fixed order in onCreate. The order is a pre-layout hook,
 * content inflation, view model lookup, binding, and then the subclass's data setup.
 */
package com.calrovia.android.health.service.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * A data-binding screen: inflates getContentView, creates the view model named by the type
 * argument and binds it under getViewModelVariableId.
 */
public abstract class BaseDataBindingActivity<VM extends BaseViewModel> extends AppCompatActivity {

    protected ViewDataBinding viewDataBinding;

    protected VM viewModel;

    protected abstract int getContentView();

    public abstract int getViewModelVariableId();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, for work that must happen before the layout is inflated.
        preInitView();
        viewDataBinding = DataBindingUtil.setContentView(this, getContentView());
        // Lets bound LiveData update the views while this screen is active.
        viewDataBinding.setLifecycleOwner(this);
        // Reads the view model class from the type argument. The concrete class must extend this
        // one directly with a concrete argument, or the cast fails.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(vmClass);
        viewDataBinding.setVariable(getViewModelVariableId(), viewModel);
        // Called on every onCreate; after a rotation the provider hands back the same view model,
        // so init sees it again.
        viewModel.init(this);
        initData(savedInstanceState);
    }

    protected void preInitView() {
    }

    protected void initData(Bundle savedInstanceState) {
    }
}
