package com.calrovia.android.health.service.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

/** A screen's view model; init is called once the screen has bound it. */
public abstract class BaseViewModel extends ViewModel {

    /**
     * Takes the activity so a subclass can read its intent extras and start other screens from it.
     */
    public abstract void init(AppCompatActivity activity);
}
