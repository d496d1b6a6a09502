/*
 * Single shared gateway for stored measurements. It turns measurement objects into measureData
 * rows, reads back rows not yet uploaded, and rewrites rows after they change. The holder class
 * creates the instance on the first getInstance call, and the instance initializer opens the
 * database from ApplicationContext.context, which must already be set by then.
 */
package com.calrovia.android.health.service.data.db;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MeasureDataRepository {


    private static class SingleHolder{

        private static MeasureDataRepository measureDataRepository = new MeasureDataRepository();

        private static MeasureDataRepository getSingleton(){
            return measureDataRepository;
        }

    }


    public static MeasureDataRepository getInstance(){
        return SingleHolder.getSingleton();
    }



    private MeasureDataRepository(){

    }



    private IoTDeviceDatabase deviceDatabase ;

    {

        // The instance initializer runs as part of the private constructor.
        deviceDatabase = IoTDeviceDatabase.getInstance(ApplicationContext.context);

    }



    public List<MeasureDataEntity> getNoUploadData(){
        return this.deviceDatabase.queryNoUploadMeasureData();
    }



    public void saveMeasureData(AbstractMeasureData measureData){
        MeasureDataEntity measureDataEntity = new MeasureDataEntity();
        // Stores the runtime class name and the fastjson text of the object; uploaded stays false
        // and uploadUrl stays null.
        measureDataEntity.setMeasurementTime(measureData.getUtc());
        measureDataEntity.setSourceDataClassName(measureData.getClass().getName());
        measureDataEntity.setSourceData(JSON.toJSONString(measureData));
        deviceDatabase.insertMeasureData(measureDataEntity);
    }



    /**
     * A null list does nothing. Each item is saved through its own insert transaction.
     */
    public void saveMeasureDatas(List<AbstractMeasureData> measureDataList){
        if (measureDataList !=null ) {
            for (AbstractMeasureData measureData : measureDataList) {
                this.saveMeasureData(measureData);
            }
        }
    }


    /**
     * Goes through the REPLACE insert, so an entity carrying an existing id overwrites that row,
     * for example after setUploaded(true).
     */
    public void update(MeasureDataEntity measureDataEntity){
        deviceDatabase.insertMeasureData(measureDataEntity);
    }

}
