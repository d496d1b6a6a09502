/*
 * A Room database with one measureData table. getInstance builds one shared instance on its first
 * call and reuses it afterwards. Two helpers forward to that instance's DAO.
 */
package com.calrovia.android.health.service.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.List;

@Database(entities = {MeasureDataEntity.class}, version = 1, exportSchema = false)
public abstract class IoTDeviceDatabase extends RoomDatabase {

    private static IoTDeviceDatabase deviceDatabase;

    private static final String DATABASE_NAME = "IoTDevice";

    // The first context passed builds the instance; later calls ignore their context.
    public static IoTDeviceDatabase getInstance(Context context) {
        if (deviceDatabase == null) {
            deviceDatabase = Room.databaseBuilder(context, IoTDeviceDatabase.class, DATABASE_NAME).build();
        }
        return deviceDatabase;
    }

    public abstract MeasureDataDao getMeasureDataDao();


    // Both helpers go through the static instance rather than this. This one returns the row id of
    // the inserted row.
    public long insertMeasureData(MeasureDataEntity entity){
        return deviceDatabase.getMeasureDataDao().insert(entity);
    }


    public List<MeasureDataEntity> queryNoUploadMeasureData(){
        return deviceDatabase.getMeasureDataDao().queryNoUpload();
    }

}
