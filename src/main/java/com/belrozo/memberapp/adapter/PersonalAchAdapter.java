/*
 * Binds ranking rows of AchInfo (rank, name, points, client count and new-client count) and
 * colours them in one of two modes. When highlightPosition is set, row 0 is highlighted and shows
 * rank highlightPosition+1, rows up to highlightPosition are ranked by their position, and later
 * rows by position+1. Otherwise, rows whose mobile phone matches the logged-in account, or whose
 * item is null, are highlighted and every rank is position+1. Both modes add a store-manager icon
 * from the first role and format the three numbers.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.utils.TextFormatUtils;

import java.util.List;

public class PersonalAchAdapter extends DataListAdapter<AchInfo> {

    public static final int NO_HIGHLIGHT = -1 ;
    /**
     * Zero-based index of the highlighted entry in the ranking. setHighlightPosition does not
     * refresh the list, so rows already drawn keep the old mode until the adapter is notified.
     */
    private int highlightPosition = NO_HIGHLIGHT ; // 突出显示的索引位置, 默认为NO_HIGHLIGHT

    /**
     * Both colours are resolved once in the constructor and reused on every bind.
     */
    private int highlightColor ;
    private int normalColor ;

    public PersonalAchAdapter(Context context, List<AchInfo> datas) {
        super(context, datas);
        // 获取颜色的值
        highlightColor = context.getResources().getColor(R.color.red_yellow) ;
        normalColor = context.getResources().getColor(R.color.text_black_light) ;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.personal_ach_clerk_and_strore_manager;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        AchInfo achInfo = getItem(position);
        TextView tvRank=holder.findView(R.id.tv_rank);
        TextView tvName=holder.findView(R.id.tv_name);
        TextView tvIntegral=holder.findView(R.id.tv_integral);
        TextView tvClientNum=holder.findView(R.id.tv_client_num);
        TextView tvNewClientNum=holder.findView(R.id.tv_new_client_num);
        LinearLayout lyt_personal_ach_common =(LinearLayout)holder.findView(R.id.lyt_personal_ach_common);

        if(highlightPosition != NO_HIGHLIGHT){ // 排名（从1开始，所以加1）
            // For example, with highlightPosition 4, row 0 shows rank 5, rows 1 to 4 show ranks 1
            // to 4, and row 5 onward shows rank 6 and up. Row 0 is an extra entry, which shifts
            // the ones after it down by one.
            if(position == 0){
                tvRank.setTextColor(highlightColor) ;
                tvName.setTextColor(highlightColor) ;
                tvIntegral.setTextColor(highlightColor) ;
                tvClientNum.setTextColor(highlightColor) ;
                tvNewClientNum.setTextColor(highlightColor) ;
                //显示自己第一条的的背景色
                lyt_personal_ach_common.setBackgroundResource(R.color.bg_gray);
                tvRank.setText((highlightPosition + 1) + "");
            }else if (position <= highlightPosition) {
                tvRank.setTextColor(normalColor) ;
                tvName.setTextColor(normalColor) ;
                tvIntegral.setTextColor(normalColor) ;
                tvClientNum.setTextColor(normalColor) ;
                tvNewClientNum.setTextColor(normalColor) ;
                // Backgrounds and colours are set in every branch, so recycled rows never keep a
                // highlight from another row.
                lyt_personal_ach_common.setBackgroundResource(R.color.white);
                tvRank.setText(position + "");
            }else{
                tvRank.setTextColor(normalColor) ;
                tvName.setTextColor(normalColor) ;
                tvIntegral.setTextColor(normalColor) ;
                tvClientNum.setTextColor(normalColor) ;
                tvNewClientNum.setTextColor(normalColor) ;
                lyt_personal_ach_common.setBackgroundResource(R.color.white);
                tvRank.setText((position + 1) + "");
            }

        }else{
            // 如果该元素是自己的信息(或为空)就突出显示, 否则显示为普通颜色
            if(achInfo == null || achInfo.getMobilePhone().equals(Account.getAccount(AppApplication.getAppContext()).getMobilePhone())) {
                // The account is looked up from the application context on every bind. A null item
                // is highlighted without being read, because the null test comes first.
                tvRank.setTextColor(highlightColor) ;
                tvName.setTextColor(highlightColor) ;
                tvIntegral.setTextColor(highlightColor) ;
                tvClientNum.setTextColor(highlightColor) ;
                tvNewClientNum.setTextColor(highlightColor) ;
                //显示自己第一条的的背景色
                lyt_personal_ach_common.setBackgroundColor(Color.parseColor("#FAFAFA"));
            }else{
                tvRank.setTextColor(normalColor) ;
                tvName.setTextColor(normalColor) ;
                tvIntegral.setTextColor(normalColor) ;
                tvClientNum.setTextColor(normalColor) ;
                tvNewClientNum.setTextColor(normalColor) ;
                lyt_personal_ach_common.setBackgroundResource(R.color.white);
            }

            // In this mode the rank is always the row position plus one.
            tvRank.setText((position + 1) + "");
        }

        // 为null 就为空串
        tvName.setText(achInfo!=null?(""+achInfo.getMemberName()) : "");

        //设置店经理的icon
        if(achInfo!=null &&achInfo.getRoles()!=null&&achInfo.getRoles().length>0&&Account.isStoreManager(achInfo.getRoles()[0])){
            // Only the first role is checked for store manager. A missing or empty roles array
            // clears the icon.
            tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_store_manager,0);
        }else{
            tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        if(achInfo!=null) {
            // A null item skips these three fields, so a recycled row keeps its previous numbers.
            tvIntegral.setText(TextFormatUtils.formatNumber(achInfo.getTotalPoints()));
            tvClientNum.setText(TextFormatUtils.formatNumber(achInfo.getNumTotal()));
            tvNewClientNum.setText(TextFormatUtils.formatNumber(achInfo.getNumNewMember()));
        }
        return convertView;
    }

    public int getHighlightPosition() {
        return highlightPosition;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }
}
