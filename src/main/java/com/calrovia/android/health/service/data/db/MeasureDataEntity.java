/*
 * Row model for measureData: one stored measurement with its time, the class name and JSON text of
 * the original data, an upload address and an upload flag. Room reads and writes it through the
 * getters and setters.
 */
package com.calrovia.android.health.service.data.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "measureData")
public class MeasureDataEntity {

    /**
     * Null until the row is inserted. It is a Long rather than a long so that an unsaved entity
     * binds NULL and gets a new autoincrement id.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    private long measurementTime;

    private String sourceDataClassName;

    private String sourceData;

    private String uploadUrl;

    /**
     * Defaults to false, so a new row is returned by queryNoUpload until it is flagged.
     */
    private boolean uploaded;

    public Long getId() {
        return id;
    }

    public long getMeasurementTime() {
        return measurementTime;
    }

    public String getSourceData() {
        return sourceData;
    }

    public String getSourceDataClassName() {
        return sourceDataClassName;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMeasurementTime(long measurementTime) {
        this.measurementTime = measurementTime;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public void setSourceDataClassName(String sourceDataClassName) {
        this.sourceDataClassName = sourceDataClassName;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
