/*
 * Shows a read-only list of six call-script sections, each a heading and an HTML-formatted body,
 * and closes when the confirm button is tapped. initView looks up the list and the button, sets
 * the title and fills speechItems. initData then wraps that same list in a BaseRecyclerAdapter and
 * attaches it to the list view. initView must therefore have run first, or recyclerView is still
 * null there.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.ContactInfo;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SpeechReferenceActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private Button gotItButton;
    private BaseRecyclerAdapter adapter;
    /**
     * Backing list, read by position inside convert and filled only by loadSpeechItems.
     */
    private List<ContactInfo> speechItems = new ArrayList<>();

    /**
     * Starts this screen with the given account stored under the "KEYACCOUNT" extra.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, SpeechReferenceActivity.class);
        intent.putExtra("KEYACCOUNT",account);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_speech_reference;
    }

    /**
     * Appends six fixed sections in display order, using ContactInfo as a plain pair: the nickname
     * holds the section heading and the account holds the body as HTML with <br/> breaks and
     * coloured <font> spans. The list is never cleared here, so a second call would add six more
     * entries.
     */
    private void loadSpeechItems(){
        ContactInfo info0=new ContactInfo();
        info0.setNickname("自报家门");
        info0.setAccount("您好！我是***店的营养顾问小李。<br/>会员信息完善：请问您是**（姓氏或全名）阿姨/大姐/大哥/大叔吗？ 您好！<br/><font color = '#F7AE9B'>会员信息末完善：女士/先生您好！</font>");
        speechItems.add(info0);
        ContactInfo info2=new ContactInfo();
        info2.setNickname("了解服用情况");
        info2.setAccount("我看到您在**月份有购买过**产品，这次给您来电，主要是想了解您的食用情况。**（姓氏或全名）阿姨/大姐/大哥/大叔，请问这款产品是您自己吗？主要想改善哪方面呢，是否有按产品推荐量每天坚持吃呢，吃了感觉怎样呢？");
        speechItems.add(info2);
        ContactInfo info3=new ContactInfo();
        info3.setNickname("与顾客互动");
        info3.setAccount("会员反馈症状改善：听到您这么说实在太好了，看来这款产品很适合您呢，产品应该快吃完了吧？建议要继续坚持食用噢~这样有利于巩固效果呢。<br/><font color = '#F7AE9B'>会员反馈症状无改善：我们在回访时，有挺多顾客反馈，按照标签推荐量连续吃2~3周，也逐渐感觉到身体有一定的改善。当然，每个人的体质存在差异，有些人见效慢一些也是正常的。目前您的产品应该也快吃完了吧？一般根据人体新陈代谢三个月为一个周期，建议要继续坚持食用噢~~</font><br/>近期饮食方面您要注意多摄入**，避免***，运动方面***，并保证充足的睡眠噢。");
        speechItems.add(info3);
        ContactInfo info4=new ContactInfo();
        info4.setNickname("活动介绍");
        info4.setAccount("由于**（姓氏或全名）阿姨/大姐/大哥/大叔您是我们的尊贵会员，所以今天来电还有一个好消息告诉您，咱门店准备在***时间做***活动，<font color = '#89D4DF'>活动举例：除了享受门店优惠，您购买产品并积分就能抽奖，最高可以赢取价值4999元的携程旅游卡！同时即日起到9.15日购买康源产品并积分，可额外获赠200积分，而且积分达到标准可进行兑换康源产品或礼品哦，本活动只有受邀尊属会员才有噢！</font>");
        speechItems.add(info4);
        ContactInfo info5=new ContactInfo();
        info5.setNickname("了解会员意愿");
        info5.setAccount("会员接受：（登记会员回店时间等信息）好的，咱们***时间见。<br/><font color = '#F7AE9B'>会员拒绝：好的，没关系，如果您什么时候有空或者对康源产品、活动有任何疑问都可以回拨这个号码咨询我哟！</font><br/>请问关于产品或活动，您还有其他疑问吗？");
        speechItems.add(info5);
        ContactInfo info6=new ContactInfo();
        info6.setNickname("结束语");
        info6.setAccount("感谢您对咱们***店的支持，最近天气多变，容易感冒，您要注意多喝水和休息噢，祝您身体倍健，再见！");
        speechItems.add(info6);
    }

    @Override
    public void initData() {
        // convert ignores its item argument and reads speechItems by position, so the adapter's
        // rows and this list must stay in the same order.
        adapter=new BaseRecyclerAdapter(SpeechReferenceActivity.this, R.layout.adapter_speech_reference_item, speechItems) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                TextView titleTv=(TextView)holder.getView(R.id.speech_reference_title_item_tv);
                TextView contentTv=(TextView)holder.getView(R.id.speech_reference_content_item_tv);
                titleTv.setText(speechItems.get(position).getNickname());
                // Html.fromHtml turns the <br/> tags into line breaks and the <font color> spans
                // into coloured text; passing the raw string to setText would show the tags
                // literally.
                contentTv.setText(Html.fromHtml(speechItems.get(position).getAccount()));

                // Picks the heading icon by position modulo 6, so the six sections each get a
                // different icon, drawn from drawable for the first three and mipmap for the last
                // three. A seventh item, at position 6, would wrap round to the orange icon again.
                switch (position%6){
                    case 0:
                        titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_icon_orange,0,0,0);
                        break;
                    case 1:
                        titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_icon_blue,0,0,0);
                        break;
                    case 2:
                        titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_icon_green,0,0,0);
                        break;
                    case 3:
                        titleTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_icon_light_purple,0,0,0);
                        break;
                    case 4:
                        titleTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_icon_light_orange_yellow,0,0,0);
                        break;
                    case 5:
                        titleTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_icon_light_green,0,0,0);
                        break;

                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        titleNameText.setText("话术参考");

        recyclerView=(RecyclerView) findRootViewById(R.id.rl_speech_reference);
        // A vertical linear layout; without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        gotItButton=(Button) findRootViewById(R.id.btn_speech_reference_got_it);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The got-it button only closes the screen; nothing is saved or returned.
                SpeechReferenceActivity.this.finish();
            }
        });

        // Filled after the views are looked up, so the list already holds all six entries when
        // initData hands it to the adapter.
        loadSpeechItems();
    }
}
