/*
 * Fetches the signed-in member's scores for the current display game and shows them as one
 * headline total and four per-task lines. initData starts the request. The success callback folds
 * the returned list into a five-slot array with toScoreArray and writes each slot into its bound
 * text view. Tapping the details row opens DisplayGameScoreDetailsActivity, and onDestroy cancels
 * the pending request by the same tag it was registered under.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.DisplayGameMyScoreListInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;

import app.typed.ApiResult;

import java.util.ArrayList;

/**
 * 展陈游戏我的得分页面
 */
public class DisplayGameMyScoreActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_my_score_value)
    protected TextView tv_my_score_value;

    @BindView(R.id.ll_show_details)
    protected View ll_show_details;

    @BindView(R.id.tv_task1_score)
    protected TextView tv_task1_score;

    @BindView(R.id.tv_task2_score)
    protected TextView tv_task2_score;

    @BindView(R.id.tv_task3_score)
    protected TextView tv_task3_score;

    @BindView(R.id.tv_task4_score)
    protected TextView tv_task4_score;

    private void getLoadingDialog() {

        // The game id is read from a static field on DisplayGameIndexActivity, so it is whatever
        // that class last stored there. The tag "getMyScoreByDisplayGame" must stay identical to
        // the one unsubscribed in onDestroy.
        ApiRequests.queryMyGameScores(account.getMemberId(),
                DisplayGameIndexActivity.displayGame_id,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ApiResult apiResult = (ApiResult) data;
                        // An empty or null result leaves the views untouched, so they keep
                        // whatever text the layout gives them.
                        if (apiResult != null && apiResult.getData() != null && ((ArrayList) apiResult.getData()).size() != 0) {
                            // Slot 0 feeds the headline and slots 1 to 4 feed the task lines; a
                            // type missing from the response shows 0.
                            int[] temp = toScoreArray((ArrayList) apiResult.getData());
                            tv_my_score_value.setText(String.valueOf(temp[0]));
                            tv_task1_score.setText("得分：" + temp[1]);
                            tv_task2_score.setText("得分：" + temp[2]);
                            tv_task3_score.setText("得分：" + temp[3]);
                            tv_task4_score.setText("创意陈列得分：" + temp[4]);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse errorResponse) {
                        toastMsgLong(errorResponse.getMessage());
                    }
                }, context), "getMyScoreByDisplayGame");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_game_my_score;
    }

    @Override
    public void initData() {
        getLoadingDialog();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.display_game_my_score);
        ll_show_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_details:
                Intent intent = new Intent(context, DisplayGameScoreDetailsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        SubscriptionRegistry.getInstance().unsubscribe("getMyScoreByDisplayGame");
        super.onDestroy();
    }

    /**
     * Each entry's act type is used as its index, so every type must lie in 0 to 4, and a repeated
     * type keeps the last score seen. Example: [{type 0, score 30}, {type 2, score 10}] gives [30,
     * 0, 10, 0, 0].
     */
    private int[] toScoreArray(ArrayList<DisplayGameMyScoreListInfo> list){
        int[] scoreArray = new int[5];

        for (int i=0;i<list.size();i++){
            DisplayGameMyScoreListInfo info = list.get(i);
            scoreArray[info.getActType()] = info.getScore();
        }
        return scoreArray;
    }
}
