package com.belrozo.memberapp.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.StorePointCollectDetailActivity;
import com.belrozo.memberapp.account.view.UserManagementActivity;
import com.belrozo.memberapp.app.RoboApplication;
import com.belrozo.memberapp.member.view.RetrieveTradePasswordActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemBarCodeScanActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemInputTradePasswordActivity;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.view.NavigationActivity;
import com.belrozo.memberapp.security.view.OldServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** The jobs of the screens written for the old version, against a 127.0.0.1 /service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RoboApplication.class)
public class OldJobsTest {
    private OldServiceServer server;
    private SecurityModel securityModel;

    @Before
    public void login() throws Exception {
        server = new OldServiceServer();
        securityModel = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SecurityModel.class);
        LoginResult profile = new LoginResult();
        profile.setAuthToken("tok");
        profile.setStoreName("Store One");
        profile.setFullName("Li Lei");
        securityModel.setUserProfile(profile);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homeWithoutProfileGoesToLoginNavigation() {
        securityModel.setUserProfile(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(NavigationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheClerk() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Store One Li Lei", ((TextView) home.findViewById(R.id.home_user_text)).getText().toString());
    }

    @Test
    public void clerkManagementListsTheStoresClerks() throws Exception {
        server.replies.put("RetrieveClerkList", "{\"code\":\"00\",\"clerkList\":[{\"fullName\":\"Han Mei\",\"phoneNumber\":\"13900000002\"}]}");
        UserManagementActivity activity = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.clerk_list);
        OldServiceServer.await(() -> list.getAdapter() != null);
        assertEquals("Han Mei  13900000002", list.getAdapter().getItem(0));
        assertEquals("tok", server.requests.get("RetrieveClerkList").get("authToken"));
    }

    @Test
    public void pointsCollectionShowsAndCollectsTheStorePoints() throws Exception {
        server.replies.put("QueryStorePointsCollectionInfo", "{\"code\":\"00\",\"productPoints\":\"1200\",\"giftPoints\":\"300\"}");
        server.replies.put("CollectStorePoints", "{\"code\":\"00\"}");
        StorePointCollectDetailActivity activity = Robolectric.buildActivity(StorePointCollectDetailActivity.class).setup().get();
        TextView productPoints = (TextView) activity.findViewById(R.id.product_points_text);
        OldServiceServer.await(() -> productPoints.getText().length() > 0 && !productPoints.getText().toString().startsWith("Product"));
        assertEquals("1200", productPoints.getText().toString());
        activity.collectPointsBtnOnClickListener(null);
        OldServiceServer.await(() -> !activity.findViewById(R.id.collect_points_btn).isEnabled());
        assertEquals(false, activity.findViewById(R.id.collect_points_btn).isEnabled());
    }

    @Test
    public void orderRedeemTradePasswordOpensTheGiftScan() throws Exception {
        server.replies.put("ValidateTradePasswordWithOrder", "{\"code\":\"00\",\"availablePoints\":500}");
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(OrderRedeemModel.class).setPhone("13700000003");
        OrderRedeemInputTradePasswordActivity activity = Robolectric.buildActivity(OrderRedeemInputTradePasswordActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.inputViewRedeemTradePassword)).setText("123456");
        activity.onRedeemTradePasswordNextStepButtonClick(null);
        Intent[] next = new Intent[1];
        OldServiceServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrderRedeemBarCodeScanActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13700000003", server.requests.get("ValidateTradePasswordWithOrder").get("phoneNumber"));
    }

    @Test
    public void retrieveTradePasswordAsksForTheMembersPhone() throws Exception {
        server.replies.put("RetrieveTradePassword", "{\"code\":\"00\"}");
        RetrieveTradePasswordActivity activity = Robolectric.buildActivity(RetrieveTradePasswordActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13700000003");
        activity.retrieveTradePasswordBtnOnClickListener(null);
        OldServiceServer.await(activity::isFinishing);
        assertEquals("13700000003", server.requests.get("RetrieveTradePassword").get("phoneNumber"));
    }
}
