/*
 * Keeps the event-reminder detail screen in step with an EventReminderDetailViewModel in both
 * directions. Nine LiveData properties of the view model are observed under local field ids 0 to
 * 8. A change sets one bit in mDirtyFlags, and executeBindings later reads only the dirty
 * properties and pushes them into the text field, the root title and the CellViews. The reverse
 * path runs through listeners made once in the constructor. Typing writes back to the content
 * LiveData, the switch forwards to onSwitchChanged, and each click listener carries a source id
 * that _internalCallbackOnClick maps to one view-model handler.
 */
package com.calrovia.android.health.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.ui.config.EventReminderDetailViewModel;

public class ScaleActivityPedometerEventReminderBindingImpl extends ScaleActivityPedometerEventReminderBinding implements com.calrovia.android.health.service.generated.callback.OnClickListener.Listener, com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id table; every
     * slot of the bindings array comes from the layout's own binding indexes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each click listener wraps a source id from 2 to 8 and calls back into
     * _internalCallbackOnClick; mCallback22 carries id 1 and goes to
     * _internalCallbackOnCheckedChanged instead.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback22;
    // Inverse Binding Event Handlers
    private InverseBindingListener etReminderContentandroidTextAttrChanged = new InverseBindingListener() {
        // Fires when the EditText's text changes, because executeBindings installs this listener
        // through setTextWatcher. It copies the current text into viewModel.content. If the view
        // model or its content LiveData is null, the typed text is dropped and nothing is written.
        // Writing the value makes the content observer set flag 0x10, so the next executeBindings
        // pushes that text back into the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.content.getValue()
            //         is viewModel.content.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etReminderContent);
            // viewModel.content != null
            boolean viewModelContentJavaLangObjectNull = false;
            // viewModel.content
            MutableLiveData<java.lang.String> viewModelContent = null;
            // viewModel
            EventReminderDetailViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Read from mViewModel at the moment of the change, so a view model set after
            // construction is still reached.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContent = viewModel.getContent();

                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, where text-change callbacks
                    // from the EditText are delivered.
                    viewModelContent.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public entry point: mapBindings walks root and fills a 10-slot array indexed by each view's
     * binding index, which the private constructor then unpacks.
     */
    public ScaleActivityPedometerEventReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ScaleActivityPedometerEventReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of LiveData local fields, ids 0 to 8 in onFieldChange. The array
        // slots are: 0 the root LinearLayout, 1 switch, 2 reminder time, 3 repeat time, 4
        // vibration mode, 5 and 6 the two tensity cells, 7 duration, 8 edit text, 9 add button.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (com.calrovia.android.health.service.widget.CellView) bindings[3]
            , (com.calrovia.android.health.service.widget.CellView) bindings[1]
            , (com.calrovia.android.health.service.widget.CellView) bindings[2]
            , (com.calrovia.android.health.service.widget.CellView) bindings[7]
            , (com.calrovia.android.health.service.widget.CellView) bindings[4]
            , (com.calrovia.android.health.service.widget.CellView) bindings[5]
            , (com.calrovia.android.health.service.widget.CellView) bindings[6]
            );
        // Tags are cleared once mapBindings has used them to place each view in the array.
        this.btAddEventReminder.setTag(null);
        this.etReminderContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reminderRepeatTime.setTag(null);
        this.reminderSwitch.setTag(null);
        this.reminderTime.setTag(null);
        this.reminderVibrationDuration.setTag(null);
        this.reminderVibrationMode.setTag(null);
        this.reminderVibrationTensity1.setTag(null);
        this.reminderVibrationTensity2.setTag(null);
        // Ties this binding to the root view so that the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 6);
        // Source ids must match the cases in _internalCallbackOnClick. They are 2 reminder time, 3
        // repeat time, 4 vibration mode, 5 tensity 1, 6 tensity 2, 7 duration and 8 the add
        // button.
        mCallback23 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 2);
        mCallback28 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 7);
        mCallback24 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 4);
        mCallback29 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 8);
        mCallback26 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 5);
        mCallback22 = new com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener(this, 1);
        // Schedules the first full bind; the views stay without values, listeners and titles until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x400, the bit that gates one-time setup in
     * executeBindings. Every property mask also contains 0x400, so this alone makes the next pass
     * reread all nine properties; for example, 0x400 & 0x601 is non-zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears mDirtyFlags, and again
     * whenever a field change or setViewModel sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id leaves the binding untouched and returns false,
     * so a caller setting variables by id can tell that this layout does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((EventReminderDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x200, which is part of every property mask, so the next pass rereads all nine
     * LiveData from the new model and moves their observers to it. Bit 0x400 is not set, so
     * listeners, hint and titles are not reapplied. Passing null is allowed: the views then
     * receive null values and the switch shows off.
     */
    @Override
    public void setViewModel(@Nullable EventReminderDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // notifyPropertyChanged informs observers of this binding's viewModel property;
        // requestRebind then schedules executeBindings to apply the swap.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches on the local field id given to updateLiveDataRegistration in executeBindings. Id
     * n sets dirty bit 1 << n, so id 4 (content) sets 0x10 and id 8 (enable) sets 0x100. A true
     * result asks the framework to rebind. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemindTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelVibrationTensity1((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelVibrationMode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelContent((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelVibrationDuration((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRemindRepeatTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelVibrationTensity2((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData observers report with BR._all, so only that id marks the property dirty; any other
     * fieldId is ignored and returns false. The handlers below follow the same rule with their own
     * bit.
     */
    private boolean onChangeViewModelRemindTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelRemindTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the title set on the root LinearLayout.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVibrationTensity1(androidx.lifecycle.LiveData<java.lang.String> ViewModelVibrationTensity1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVibrationMode(androidx.lifecycle.LiveData<java.lang.String> ViewModelVibrationMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 also rises after the inverse text listener writes typed text into content, which
     * sends the text back through setText on the next pass.
     */
    private boolean onChangeViewModelContent(MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVibrationDuration(androidx.lifecycle.LiveData<java.lang.String> ViewModelVibrationDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemindRepeatTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelRemindRepeatTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVibrationTensity2(androidx.lifecycle.LiveData<java.lang.String> ViewModelVibrationTensity2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The only Boolean property; bit 0x100 drives the switch state in executeBindings.
     */
    private boolean onChangeViewModelEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots mDirtyFlags and zeroes it under the lock, so a change arriving during this pass
     * sets fresh bits and schedules another pass instead of being lost. Each property block runs
     * when its mask hits its own bit, the view-model swap bit 0x200 or the full-invalidation bit
     * 0x400. For example, after only content changes, dirtyFlags is 0x10, so only the two 0x610
     * blocks run and only the edit text is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRemindTimeGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelVibrationTensity1Get = null;
        java.lang.String viewModelVibrationModeGet = null;
        java.lang.String viewModelContentGet = null;
        java.lang.String viewModelVibrationDurationGet = null;
        java.lang.String viewModelRemindRepeatTimeGet = null;
        java.lang.String viewModelVibrationTensity2Get = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnable = null;
        java.lang.Boolean viewModelEnableGet = null;
        MutableLiveData<java.lang.String> viewModelContent = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVibrationMode = null;
        MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVibrationTensity1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRemindRepeatTime = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVibrationDuration = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVibrationTensity2 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRemindTime = null;
        // Read once into a local, so every block in this pass works from the same view model
        // reference.
        EventReminderDetailViewModel viewModel = mViewModel;
        boolean viewModelEnableJavaLangObjectNull = false;

        if ((dirtyFlags & 0x601L) != 0) {



                if (viewModel != null) {
                    // read viewModel.remindTime
                    viewModelRemindTime = viewModel.getRemindTime();
                }
                // Registration runs even when the LiveData is null, which drops any observer left
                // on a previous view model's LiveData; a non-null LiveData is observed under local
                // id 0.
                updateLiveDataRegistration(0, viewModelRemindTime);


                // A null LiveData or an unset value leaves the string null, and that null is still
                // passed to the cell below.
                if (viewModelRemindTime != null) {
                    // read viewModel.remindTime.getValue()
                    viewModelRemindTimeGet = viewModelRemindTime.getValue();
                }
        }
        if ((dirtyFlags & 0x602L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Title is a MutableLiveData, but this binding only reads it; nothing here writes
                // back to it.
                updateLiveDataRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x604L) != 0) {



                if (viewModel != null) {
                    // read viewModel.vibrationTensity1
                    viewModelVibrationTensity1 = viewModel.getVibrationTensity1();
                }
                updateLiveDataRegistration(2, viewModelVibrationTensity1);


                if (viewModelVibrationTensity1 != null) {
                    // read viewModel.vibrationTensity1.getValue()
                    viewModelVibrationTensity1Get = viewModelVibrationTensity1.getValue();
                }
        }
        if ((dirtyFlags & 0x608L) != 0) {



                if (viewModel != null) {
                    // read viewModel.vibrationMode
                    viewModelVibrationMode = viewModel.getVibrationMode();
                }
                updateLiveDataRegistration(3, viewModelVibrationMode);


                if (viewModelVibrationMode != null) {
                    // read viewModel.vibrationMode.getValue()
                    viewModelVibrationModeGet = viewModelVibrationMode.getValue();
                }
        }
        if ((dirtyFlags & 0x610L) != 0) {



                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                }
                // Registering content under id 4 is what routes the inverse listener's own writes
                // back through onChangeViewModelContent.
                updateLiveDataRegistration(4, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    viewModelContentGet = viewModelContent.getValue();
                }
        }
        if ((dirtyFlags & 0x620L) != 0) {



                if (viewModel != null) {
                    // read viewModel.vibrationDuration
                    viewModelVibrationDuration = viewModel.getVibrationDuration();
                }
                updateLiveDataRegistration(5, viewModelVibrationDuration);


                if (viewModelVibrationDuration != null) {
                    // read viewModel.vibrationDuration.getValue()
                    viewModelVibrationDurationGet = viewModelVibrationDuration.getValue();
                }
        }
        if ((dirtyFlags & 0x640L) != 0) {



                if (viewModel != null) {
                    // read viewModel.remindRepeatTime
                    viewModelRemindRepeatTime = viewModel.getRemindRepeatTime();
                }
                updateLiveDataRegistration(6, viewModelRemindRepeatTime);


                if (viewModelRemindRepeatTime != null) {
                    // read viewModel.remindRepeatTime.getValue()
                    viewModelRemindRepeatTimeGet = viewModelRemindRepeatTime.getValue();
                }
        }
        if ((dirtyFlags & 0x680L) != 0) {



                if (viewModel != null) {
                    // read viewModel.vibrationTensity2
                    viewModelVibrationTensity2 = viewModel.getVibrationTensity2();
                }
                updateLiveDataRegistration(7, viewModelVibrationTensity2);


                if (viewModelVibrationTensity2 != null) {
                    // read viewModel.vibrationTensity2.getValue()
                    viewModelVibrationTensity2Get = viewModelVibrationTensity2.getValue();
                }
        }
        if ((dirtyFlags & 0x700L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enable
                    viewModelEnable = viewModel.getEnable();
                }
                // Registered under id 8, the last local field, which matches the field count of 9
                // passed to the superclass.
                updateLiveDataRegistration(8, viewModelEnable);


                // safeUnbox, applied just below, turns a null Boolean into false. A missing view
                // model, a missing enable LiveData or an unset value therefore all leave the
                // switch off.
                if (viewModelEnable != null) {
                    // read viewModel.enable.getValue()
                    viewModelEnableGet = viewModelEnable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enable.getValue())
                viewModelEnableJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableGet);
        }
        // One-time setup, reached only after invalidateAll sets 0x400. It installs the hint, the
        // fixed cell titles, the switch cell type, the text watcher and every listener. The
        // listeners read mViewModel when fired, so setViewModel needs no rewiring.
        if ((dirtyFlags & 0x400L) != 0) {

            this.btAddEventReminder.setOnClickListener(mCallback29);
            this.etReminderContent.setHint("请输入提醒内容");
            // Passes null for the before, on and after text callbacks and registers
            // etReminderContentandroidTextAttrChanged as the change listener that writes text back
            // to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etReminderContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etReminderContentandroidTextAttrChanged);
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setTitle(this.reminderRepeatTime, "每周重复时间");
            this.reminderRepeatTime.setOnClickListener(mCallback24);
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setTitle(this.reminderSwitch, "打开提醒");
            // The switch cell uses the checked-change listener with source id 1 rather than a
            // click listener.
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setOnCheckedChangeListener(this.reminderSwitch, mCallback22);
            // Only this cell is given a cell type here; the other cells receive a title and a
            // click listener only.
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setCellType(this.reminderSwitch, com.calrovia.android.health.service.model.config.item.builder.ItemType.Switch);
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setTitle(this.reminderTime, "提醒时间");
            this.reminderTime.setOnClickListener(mCallback23);
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setTitle(this.reminderVibrationDuration, "震动时长");
            this.reminderVibrationDuration.setOnClickListener(mCallback28);
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setTitle(this.reminderVibrationMode, "震动方式");
            this.reminderVibrationMode.setOnClickListener(mCallback25);
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setTitle(this.reminderVibrationTensity1, "震动等级1");
            this.reminderVibrationTensity1.setOnClickListener(mCallback26);
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setTitle(this.reminderVibrationTensity2, "震动等级2");
            this.reminderVibrationTensity2.setOnClickListener(mCallback27);
        }
        // Runs when content changes, the view model is swapped or everything is invalidated; a
        // null content value goes straight to setText.
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etReminderContent, viewModelContentGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // The title is applied to the root LinearLayout through ViewAdapter.setTitle, not to a
            // child view.
            com.calrovia.android.health.service.ui.ViewAdapter.setTitle(this.mboundView0, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setValue(this.reminderRepeatTime, viewModelRemindRepeatTimeGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // Receives the unboxed enable value computed above, which is false whenever the
            // Boolean was null.
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setOpenSwitch(this.reminderSwitch, viewModelEnableJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The reminder-time cell shows the remindTime string as read, including null.
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setValue(this.reminderTime, viewModelRemindTimeGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setValue(this.reminderVibrationDuration, viewModelVibrationDurationGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setValue(this.reminderVibrationMode, viewModelVibrationModeGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setValue(this.reminderVibrationTensity1, viewModelVibrationTensity1Get);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Same pattern as the other cells: refreshed on its own bit 0x80, on a view-model swap
            // or on full invalidation.
            com.calrovia.android.health.service.ui.config.CellViewBindingAdapter.setValue(this.reminderVibrationTensity2, viewModelVibrationTensity2Get);
        }
    }
    /**
     * There is a single checked-change source, so sourceId is not examined. The button and its new
     * checked state reach onSwitchChanged only when a view model is set; otherwise the toggle is
     * ignored.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel
        EventReminderDetailViewModel viewModel = mViewModel;


        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onSwitchChanged(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Maps each click source id to its view-model handler; ids without a case fall through and do
     * nothing. The view model is re-read inside each case, and a click while no view model is set
     * is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        EventReminderDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        switch(sourceId) {
            case 6: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onReminderVibrationTensity2Click(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Id 2 belongs to the reminder-time cell, whose handler is
                    // onReminderHourClick.
                    viewModel.onReminderHourClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onReminderVibrationDurationClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Id 3 belongs to the repeat-time cell.
                    viewModel.onReminderRepeatTimeClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onReminderVibrationModeClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Id 8 belongs only to btAddEventReminder, the single view that reaches
                    // onAddClick.
                    viewModel.onAddClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Id 5 belongs to the first tensity cell; id 6, handled earlier, belongs to
                    // the second.
                    viewModel.onReminderVibrationTensity1Click(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.remindTime
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.vibrationTensity1
        flag 3 (0x8L): viewModel.vibrationMode
        flag 4 (0x10L): viewModel.content
        flag 5 (0x20L): viewModel.vibrationDuration
        flag 6 (0x40L): viewModel.remindRepeatTime
        flag 7 (0x80L): viewModel.vibrationTensity2
        flag 8 (0x100L): viewModel.enable
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
