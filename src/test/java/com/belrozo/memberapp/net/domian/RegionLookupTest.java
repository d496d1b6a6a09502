/*
 * Checks the region lookups against rows written through the shared database executor. Two
 * provinces and one city are inserted, then names are looked up by id through an executor obtained
 * from the application context.
 */
package com.belrozo.memberapp.net.domian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.shizhefei.db.DBExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RegionLookupTest {

    @Test
    public void regionsSavedByTheRefreshAreNamedByTheLookups() {
        // saved the way MainActivity/MeFragment refresh the region tables, read by the address screens
        DBExecutor db = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
        Province gd = new Province();
        gd.setProvinceId("44");
        gd.setProvinceName("广东");
        Province hn = new Province();
        hn.setProvinceId("46");
        hn.setProvinceName("海南");
        City sz = new City();
        sz.setCityId("4403");
        sz.setCityName("深圳");
        sz.setProviceId("44");
        assertTrue(db.insertAll(Arrays.asList(gd, hn)));
        assertTrue(db.insertAll(Arrays.asList(sz)));

        // Obtained with a different context argument, so the lookups must find what the first
        // executor wrote.
        DBExecutor reader = DBExecutor.getInstance(RuntimeEnvironment.getApplication().getApplicationContext());
        assertEquals("海南", Province.getProvinceNameById(reader, "46"));
        assertEquals("深圳", City.getCityNameById(reader, "4403"));
        // An id with no saved province comes back unchanged as its own name, not as null or empty.
        assertEquals("45", Province.getProvinceNameById(reader, "45"));
    }
}
