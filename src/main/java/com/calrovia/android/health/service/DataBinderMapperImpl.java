/*
 * Maps this package's layouts to their ViewDataBinding classes for the androidx data binding
 * library. It turns each R.layout value into a small local index and checks the root view's tag
 * before building the matching binding. INTERNAL_LAYOUT_ID_LOOKUP turns a layout id into an index
 * from 1 to 29, and getDataBinder switches on that index, while getLayoutId goes the other way,
 * from a tag string back to a layout id. Two nested holder classes keep the tag table and the
 * table of bindable property names, and each is filled only when first read. The tag strings,
 * indices and switch cases must stay in step, because a layout missing from one of them yields
 * null or 0 instead of a binding.
 */
package com.calrovia.android.health.service;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.databinding.ScaleActivityCustomMessageReminderBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityDeviceConnectSearchBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityDeviceSettingsBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityDeviceStatusListBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityDialPeaceSettingBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityEncourageSettingBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityNightModeSettingBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityNoDisturbModeSettingBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityPedometerEventReminderBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityPedometerEventReminderListBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityPedometerHeartRateAlertSettingBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivityPedometerMessageReminderBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleActivitySimpleLinearRecyclerviewBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceBluetoothDisableBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceFailBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceInputCodeBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceMultiBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDevicePairingBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceSearchBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceSingleBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleFragmentDeviceSuccessBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleItemCellBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleItemDeviceStatusListBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleItemPedometerDialPeaceBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleItemPedometerEventReminderListBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleItemScreenContentBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleItemSimpleTextChoiceBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleItemSwitchBindingImpl;
import com.calrovia.android.health.service.databinding.ScaleListviewFindDeviceResultItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method is an override of DataBinderMapper. The class holds no instance state, only static
 * tables, so any number of instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run without gaps from 1 to 29, one per layout. Starting at 1 matters because
   * getDataBinder reads 0, which SparseIntArray.get returns for an absent key, as a layout not
   * handled here. A new layout needs an unused index, a put in the static block, a switch case and
   * a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_SCALEACTIVITYCUSTOMMESSAGEREMINDER = 1;

  private static final int LAYOUT_SCALEACTIVITYDEVICECONNECTSEARCH = 2;

  private static final int LAYOUT_SCALEACTIVITYDEVICESETTINGS = 3;

  private static final int LAYOUT_SCALEACTIVITYDEVICESTATUSLIST = 4;

  private static final int LAYOUT_SCALEACTIVITYDIALPEACESETTING = 5;

  private static final int LAYOUT_SCALEACTIVITYENCOURAGESETTING = 6;

  private static final int LAYOUT_SCALEACTIVITYNIGHTMODESETTING = 7;

  private static final int LAYOUT_SCALEACTIVITYNODISTURBMODESETTING = 8;

  private static final int LAYOUT_SCALEACTIVITYPEDOMETEREVENTREMINDER = 9;

  private static final int LAYOUT_SCALEACTIVITYPEDOMETEREVENTREMINDERLIST = 10;

  private static final int LAYOUT_SCALEACTIVITYPEDOMETERHEARTRATEALERTSETTING = 11;

  private static final int LAYOUT_SCALEACTIVITYPEDOMETERMESSAGEREMINDER = 12;

  private static final int LAYOUT_SCALEACTIVITYSIMPLELINEARRECYCLERVIEW = 13;

  private static final int LAYOUT_SCALEFRAGMENTDEVICEBLUETOOTHDISABLE = 14;

  private static final int LAYOUT_SCALEFRAGMENTDEVICEFAIL = 15;

  private static final int LAYOUT_SCALEFRAGMENTDEVICEINPUTCODE = 16;

  private static final int LAYOUT_SCALEFRAGMENTDEVICEMULTI = 17;

  private static final int LAYOUT_SCALEFRAGMENTDEVICEPAIRING = 18;

  private static final int LAYOUT_SCALEFRAGMENTDEVICESEARCH = 19;

  private static final int LAYOUT_SCALEFRAGMENTDEVICESINGLE = 20;

  private static final int LAYOUT_SCALEFRAGMENTDEVICESUCCESS = 21;

  private static final int LAYOUT_SCALEITEMCELL = 22;

  private static final int LAYOUT_SCALEITEMDEVICESTATUSLIST = 23;

  private static final int LAYOUT_SCALEITEMPEDOMETERDIALPEACE = 24;

  private static final int LAYOUT_SCALEITEMPEDOMETEREVENTREMINDERLIST = 25;

  private static final int LAYOUT_SCALEITEMSCREENCONTENT = 26;

  private static final int LAYOUT_SCALEITEMSIMPLETEXTCHOICE = 27;

  private static final int LAYOUT_SCALEITEMSWITCH = 28;

  /**
   * The highest index, 29, equals the entry count passed to the SparseIntArray and HashMap
   * constructors.
   */
  private static final int LAYOUT_SCALELISTVIEWFINDDEVICERESULTITEM = 29;

  /**
   * Keyed by the R.layout value, holding the local index. The 29 given to the constructor is only
   * an initial capacity, so adding layouts does not overflow it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Runs once at class initialization, before any getDataBinder call can read the table. Each
    // put pairs a layout with the constant of the same name, and a repeated layout key would
    // overwrite the earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_custom_message_reminder, LAYOUT_SCALEACTIVITYCUSTOMMESSAGEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_device_connect_search, LAYOUT_SCALEACTIVITYDEVICECONNECTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_device_settings, LAYOUT_SCALEACTIVITYDEVICESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_device_status_list, LAYOUT_SCALEACTIVITYDEVICESTATUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_dial_peace_setting, LAYOUT_SCALEACTIVITYDIALPEACESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_encourage_setting, LAYOUT_SCALEACTIVITYENCOURAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_night_mode_setting, LAYOUT_SCALEACTIVITYNIGHTMODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_no_disturb_mode_setting, LAYOUT_SCALEACTIVITYNODISTURBMODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_pedometer_event_reminder, LAYOUT_SCALEACTIVITYPEDOMETEREVENTREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_pedometer_event_reminder_list, LAYOUT_SCALEACTIVITYPEDOMETEREVENTREMINDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_pedometer_heart_rate_alert_setting, LAYOUT_SCALEACTIVITYPEDOMETERHEARTRATEALERTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_pedometer_message_reminder, LAYOUT_SCALEACTIVITYPEDOMETERMESSAGEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_activity_simple_linear_recyclerview, LAYOUT_SCALEACTIVITYSIMPLELINEARRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_bluetooth_disable, LAYOUT_SCALEFRAGMENTDEVICEBLUETOOTHDISABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_fail, LAYOUT_SCALEFRAGMENTDEVICEFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_input_code, LAYOUT_SCALEFRAGMENTDEVICEINPUTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_multi, LAYOUT_SCALEFRAGMENTDEVICEMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_pairing, LAYOUT_SCALEFRAGMENTDEVICEPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_search, LAYOUT_SCALEFRAGMENTDEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_single, LAYOUT_SCALEFRAGMENTDEVICESINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_fragment_device_success, LAYOUT_SCALEFRAGMENTDEVICESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_item_cell, LAYOUT_SCALEITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_item_device_status_list, LAYOUT_SCALEITEMDEVICESTATUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_item_pedometer_dial_peace, LAYOUT_SCALEITEMPEDOMETERDIALPEACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_item_pedometer_event_reminder_list, LAYOUT_SCALEITEMPEDOMETEREVENTREMINDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_item_screen_content, LAYOUT_SCALEITEMSCREENCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_item_simple_text_choice, LAYOUT_SCALEITEMSIMPLETEXTCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_item_switch, LAYOUT_SCALEITEMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scale_listview_find_device_result_item, LAYOUT_SCALELISTVIEWFINDDEVICERESULTITEM);
  }

  /**
   * Each call returns a fresh one-element list holding the base adapters mapper from
   * androidx.databinding.library, the only dependency declared here. Because the list is new each
   * time, a caller may change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates a bindable property index into its name through InnerBrLookup. For example, 5 gives
   * "item" and 11 gives "viewModel", while any index outside 0 to 11 gives null because
   * SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for one inflated root view: the layout id picks the case, and the view's
   * tag must equal that layout's tag string. For example, R.layout.scale_item_switch maps to index
   * 28, and a view tagged "layout/scale_item_switch_0" yields a new ScaleItemSwitchBindingImpl
   * from component and view. Any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads back as 0 from the SparseIntArray, which fails the check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so views of other layouts need not
      // carry one.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error rather than a miss, so it throws
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal with the tag as argument, so a non-String tag
      // fails the match and reaches the throw. Every case either returns a new binding or throws,
      // so no case falls into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_SCALEACTIVITYCUSTOMMESSAGEREMINDER: {
          if ("layout/scale_activity_custom_message_reminder_0".equals(tag)) {
            return new ScaleActivityCustomMessageReminderBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the tag received, which may belong to
          // another layout or not be a String at all.
          throw new IllegalArgumentException("The tag for scale_activity_custom_message_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYDEVICECONNECTSEARCH: {
          if ("layout/scale_activity_device_connect_search_0".equals(tag)) {
            return new ScaleActivityDeviceConnectSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_device_connect_search is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYDEVICESETTINGS: {
          if ("layout/scale_activity_device_settings_0".equals(tag)) {
            return new ScaleActivityDeviceSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_device_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYDEVICESTATUSLIST: {
          if ("layout/scale_activity_device_status_list_0".equals(tag)) {
            return new ScaleActivityDeviceStatusListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_device_status_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYDIALPEACESETTING: {
          if ("layout/scale_activity_dial_peace_setting_0".equals(tag)) {
            return new ScaleActivityDialPeaceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_dial_peace_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYENCOURAGESETTING: {
          if ("layout/scale_activity_encourage_setting_0".equals(tag)) {
            return new ScaleActivityEncourageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_encourage_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYNIGHTMODESETTING: {
          if ("layout/scale_activity_night_mode_setting_0".equals(tag)) {
            return new ScaleActivityNightModeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_night_mode_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYNODISTURBMODESETTING: {
          if ("layout/scale_activity_no_disturb_mode_setting_0".equals(tag)) {
            return new ScaleActivityNoDisturbModeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_no_disturb_mode_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYPEDOMETEREVENTREMINDER: {
          if ("layout/scale_activity_pedometer_event_reminder_0".equals(tag)) {
            return new ScaleActivityPedometerEventReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_pedometer_event_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYPEDOMETEREVENTREMINDERLIST: {
          if ("layout/scale_activity_pedometer_event_reminder_list_0".equals(tag)) {
            return new ScaleActivityPedometerEventReminderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_pedometer_event_reminder_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYPEDOMETERHEARTRATEALERTSETTING: {
          if ("layout/scale_activity_pedometer_heart_rate_alert_setting_0".equals(tag)) {
            return new ScaleActivityPedometerHeartRateAlertSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_pedometer_heart_rate_alert_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYPEDOMETERMESSAGEREMINDER: {
          if ("layout/scale_activity_pedometer_message_reminder_0".equals(tag)) {
            return new ScaleActivityPedometerMessageReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_pedometer_message_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEACTIVITYSIMPLELINEARRECYCLERVIEW: {
          if ("layout/scale_activity_simple_linear_recyclerview_0".equals(tag)) {
            return new ScaleActivitySimpleLinearRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_activity_simple_linear_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICEBLUETOOTHDISABLE: {
          if ("layout/scale_fragment_device_bluetooth_disable_0".equals(tag)) {
            return new ScaleFragmentDeviceBluetoothDisableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_bluetooth_disable is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICEFAIL: {
          if ("layout/scale_fragment_device_fail_0".equals(tag)) {
            return new ScaleFragmentDeviceFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICEINPUTCODE: {
          if ("layout/scale_fragment_device_input_code_0".equals(tag)) {
            return new ScaleFragmentDeviceInputCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_input_code is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICEMULTI: {
          if ("layout/scale_fragment_device_multi_0".equals(tag)) {
            return new ScaleFragmentDeviceMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICEPAIRING: {
          if ("layout/scale_fragment_device_pairing_0".equals(tag)) {
            return new ScaleFragmentDevicePairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICESEARCH: {
          if ("layout/scale_fragment_device_search_0".equals(tag)) {
            return new ScaleFragmentDeviceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_search is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICESINGLE: {
          if ("layout/scale_fragment_device_single_0".equals(tag)) {
            return new ScaleFragmentDeviceSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_single is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEFRAGMENTDEVICESUCCESS: {
          if ("layout/scale_fragment_device_success_0".equals(tag)) {
            return new ScaleFragmentDeviceSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_fragment_device_success is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEITEMCELL: {
          if ("layout/scale_item_cell_0".equals(tag)) {
            return new ScaleItemCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_item_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEITEMDEVICESTATUSLIST: {
          if ("layout/scale_item_device_status_list_0".equals(tag)) {
            return new ScaleItemDeviceStatusListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_item_device_status_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEITEMPEDOMETERDIALPEACE: {
          if ("layout/scale_item_pedometer_dial_peace_0".equals(tag)) {
            return new ScaleItemPedometerDialPeaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_item_pedometer_dial_peace is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEITEMPEDOMETEREVENTREMINDERLIST: {
          if ("layout/scale_item_pedometer_event_reminder_list_0".equals(tag)) {
            return new ScaleItemPedometerEventReminderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_item_pedometer_event_reminder_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEITEMSCREENCONTENT: {
          if ("layout/scale_item_screen_content_0".equals(tag)) {
            return new ScaleItemScreenContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_item_screen_content is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEITEMSIMPLETEXTCHOICE: {
          if ("layout/scale_item_simple_text_choice_0".equals(tag)) {
            return new ScaleItemSimpleTextChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_item_simple_text_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALEITEMSWITCH: {
          if ("layout/scale_item_switch_0".equals(tag)) {
            return new ScaleItemSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_item_switch is invalid. Received: " + tag);
        }
        // This is the last index, 29. A layout given index 30 in the lookup but no case here would
        // fall through the switch, and getDataBinder would return null even with a correct tag.
        case  LAYOUT_SCALELISTVIEWFINDDEVICERESULTITEM: {
          if ("layout/scale_listview_find_device_result_item_0".equals(tag)) {
            return new ScaleListviewFindDeviceResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_listview_find_device_result_item is invalid. Received: " + tag);
        }
      }
    }
    // Every index from 1 to 29 has a case that returns or throws, so this is reached only for
    // layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP. Null therefore means a layout this mapper
    // does not handle, unlike the exceptions for a known layout with a bad or missing tag.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/scale_item_cell_0" maps to
   * R.layout.scale_item_cell. A null tag and an unlisted tag both give 0, so callers cannot tell
   * the two apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns the same 0 a HashMap lookup of null would give here, without loading
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps a missing entry from being unboxed, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Takes a layout inflated as several root views and reads only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] is never read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method: 0 means the layout is not one of the 29
    // handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a first view without a tag throws, as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds bindable property names keyed by index. As a nested static class, it is initialized only
   * when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Twelve entries under keys 0 to 11, matching the capacity given.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Index 0 is "_all", and indices 1 to 11 hold the remaining names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "deviceInfo");
      sKeys.put(3, "deviceName");
      sKeys.put(4, "imageUrl");
      sKeys.put(5, "item");
      sKeys.put(6, "listener");
      sKeys.put(7, "nearest");
      sKeys.put(8, "selected");
      sKeys.put(9, "start");
      sKeys.put(10, "title");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Maps each root-view tag string to its layout id for getLayoutId. It is loaded on the first
   * call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 29 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. Each key is "layout/" plus
     * the layout name plus "_0", the exact string getDataBinder compares against, so changing one
     * side alone breaks the round trip.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Round trip: getLayoutId("layout/scale_activity_custom_message_reminder_0") returns
      // R.layout.scale_activity_custom_message_reminder, which INTERNAL_LAYOUT_ID_LOOKUP maps to
      // 1. The case for index 1 in getDataBinder accepts this same tag.
      sKeys.put("layout/scale_activity_custom_message_reminder_0", R.layout.scale_activity_custom_message_reminder);
      sKeys.put("layout/scale_activity_device_connect_search_0", R.layout.scale_activity_device_connect_search);
      sKeys.put("layout/scale_activity_device_settings_0", R.layout.scale_activity_device_settings);
      sKeys.put("layout/scale_activity_device_status_list_0", R.layout.scale_activity_device_status_list);
      sKeys.put("layout/scale_activity_dial_peace_setting_0", R.layout.scale_activity_dial_peace_setting);
      sKeys.put("layout/scale_activity_encourage_setting_0", R.layout.scale_activity_encourage_setting);
      sKeys.put("layout/scale_activity_night_mode_setting_0", R.layout.scale_activity_night_mode_setting);
      sKeys.put("layout/scale_activity_no_disturb_mode_setting_0", R.layout.scale_activity_no_disturb_mode_setting);
      sKeys.put("layout/scale_activity_pedometer_event_reminder_0", R.layout.scale_activity_pedometer_event_reminder);
      sKeys.put("layout/scale_activity_pedometer_event_reminder_list_0", R.layout.scale_activity_pedometer_event_reminder_list);
      sKeys.put("layout/scale_activity_pedometer_heart_rate_alert_setting_0", R.layout.scale_activity_pedometer_heart_rate_alert_setting);
      sKeys.put("layout/scale_activity_pedometer_message_reminder_0", R.layout.scale_activity_pedometer_message_reminder);
      sKeys.put("layout/scale_activity_simple_linear_recyclerview_0", R.layout.scale_activity_simple_linear_recyclerview);
      sKeys.put("layout/scale_fragment_device_bluetooth_disable_0", R.layout.scale_fragment_device_bluetooth_disable);
      sKeys.put("layout/scale_fragment_device_fail_0", R.layout.scale_fragment_device_fail);
      sKeys.put("layout/scale_fragment_device_input_code_0", R.layout.scale_fragment_device_input_code);
      sKeys.put("layout/scale_fragment_device_multi_0", R.layout.scale_fragment_device_multi);
      sKeys.put("layout/scale_fragment_device_pairing_0", R.layout.scale_fragment_device_pairing);
      sKeys.put("layout/scale_fragment_device_search_0", R.layout.scale_fragment_device_search);
      sKeys.put("layout/scale_fragment_device_single_0", R.layout.scale_fragment_device_single);
      sKeys.put("layout/scale_fragment_device_success_0", R.layout.scale_fragment_device_success);
      sKeys.put("layout/scale_item_cell_0", R.layout.scale_item_cell);
      sKeys.put("layout/scale_item_device_status_list_0", R.layout.scale_item_device_status_list);
      sKeys.put("layout/scale_item_pedometer_dial_peace_0", R.layout.scale_item_pedometer_dial_peace);
      sKeys.put("layout/scale_item_pedometer_event_reminder_list_0", R.layout.scale_item_pedometer_event_reminder_list);
      sKeys.put("layout/scale_item_screen_content_0", R.layout.scale_item_screen_content);
      sKeys.put("layout/scale_item_simple_text_choice_0", R.layout.scale_item_simple_text_choice);
      sKeys.put("layout/scale_item_switch_0", R.layout.scale_item_switch);
      sKeys.put("layout/scale_listview_find_device_result_item_0", R.layout.scale_listview_find_device_result_item);
    }
  }
}
