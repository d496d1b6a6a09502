/*
 * Lists care members in the Y list, showing each member's name, product and formatted available
 * points. The host sets the list with setCareMemberList and refreshes it with
 * notifyDataSetChanged, which needs onCreateView to have created the adapter first. No click
 * handling is attached to the rows here.
 */
package com.belrozo.memberapp.care.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.care.beans.CareMember;
import com.belrozo.memberapp.common.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员关爱 Y 列表界面
 */
public class CareYMemberListFragment extends Fragment {

    private ListView listViewCareY;

    /**
     * Empty until setCareMemberList replaces it; getCount and getView read this field on every
     * call, so a replacement list appears once notifyDataSetChanged is called.
     */
    private List<CareMember> careMemberList = new ArrayList<CareMember>(1);

    private MyBaseAdapter adapter;

    public void setCareMemberList(List<CareMember> careMemberList) {
        this.careMemberList = careMemberList;
    }

    /**
     * 更新所有Y列表中的list的集合元素
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.care_lyt_y_member_list_fgm, null);
        listViewCareY = (ListView) view.findViewById(R.id.listViewCareY);

        adapter = new MyBaseAdapter();
        listViewCareY.setAdapter(adapter);
        return view;
    }

    /**
     * 会员关爱 Y 列表中的 Adapter
     */
    private class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return careMemberList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old views, so all three texts are set again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.care_item_y_listview, null);
            }

            TextView textViewMemberName = (TextView) convertView.findViewById(R.id.textViewMemberName);
            TextView textViewProductName = (TextView) convertView.findViewById(R.id.textViewProductName);
            TextView textViewAilablePoints = (TextView) convertView.findViewById(R.id.textViewAilablePoints);

            textViewMemberName.setText(careMemberList.get(position).getMemberName());
            textViewProductName.setText(careMemberList.get(position).getUseProduct());
            // Points go through MathUtils.getFormateNumber with no unit appended, unlike the
            // points in the N detail view.
            textViewAilablePoints.setText(MathUtils.getFormateNumber(careMemberList.get(position).getAvailablePoints()));

            return convertView;
        }
    }
}
