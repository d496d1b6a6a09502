package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;
import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;
import com.shizhefei.db.sql.SqlFactory;
import java.io.Serializable;

/**
 * A county (district) of the region table, under its city.
 */
@Table(name = "CountryTable")
public class Country implements Serializable {

    /**
     * Like City.getCityNameById: "" for a null id, the id itself when no row matches.
     */
    public static String getCountyNameById(DBExecutor db, String countyId) {
        // A null id gives "" without running a query.
        if (countyId == null) return "";
        Country country = (Country) db.executeQueryGetFirstEntry(SqlFactory.find(Country.class).where("countyId", "=", countyId));
        // When no row matches, the raw id is returned instead of a name.
        if (country == null) return countyId;
        // A matching row with an empty or null name gives "", not the id.
        return !TextUtils.isEmpty(country.getCountyName()) ? country.getCountyName() : "";
    }

    @Id
    private int id;
    private String countyId;
    private String countyName;
    private String cityId;

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }
}
