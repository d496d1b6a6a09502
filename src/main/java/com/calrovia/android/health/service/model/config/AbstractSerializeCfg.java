/*
 * Persists per-device configuration in PreferenceStorage by converting between a device-side
 * config type T and a JSON-serializable subclass of this class. Each subclass supplies the
 * from/fromList and to/toList conversions. serialize, deserialize and delete share one scheme: the
 * key is the device id plus the subclass's simple name, and the value is a JSON DeviceSetting
 * whose content holds either one subclass object or a JSON list of them. The DataType annotations
 * on the subclass and on T, found through reflection on the subclass's generic superclass, choose
 * that shape. deserialize seeds and stores defaults the first time a key is empty.
 */
package com.calrovia.android.health.service.model.config;

import android.text.TextUtils;
import android.util.Log;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.health.service.data.config.ConfigsRepository;
import com.calrovia.android.health.service.data.net.protocol.DeviceSetting;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;

import com.calrovia.android.health.service.utils.JsonUtil;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public abstract class AbstractSerializeCfg<T extends AbstractConfig> {

    private static final String TAG = ConfigsRepository.class.getSimpleName();

    /**
     * Fills this instance from one T and returns it, so it can be chained after newInstance();
     * deserialize serializes the returned object.
     */
    public abstract AbstractSerializeCfg from(T item);

    /**
     * Fills this instance from a whole list of T; used when the subclass holds several items in
     * one object (its DataType type is 0 while T's is not), including after delete and serialize
     * edit that list.
     */
    public abstract AbstractSerializeCfg fromList(List<T> items);

    public abstract T to();

    /**
     * Subclasses that hold several items must override this, since delete and serialize edit the
     * returned list and feed it back through fromList.
     */
    public List<T> toList() {
        ArrayList<T> list = new ArrayList<>();
        list.add(this.to());//默认：不支持列表数据
        return list;
    }

    //delete的对象应该是this，但参数的数据结构决定了需要传入deviceId确定PreferenceStorage数据结构
    public void delete(String deviceId, T item) {
        // Works only when the concrete class extends this class directly with T given as a class;
        // a deeper subclass sees a different, possibly non-parameterized superclass and the method
        // returns early, as serialize and deserialize do.
        Type type = this.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types == null || types.length == 0) {
            return;
        }
        Class<T> clazz = (Class<T>) types[0];
        DataType dataClassAnnotation = clazz.getAnnotation(DataType.class);//原始class
        Class<? extends AbstractSerializeCfg> implClazz = this.getClass();//反序列化class
        DataType sourceAnnotation = implClazz.getAnnotation(DataType.class);
        if (dataClassAnnotation == null || sourceAnnotation == null) {
            return;
        }
        // Same key scheme as serialize and deserialize: for device id "A1" and AlarmClockCfg the
        // key is "A1_AlarmClockCfg".
        String key = deviceId + "_" + implClazz.getSimpleName();
        String deviceSettingString = PreferenceStorage.getString(key);
        // Nothing stored for this device and class, so there is nothing to delete.
        if (TextUtils.isEmpty(deviceSettingString)) {
            return;
        }
        // When T and the subclass are both single objects, deleting clears the whole entry; the item is not consulted.
        if (dataClassAnnotation.type() == 0 && sourceAnnotation.type() == 0) {
            // 单对象，直接删除
            PreferenceStorage.putString(key, "");
        } else {
            DeviceSetting deviceSetting = JsonUtil.fromJson(deviceSettingString, DeviceSetting.class);
            if (sourceAnnotation.type() == 0) {
                //跟data一样修改内容，同时删除
                AbstractSerializeCfg self = JsonUtil.fromJson(deviceSetting.getContent(), implClazz);
                // Removal matches by T's equals, so item only needs to equal a stored element, not
                // be the same object.
                List oldItems = self.toList();
                oldItems.remove(item);
                self.fromList(oldItems);
                deviceSetting.update(JsonUtil.toJson(self));
            } else {
                //从列表中删除当前对象
                List<? extends AbstractSerializeCfg> implList = JsonUtil.fromJsonList(deviceSetting.getContent(), implClazz);
                // Removal uses the subclass's equals; with AlarmClockCfg's index-based equals, any
                // instance with the same index removes the stored alarm.
                implList.remove(this);
                deviceSetting.update(JsonUtil.toJson(implList));
            }
            // The DeviceSetting keeps its id, class and device id; only its content changes before
            // it is written back under the same key.
            PreferenceStorage.putString(key, JsonUtil.toJson(deviceSetting));
        }
    }

    /**
     * Adds or replaces this config for the device; the first write creates a DeviceSetting with a
     * random UUID, later writes edit the stored one.
     */
    public void serialize(String deviceId, T item) {

        DataType sourceAnnotation = getClass().getAnnotation(DataType.class);//当前反序列化class
        if (sourceAnnotation == null) {
            return;
        }
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types == null || types.length == 0) {
            return;
        }
        Class<T> clazz = (Class<T>) types[0];
        DataType dataClassAnnotation = clazz.getAnnotation(DataType.class);//原始class
        if (dataClassAnnotation == null) {
            return;
        }
        String key = deviceId + "_" + getClass().getSimpleName();
        String deviceSettingString = PreferenceStorage.getString(key);
        final DeviceSetting deviceSetting;
        if (TextUtils.isEmpty(deviceSettingString)) {
            deviceSetting = new DeviceSetting();
            deviceSetting.setSettingClass(getClass().getSimpleName());
            deviceSetting.setDeviceId(deviceId);
            deviceSetting.setId(UUID.randomUUID().toString());
        } else {
            deviceSetting = JsonUtil.fromJson(deviceSettingString, DeviceSetting.class);
        }
        if (sourceAnnotation.type() == 0) {
            //单对象，持久化到DeviceSetting.content
            if (dataClassAnnotation.type() != 0) {
                //列表对象，item加载到this中，该对象为列表对象，即item应该加载到集合中
                AbstractSerializeCfg self = JsonUtil.fromJson(deviceSetting.getContent(), getClass());
                List oldItems = self.toList();
                // Replacing in place keeps the position: for a stored list [a, b, c] and an item
                // equal to b, position is 1, b is removed and item inserted at 1, giving [a, item,
                // c]; an unmatched item is appended.
                int position = oldItems.indexOf(item);
                if (position < 0) {
                    oldItems.add(item);
                } else {
                    oldItems.remove(item);
                    oldItems.add(position,item);
                }
                // Loads the merged list into this, so the JSON written next holds the stored items
                // plus the new one.
                this.fromList(oldItems);
            }
            deviceSetting.update(JsonUtil.toJson(this));
        } else {
            final List implList;
            if (TextUtils.isEmpty(deviceSettingString)) {
                // First write in list mode: the stored list is just this object.
                implList = Arrays.asList(this);
            } else {
                DeviceSetting oldDeviceSetting = JsonUtil.fromJson(deviceSettingString, DeviceSetting.class);
                implList = JsonUtil.fromJsonList(oldDeviceSetting.getContent(), getClass());
                // Same replace-in-place rule as above, matched with the subclass's equals.
                int position = implList.indexOf(this);
                if (position < 0 ) {
                    implList.add(this);
                } else {
                    implList.remove(this);
                    implList.add(position, this);
                }
            }
            deviceSetting.update(JsonUtil.toJson(implList));
        }
        // Overwrites any earlier value for the key with the updated setting.
        PreferenceStorage.putString(key, JsonUtil.toJson(deviceSetting));
    }

    /**
     * Returns the device's config as a list of T, never null: one element when both types are
     * single, otherwise all stored items; reflection or annotation problems and any exception
     * while reading give an empty list.
     */
    public List<T> deserialize(String deviceId) {
        Type type = this.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return new ArrayList<>();
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types == null || types.length == 0) {
            return new ArrayList<>();
        }
        Class<T> clazz = (Class<T>) types[0];
        DataType dataClassAnnotation = clazz.getAnnotation(DataType.class);//原始class
        Class<? extends AbstractSerializeCfg> implClazz = this.getClass();//反序列化class
        DataType sourceAnnotation = implClazz.getAnnotation(DataType.class);
        if (dataClassAnnotation == null || sourceAnnotation == null) {
            return new ArrayList<>();
        }
        String key = deviceId + "_" + implClazz.getSimpleName();
        String deviceSettingString = PreferenceStorage.getString(key);
        try {
            // First read for this device: defaults come from a fresh T built by its no-arg
            // constructor, are stored in the shape the annotations select, and are returned as
            // they are.
            if (TextUtils.isEmpty(deviceSettingString)) {
                DeviceSetting deviceSetting = new DeviceSetting();
                deviceSetting.setSettingClass(implClazz.getSimpleName());
                deviceSetting.setDeviceId(deviceId);
                deviceSetting.setId(UUID.randomUUID().toString());

                //初始化设置数据并持久化
                List<T> datas = clazz.newInstance().defaultValue();
                // When both types are single only the first default is kept; if defaultValue() is
                // empty, the next branch stores it through fromList instead.
                if (dataClassAnnotation.type() == 0 && sourceAnnotation.type() == 0 && datas.size() > 0) {
                    AbstractConfig defaultV = datas.get(0);
                    //持久化
                    AbstractSerializeCfg cfgInstance = implClazz.newInstance();
                    AbstractSerializeCfg cfg = cfgInstance.from(defaultV);
                    deviceSetting.update(JsonUtil.toJson(cfg));
                }else if (sourceAnnotation.type() == 0){
                    //持久化
                    AbstractSerializeCfg cfgInstance = implClazz.newInstance();
                    deviceSetting.update(JsonUtil.toJson(cfgInstance.fromList(datas)));
                } else {
                    // List mode: each default becomes its own subclass instance; one that fails to
                    // construct is logged and skipped, so fewer items may be stored than were
                    // returned.
                    List implDatas = new ArrayList();
                    Stream.of(datas)
                            .forEach(i -> {
                                try {
                                    AbstractSerializeCfg cfgInstance = implClazz.newInstance();
                                    implDatas.add(cfgInstance.from(i));
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InstantiationException e) {
                                    e.printStackTrace();
                                }
                            });
                    deviceSetting.update(JsonUtil.toJson(implDatas));
                }

                PreferenceStorage.putString(key, JsonUtil.toJson(deviceSetting));
                return datas;
            } else {
                DeviceSetting deviceSetting = JsonUtil.fromJson(deviceSettingString, DeviceSetting.class);
                if (dataClassAnnotation.type() == 0 && sourceAnnotation.type() == 0) {
                    //单对象,非列表
                    T obj = (T) ((AbstractSerializeCfg) JsonUtil.fromJson(deviceSetting.getContent(), implClazz)).to();
                    // Wrapped in an ArrayList so the caller gets a mutable list.
                    return new ArrayList<>(Arrays.asList(obj));
                } else if (sourceAnnotation.type() == 0) {
                    //列表对象
                    List datas = ((AbstractSerializeCfg) JsonUtil.fromJson(deviceSetting.getContent(), implClazz)).toList();
                    return datas;
                } else {
                    //反馈列表对象
                    List datas = new ArrayList();
                    // Each stored subclass object is converted back with to(), keeping the stored
                    // order.
                    Stream.of(JsonUtil.fromJsonList(deviceSetting.getContent(), implClazz))
                            .forEach(element -> {
                                datas.add(element.to());
                            });
                    return datas;
                }
            }
        } catch (Exception e) {
            // A null exception message is logged as "NPE"; the caller gets an empty list instead
            // of the exception.
            Log.i(TAG, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            return new ArrayList<>();
        }
    }
}
