/*
 * Checks the privacy screen and its child screens, then the about and rules screens. The privacy
 * test triggers the delete-information dialog. It opens the personal data screen to see the
 * clerk's number and name, and opens the permission manager with only the camera granted to see
 * the allowed and refused labels and the jump to app settings. Last it checks the policy link.
 * Child screens are opened from the intents the privacy screen records, while the link targets are
 * read from the application's next started intent.
 */
package com.belrozo.memberapp.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.belrozo.memberapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Privacy (the clerk's data, deleting it, the system permissions, the policy) and about (version, rules). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest extends MeJobsTestBase {

    @Test
    public void privacyShowsTheDataThePermissionsAndThePolicy() {
        // Only the camera is granted, so the microphone row is expected to read as refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrivacyActivity host = Robolectric.buildActivity(PrivacyActivity.class).get();
        PrivacyActivity.actionIntent(host, account);
        PrivacyActivity privacy = open(PrivacyActivity.class, shadowOf(host).getNextStartedActivity());
        privacy.findViewById(R.id.tv_del_info).performClick();
        idle();
        // Exact equality, including the trailing bar, shows that exactly one dialog is on screen.
        assertEquals("请联系客服4000000000删除个人信息|", dialogs(privacy));

        privacy.findViewById(R.id.tv_export).performClick();
        PersonalDataActivity data = open(PersonalDataActivity.class, shadowOf(privacy).getNextStartedActivity());
        assertEquals("13800000002", text(data, R.id.tv_phone_num));
        assertEquals("李店员", text(data, R.id.tv_member_name));

        privacy.findViewById(R.id.tv_system_privileges_manage).performClick();
        SystemPermissionManageActivity permissions = open(SystemPermissionManageActivity.class, shadowOf(privacy).getNextStartedActivity());
        assertEquals("已允许", text(permissions, R.id.tv_status_carema));
        assertEquals("已拒绝", text(permissions, R.id.tv_status_microphone));
        permissions.findViewById(R.id.ll_microphone).performClick();
        // Tapping the refused microphone row should open the system's app details settings, read
        // here from the intent recorded on the application.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        privacy.findViewById(R.id.tv_protocol_1).performClick();
        idle();
        // Only the end of the policy address is checked.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("protocol/UserPrivacyPolicy_yygj"));
    }

    @Test
    public void aboutShowsTheVersionAndTheRulesOpenTheMerchantAgreement() {
        AboutUsActivity about = open(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class).putExtra("KEYACCOUNT", account));
        // The version label must start with v and a digit; the rest is unchecked.
        assertTrue(text(about, R.id.tv_version_num).matches("v\\d.*"));
        RulesTcpActivity rules = open(RulesTcpActivity.class, new Intent(RuntimeEnvironment.getApplication(), RulesTcpActivity.class).putExtra("KEYACCOUNT", account));
        rules.findViewById(R.id.tv_protocol_1).performClick();
        idle();
        // The rules screen's first link is expected to open an address ending in the merchant
        // agreement path.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("protocol/MerchantAgreement"));
    }

    /**
     * Returns the text of the TextView with id as a string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
