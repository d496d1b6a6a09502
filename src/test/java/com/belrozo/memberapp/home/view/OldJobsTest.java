package com.belrozo.memberapp.home.view;

import static com.belrozo.memberapp.home.view.OldJobs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.view.StorePointCollectDetailActivity;
import com.belrozo.memberapp.account.view.UserManagementActivity;
import com.belrozo.memberapp.member.view.RetrieveTradePasswordActivity;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemBarCodeScanActivity;
import com.belrozo.memberapp.redeemwo.view.OrderRedeemInputTradePasswordActivity;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.view.NavigationActivity;
import com.belrozo.memberapp.security.view.WelcomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/** The jobs of the old screens, under the app's application, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OldJobsTest {
    private Intent next;

    @Before
    public void login() throws Exception {
        OldJobs.loginManager();
    }

    @Test
    public void homeWithoutProfileGoesToLoginNavigation() {
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SecurityModel.class).setUserProfile(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(NavigationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeOpensTheHomeOfTheClerk() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return (next = shadowOf(welcome).getNextStartedActivity()) != null;
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("幸福路店 王店长", ((TextView) home.findViewById(R.id.home_user_text)).getText().toString());
    }

    @Test
    public void clerkManagementListsTheStoresClerks() throws Exception {
        UserManagementActivity activity = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.clerk_list);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李店员  13800000002", list.getAdapter().getItem(0));
    }

    @Test
    public void pointsCollectionShowsAndCollectsTheStorePoints() throws Exception {
        StorePointCollectDetailActivity activity = Robolectric.buildActivity(StorePointCollectDetailActivity.class).setup().get();
        TextView productPoints = (TextView) activity.findViewById(R.id.product_points_text);
        await(() -> productPoints.getText().toString().matches("\\d+"));
        assertEquals("1200", productPoints.getText().toString());
        activity.collectPointsBtnOnClickListener(null);
        await(() -> !activity.findViewById(R.id.collect_points_btn).isEnabled());
        StorePointCollectDetailActivity again = Robolectric.buildActivity(StorePointCollectDetailActivity.class).setup().get();
        TextView left = (TextView) again.findViewById(R.id.product_points_text);
        await(() -> left.getText().toString().matches("\\d+"));
        assertEquals("0", left.getText().toString());
    }

    @Test
    public void orderRedeemTradePasswordOpensTheGiftScan() throws Exception {
        OrderRedeemModel model = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(OrderRedeemModel.class);
        model.setPhone("13900000001");
        OrderRedeemInputTradePasswordActivity activity = Robolectric.buildActivity(OrderRedeemInputTradePasswordActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.inputViewRedeemTradePassword)).setText("123456");
        activity.onRedeemTradePasswordNextStepButtonClick(null);
        await(() -> (next = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrderRedeemBarCodeScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("陈会员", model.getValidateTradePasswordWithOrderResult().getMemberName());
    }

    @Test
    public void retrieveTradePasswordSendsTheMemberANewOne() throws Exception {
        RetrieveTradePasswordActivity activity = Robolectric.buildActivity(RetrieveTradePasswordActivity.class).setup().get();
        ((BaseInputView) activity.findViewById(R.id.phone_number_input)).setText("13900000002");
        activity.retrieveTradePasswordBtnOnClickListener(null);
        await(activity::isFinishing);
        assertEquals(true, activity.isFinishing());
    }
}
