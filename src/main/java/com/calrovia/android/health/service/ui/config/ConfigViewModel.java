/*
 * Base for list-style settings screens: it holds a title and a RecyclerView adapter as LiveData
 * for the layout to observe. Both stay empty until a subclass's init sets them.
 */
package com.calrovia.android.health.service.ui.config;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter;
import com.calrovia.android.health.service.ui.BaseViewModel;

/** A titled list screen; a subclass fills the adapter in init. */
public class ConfigViewModel extends BaseViewModel {
    protected final MutableLiveData<String> title = new MutableLiveData<>();
    protected final MutableLiveData<BaseDataBindingRvAdapter> adapter = new MutableLiveData<>();

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<BaseDataBindingRvAdapter> getAdapter() {
        return adapter;
    }

    /**
     * Does nothing here, so a plain ConfigViewModel shows an empty, untitled list.
     */
    @Override
    public void init(AppCompatActivity activity) {
    }
}
