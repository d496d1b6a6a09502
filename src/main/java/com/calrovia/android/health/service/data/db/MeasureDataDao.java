/*
 * Room data access for measureData: inserting a row, replacing any row with the same key, and
 * listing rows whose uploaded flag is 0.
 */
package com.calrovia.android.health.service.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MeasureDataDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MeasureDataEntity entity);

    @Query("select * from measureData  where uploaded=0")
    List<MeasureDataEntity> queryNoUpload();




}
