/*
 * Fills a row of sign-in day cells from SignActSignDetails records, then reveals the row and the
 * sign button. The constructor collects the container's ViewGroup children in order and then binds
 * the records. Record i is drawn into the i-th cell, whose first child shows the reward and whose
 * second shows the date.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.SignActSignDetails;
import com.belrozo.memberapp.ui.interaction.fragment.Interaction2Fragment;
import com.belrozo.memberapp.utils.DateUtils;

import java.util.ArrayList;

public class SignCalendarHelper {

    private Context context;
    private ViewGroup container;

    private ArrayList<ViewGroup> dayViews =  new ArrayList<>();
    private Interaction2Fragment fragment;

    public SignCalendarHelper(Interaction2Fragment fragment, Context context, ViewGroup container, SignActSignDetails detailsData){
        this.fragment = fragment;
        this.context = context;
        this.container = container;
        collectDayViews();
        bindSignDetails(detailsData);
    }

    /**
     * Only ViewGroup children count as day cells, kept in layout order; any other children are
     * skipped.
     */
    private void collectDayViews() {
        for (int i = 0; i < container.getChildCount(); i++) {
           if(container.getChildAt(i) instanceof ViewGroup)
               dayViews.add((ViewGroup) container.getChildAt(i));
        }
    }

    public void bindSignDetails(SignActSignDetails detailsData){
        // The sign button is looked up through the container's parent, so it must sit somewhere in
        // that parent's view tree.
        Button signButton = ((ViewGroup)container.getParent()).findViewById(R.id.btn_sign);
        // There must be at least as many day cells as records, or dayViews.get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < detailsData.getSignRecords().size(); i++) {
            SignActSignDetails.SignRecordsBean record = detailsData.getSignRecords().get(i);
            ViewGroup dayView = dayViews.get(i);


            TextView reward = (TextView) dayView.getChildAt(0);
            // The size is reset to 12 on every pass because the today branch raises it to 14, and
            // this public method may rebind the same cells.
            reward.setTextSize(12);
            TextView day = (TextView) dayView.getChildAt(1);

            int compareResult = DateUtils.compareWithToday(record.getDay());

            // A result of -1 clears the reward text and picks the icon from status, with 0 taking
            // one icon and any other status another. A result of 1 shows "+reward" on the plain
            // icon. Any other result is drawn as today, with a larger red reward and the label 今日.
            if (compareResult == -1) {
                reward.setText("");
                day.setText(DateUtils.formatMonthDotDay(record.getDay()));
                if(record.getStatus()==0){
                    reward.setBackgroundResource(R.mipmap.sign_get_tb_0);
                    day.setTextColor(context.getResources().getColor(R.color.text_gray_2));
                }else{
                    reward.setBackgroundResource(R.mipmap.sign_get_tb_1);
                    day.setTextColor(context.getResources().getColor(R.color.text_brown_deep5));
                }
            } else if (compareResult == 1) {
                reward.setBackgroundResource(R.mipmap.sign_get_tb);
                reward.setText("+" + record.getReward());
                reward.setTextColor(context.getResources().getColor(R.color.text_brown_deep));
                day.setText(DateUtils.formatMonthDotDay(record.getDay()));
                day.setTextColor(context.getResources().getColor(R.color.text_brown_deep5));
            } else {
                reward.setBackgroundResource(R.mipmap.sign_get_tb_today);
                reward.setText("+" + record.getReward());
                reward.setTextColor(context.getResources().getColor(R.color.text_red));
                reward.setTextSize(14);
                day.setText("今日");
                day.setTextColor(context.getResources().getColor(R.color.text_brown_deep5));
            }
        }
        container.setVisibility(View.VISIBLE);
        signButton.setVisibility(View.VISIBLE);
    }



}
