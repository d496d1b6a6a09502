/*
 * Pairs each device-side configuration model type with the local storage class that persists it,
 * and finds a pairing from either side. ConfigsRepository passes a config object's runtime class
 * to fromConfig to choose which storage class to create. Its upload step walks every constant and
 * uses the storage class's simple name to read cached device settings. Both lookups compare Class
 * objects by identity, so a subclass of a listed model type finds no match.
 */
package com.calrovia.android.health.service.data.config;

import com.calrovia.android.ble.core.application.model.config.Call;
import com.calrovia.android.ble.core.application.model.config.DialPlate;
import com.calrovia.android.ble.core.application.model.config.Direction;
import com.calrovia.android.ble.core.application.model.config.EventReminder;
import com.calrovia.android.ble.core.application.model.config.HeartRateAlert;
import com.calrovia.android.ble.core.application.model.config.HeartRateSmartSwitch;
import com.calrovia.android.ble.core.application.model.config.LongSit;
import com.calrovia.android.ble.core.application.model.config.NightMode;
import com.calrovia.android.ble.core.application.model.config.Page;
import com.calrovia.android.ble.core.application.model.config.Silence;
import com.calrovia.android.ble.core.application.model.config.SportSetting;
import com.calrovia.android.ble.core.application.model.config.StepEncourage;
import com.calrovia.android.ble.core.application.model.config.SwimPool;
import com.calrovia.android.ble.core.application.model.config.TargetEncourage;
import com.calrovia.android.ble.core.application.model.config.TimeFormat;
import com.calrovia.android.ble.core.application.model.config.Wearing;
import com.calrovia.android.ble.core.application.model.config.WeightUnitConfig;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.health.service.model.config.AbstractSerializeCfg;
import com.calrovia.android.health.service.model.config.AlarmClockCfg;
import com.calrovia.android.health.service.model.config.DeviceUnitCfg;
import com.calrovia.android.health.service.model.config.EncourageCfg;
import com.calrovia.android.health.service.model.config.HeartrateSwitchCfg;
import com.calrovia.android.health.service.model.config.LSEDialModelCfg;
import com.calrovia.android.health.service.model.config.LSEHRRemindCfg;
import com.calrovia.android.health.service.model.config.LSESportsInfoCfg;
import com.calrovia.android.health.service.model.config.LSESwimmingInfoCfg;
import com.calrovia.android.health.service.model.config.MessageReminderCfg;
import com.calrovia.android.health.service.model.config.NightModeCfg;
import com.calrovia.android.health.service.model.config.NoDisturbModeCfg;
import com.calrovia.android.health.service.model.config.ScreenContentCfg;
import com.calrovia.android.health.service.model.config.ScreenDirectionCfg;
import com.calrovia.android.health.service.model.config.SedentaryCfg;
import com.calrovia.android.health.service.model.config.StepTargetCfg;
import com.calrovia.android.health.service.model.config.TimeFormatCfg;
import com.calrovia.android.health.service.model.config.WearStateCfg;

/**
 * values() returns the constants in declaration order. Both lookups scan that order linearly, and
 * upload walks it when it collects settings.
 */
public enum ConfigMap {

    // 事件提醒
    EVENT_REMINDER(EventReminder.class,AlarmClockCfg.class),
    // 目标鼓励
    TARGET_ENCOURAGE(TargetEncourage.class,EncourageCfg.class),
    // 表盘样式
    DIAL_PLATE(DialPlate.class,LSEDialModelCfg.class),
    // 心率报警
    HEART_RATE_ALERT(HeartRateAlert.class,LSEHRRemindCfg.class),
    // 运动配置
    SPORT_SETTING(SportSetting.class,LSESportsInfoCfg.class),
    // 泳池配置
    SWIM_POOL(SwimPool.class,LSESwimmingInfoCfg.class),
    // 夜间模式
    NIGHT_MODE(NightMode.class,NightModeCfg.class),
    // 勿扰模式
    SILENCE(Silence.class,NoDisturbModeCfg.class),
    // 屏幕内容
    PAGE(Page.class,ScreenContentCfg.class),
    // 屏幕方向
    DIRECTION(Direction.class,ScreenDirectionCfg.class),
    // 久坐
    LONG_SIT(LongSit.class,SedentaryCfg.class),
    // 步数目标鼓励
    STEP_ENCOURAGE(StepEncourage.class,StepTargetCfg.class),
    // 时间制式
    TIME_FORMAT(TimeFormat.class,TimeFormatCfg.class),
    // 腕戴佩戴
    WEARING(Wearing.class,WearStateCfg.class),
    // 心率智能切换
    HEART_RATE_SMART_SWITCH(HeartRateSmartSwitch.class, HeartrateSwitchCfg.class),
    // 来电提醒
    CALL(Call.class,MessageReminderCfg.class),
    // 单位配置
    WEIGHT_UNIT(WeightUnitConfig.class,DeviceUnitCfg.class)

    ;


    /**
     * Device-side model type, matched by fromConfig.
     */
    private Class<? extends AbstractConfig> configClass;

    /**
     * Storage type. ConfigsRepository creates it through newInstance, which needs an accessible
     * no-argument constructor; otherwise the call throws, and the repository logs the error and
     * moves on.
     */
    private Class<? extends AbstractSerializeCfg> serializeCfgClass;

    /**
     * Stores the pair as given, with no null check. Every constant passes class literals.
     */
    ConfigMap(Class<? extends AbstractConfig> configClass, Class<? extends AbstractSerializeCfg> serializeCfgClass) {
        this.configClass = configClass;
        this.serializeCfgClass = serializeCfgClass;
    }


    /**
     * Scans the constants in order and returns the first whose model class is the identical Class
     * object. It returns null when nothing matches, including for a null argument. For example,
     * Silence.class yields SILENCE, but a subclass of Silence yields null.
     */
    public static ConfigMap fromConfig(Class<? extends AbstractConfig> config){
        for (ConfigMap value : values()) {
            if (value.getConfigClass()==config){
                return value;
            }
        }
        return null;
    }

    /**
     * Same scan, keyed on the storage class. NightModeCfg.class yields NIGHT_MODE, and an unlisted
     * class yields null.
     */
    public static ConfigMap fromSerializeConfig(Class<? extends AbstractSerializeCfg> serializeCfgClass){
        for (ConfigMap value : values()) {
            if (value.getSerializeCfgClass()==serializeCfgClass){
                return value;
            }
        }
        return null;
    }

    public Class<? extends AbstractConfig> getConfigClass() {
        return configClass;
    }


    public Class<? extends AbstractSerializeCfg> getSerializeCfgClass() {
        return serializeCfgClass;
    }
}
