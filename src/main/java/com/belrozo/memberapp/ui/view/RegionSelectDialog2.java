/*
 * A bottom-anchored dialog with three linked wheels for picking a province, city and county from a
 * local database, and handing their ids to a listener on confirm. Each constructor first inflates
 * and sizes the window (initView), then loads every province into the first wheel (initData).
 * Picking a province queries its cities and resets the city wheel; picking a city queries its
 * counties. All three listeners turn the wheel's reported index into a list position and store it
 * in the shared index fields, which getSelectedIds reads on confirm.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.City;
import com.belrozo.memberapp.net.domian.Country;
import com.belrozo.memberapp.net.domian.Province;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.LogUtils;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import java.util.ArrayList;
import java.util.List;

public class RegionSelectDialog2 extends Dialog implements View.OnClickListener {

    private final static String TAG = "RegionSelect";
    private WheelView provinceWheel, cityWheel, countyWheel;
    private List<Province> provinces;
    private List<City> cities;
    private List<Country> counties;
    private DBExecutor database;
    private int provinceIndex, cityIndex, countyIndex;
    private OnRegionSelectListener listener;
    /**
     * Listeners subtract this from the wheel's reported index to get a list position, e.g. a
     * reported 2 maps to item 0.
     */
    private final static int OFFSET = 2;
    private Context context;

    public RegionSelectDialog2(Context context) {
        super(context, R.style.dialog_upward_style);
        this.context = context;
        // initView must run first, because initData configures the wheel fields that initView
        // assigns.
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (null != listener) {
                    // With no listener set, confirm only dismisses the dialog.
                    listener.onRegionSelected(getSelectedIds());
                }
                dismiss();
                break;
        }
    }

    private void initData() {
        database = DBExecutor.getInstance(context);
        provinces = new ArrayList<>();
        // Every province row is loaded, with no filter.
        provinces.addAll(database.findAll(Province.class));
        provinceWheel.setOffset(OFFSET);
        provinceWheel.setOnWheelViewListener(provinceListener);
        cityWheel.setOffset(OFFSET);
        cityWheel.setOnWheelViewListener(cityListener);
        countyWheel.setOffset(OFFSET);
        countyWheel.setOnWheelViewListener(countyListener);
        // An index below zero or above the list size is reset to 0 before it is used as the
        // starting selection.
        if (provinceIndex < 0 || provinceIndex > provinces.size()) {
            provinceIndex = 0;
        }
        provinceWheel.setItems(provinces);
        provinceWheel.setSeletion(provinceIndex);
    }

    public static RegionSelectDialog2 create(Context context) {
        return new RegionSelectDialog2(context);
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.region_select_dialog_layout, null);
        provinceWheel = (WheelView) root.findViewById(R.id.province_wv);
        cityWheel = (WheelView) root.findViewById(R.id.city_wv);
        countyWheel = (WheelView) root.findViewById(R.id.county_wv);
        root.findViewById(R.id.cancel_tv).setOnClickListener(this);
        root.findViewById(R.id.confirm_tv).setOnClickListener(this);
        setContentView(root);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog spans the full width at a fixed 280dp height, converted to pixels and pinned
        // to the bottom.
        attributes.height = DensityUtils.dp2px(280.0F);
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    private String[] getSelectedIds() {
        String[] ids = new String[3];
        // An id is the empty string when its list is null or empty, e.g. before any province is
        // chosen cities is still null, so ids[1] is "".
        ids[0] = provinces != null && provinces.size() > 0 ? provinces.get(provinceIndex).getProvinceId() : "";
        ids[1] = cities != null && cities.size() > 0 ? cities.get(cityIndex).getCityId() : "";
        ids[2] = counties != null && counties.size() > 0 ? counties.get(countyIndex).getCountyId() : "";
        return ids;
    }

    /**
     * 省份选择监听
     */
    WheelView.OnWheelViewListener provinceListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int selectedIndex, String item) {
            super.onSelectionChanged(selectedIndex, item);
            LogUtils.d(TAG, "province selected:" + selectedIndex + item);
            // Reported index minus OFFSET gives the position in provinces.
            provinceIndex = selectedIndex - OFFSET;
            // Cities are filtered by the chosen province's id; if provinceIndex is not below the
            // list size, "" is used as the filter value instead.
            List<City> newCities = database.executeQuery(SqlFactory.find(City.class)
                    .where("provinceId", "=", provinces != null && provinces.size() > provinceIndex ? provinces.get(provinceIndex).getProvinceId() : ""));
            if (null != newCities) {
                if (null == cities) {
                    cities = new ArrayList<>();
                }
                // The list is cleared and refilled in place, so the same object stays passed to
                // the wheel.
                cities.clear();
                cities.addAll(newCities);
                cityWheel.setItems(cities);
                // A new province always starts its city wheel at the first city.
                cityIndex = 0;
                cityWheel.setSeletion(cityIndex);
                // With no cities for this province, the county wheel is emptied so counties from
                // the previous province are not left showing.
                if (cities.isEmpty() && null != counties) {
                    counties.clear();
                    countyWheel.setItems(counties);
                }
            }
        }
    };

    /**
     * 城市选择监听
     */
    WheelView.OnWheelViewListener cityListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int selectedIndex, String item) {
            super.onSelectionChanged(selectedIndex, item);
            LogUtils.d(TAG, "city selected:" + selectedIndex + item);
            // With no cities there is nothing to look up; the province listener has already
            // cleared the counties.
            if (null == cities || cities.size() == 0)
                return;
            // Maps the reported index back to a position in cities, as for provinces.
            cityIndex = selectedIndex - OFFSET;
            List<Country> newCounties = database.executeQuery(SqlFactory.find(Country.class)
                    .where("cityId", "=", cities.get(cityIndex).getCityId()));
            if (null != newCounties) {
                if (null == counties) {
                    counties = new ArrayList<>();
                }
                counties.clear();
                counties.addAll(newCounties);
                countyWheel.setItems(counties);
                // Each new city restarts the county selection at its first entry.
                countyIndex = 0;
                countyWheel.setSeletion(countyIndex);
            }
        }
    };

    /**
     * 乡县区选择监听
     */
    WheelView.OnWheelViewListener countyListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int selectedIndex, String item) {
            super.onSelectionChanged(selectedIndex, item);
            LogUtils.d(TAG, "county selected:" + selectedIndex + item);
            // Only the index is stored; the county id is read from counties at confirm time.
            countyIndex = selectedIndex - OFFSET;
        }
    };

    /**
     * Replaces any earlier listener; passing null makes confirm just dismiss.
     */
    public void setListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the three ids in province, city, county order, with "" for any level that had no
     * entries.
     */
    public interface OnRegionSelectListener {
        /**
         * 选中省市县
         *
         * @param regionIds 地区Id -> 省:regionIds[0], 市:regionIds[1], 县:regionIds[2]
         */
        void onRegionSelected(String[] regionIds);

    }

    /**
     * Same setup as the one-argument constructor, but with the caller's theme in place of
     * dialog_upward_style.
     */
    public RegionSelectDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }

}
