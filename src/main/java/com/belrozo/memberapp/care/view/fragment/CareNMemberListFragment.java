/*
 * Lists care members in the N list, showing name, product and remaining days in each row, and
 * passes a tapped row's care member id to the host activity. The host supplies the list through
 * setCareMemberList and then calls notifyDataSetChanged, which works only after onCreateView has
 * built the adapter. onActivityCreated casts the activity to CareNMemberListFragmentInterface, so
 * the activity must implement it. The adapter stores each row's id as the view tag, and its click
 * handler passes that tag to the interface's onClick.
 */
package com.belrozo.memberapp.care.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.care.beans.CareMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员关爱 N 列表界面<br>
 * 此列表中展示了关爱会员的<br>
 * 姓名\商品\剩余时间
 */
public class CareNMemberListFragment extends Fragment {

    /**
     * Starts empty, so getCount returns 0 before any data arrives. setCareMemberList replaces the
     * reference, and the adapter reads this field on every call, so a new list appears after
     * notifyDataSetChanged.
     */
    private List<CareMember> careMemberList = new ArrayList<CareMember>(1);

    private ListView listViewCareN;

    private MyBaseAdapter adapter;

    private CareNMemberListFragmentInterface careNMemberListFragmentInterface;

    public void setCareMemberList(List<CareMember> careMemberList) {
        this.careMemberList = careMemberList;
    }

    /**
     * 更新所有N列表中的list的集合元素
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.care_lyt_n_member_list_fgm, null);
        listViewCareN = (ListView) view.findViewById(R.id.listViewCareN);

        adapter = new MyBaseAdapter();
        listViewCareN.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 验证是否实现该接口
        try {
            // A failed cast is logged and rethrown as ClassCastException naming the activity's
            // class. A host without the interface therefore fails when the activity is created,
            // not on the first tap.
            careNMemberListFragmentInterface = (CareNMemberListFragmentInterface) getActivity();
        } catch (Exception e) {
            Log.e(getActivity().getClass().getSimpleName(),
                    getActivity().getClass().getSimpleName() + "must implement interface CareNMemberListFragmentInterface");
            throw new ClassCastException(getActivity().getClass().getSimpleName()
                    + "must implement interface CareNMemberListFragmentInterface");
        }
    }

    /**
     * Callback the host activity implements to receive the care member id of a tapped row.
     */
    public interface CareNMemberListFragmentInterface {
        public void onClick(String careMemberId);
    }

    /**
     * 会员关爱 N 列表中的 Adapter
     */
    private class MyBaseAdapter extends BaseAdapter implements View.OnClickListener {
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
            // Row views are recycled, so the text, tag and colours below are set again for the
            // current position on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.care_item_n_listview, null);
            }

            TextView textViewCareName = (TextView) convertView.findViewById(R.id.textViewCareName);
            TextView textViewProductName = (TextView) convertView.findViewById(R.id.textViewProductName);
            TextView textViewDaysRemaining = (TextView) convertView.findViewById(R.id.textViewDaysRemaining);

            textViewCareName.setText(careMemberList.get(position).getMemberName());
            textViewProductName.setText(careMemberList.get(position).getUseProduct());
            textViewDaysRemaining.setText(careMemberList.get(position).getDaysRemaining());

            Log.i("CareNMemberList", careMemberList.get(position).toString());
            // The tag carries the care member id for onClick; rewriting it on each bind makes a
            // recycled row report its current member.
            convertView.setTag(careMemberList.get(position).getCareMemberId());
            convertView.setOnClickListener(this);

            // Rows 0, 1 and 2 get red, orange and blue badges with white text, and row 3 onward
            // gets grey with the content text colour. Every position falls into a branch, so no
            // old style survives recycling.
            if (position > 2) {
                textViewDaysRemaining.setBackgroundResource(R.drawable.bg_oval_grey);
                textViewDaysRemaining.setTextColor(getResources().getColor(R.color.content_text));
            } else if (position == 0) {
                textViewDaysRemaining.setBackgroundResource(R.drawable.bg_oval_red);
                textViewDaysRemaining.setTextColor(getResources().getColor(R.color.white));
            } else if (position == 1) {
                textViewDaysRemaining.setBackgroundResource(R.drawable.bg_oval_orange);
                textViewDaysRemaining.setTextColor(getResources().getColor(R.color.white));
            } else if (position == 2) {
                textViewDaysRemaining.setBackgroundResource(R.drawable.bg_oval_blue);
                textViewDaysRemaining.setTextColor(getResources().getColor(R.color.white));
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads back the id stored as the row's tag in getView; the interface field is
            // assigned in onActivityCreated, so taps rely on that having run.
            careNMemberListFragmentInterface.onClick((String) v.getTag());
        }
    }
}
