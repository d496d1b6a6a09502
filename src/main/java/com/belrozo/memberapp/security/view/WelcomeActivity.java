/*
 * Splash screen that collects the app version name, network type, device model with device id, and
 * OS release, and uploads them together with the current date. When the upload task reaches
 * onFinally, a three-second countdown is shown on screen and then HomeActivity opens and this
 * screen finishes. The upload result is not used.
 */
package com.belrozo.memberapp.security.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.NetWorkUtil;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.google.inject.Inject;

import java.util.Date;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.security_act_welcome)
public class WelcomeActivity extends BaseActivity {

    /**
     * Length of the countdown in milliseconds, ticked once per second.
     */
    private final int SPLASH_DISPLAY_TIME = 3000;

    private String appVersion = "";

    private String netType = "";

    private String imei;
    @Inject
    private CommonService commonService;

    @InjectView(R.id.count_down_text)
    private TextView countDownText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appVersion stays "" if the package lookup fails.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetworkInfo networkInfo = null;
        ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, netType stays "" and the mobile refinement below is skipped.
        if (con != null && con.getActiveNetworkInfo() != null) {
            networkInfo = con.getActiveNetworkInfo();
            netType = networkInfo.getTypeName();
            Log.i("NetworkInfo", "networkType:" + netType + "--Subtype:" + networkInfo.getSubtype()
                    + "--SubtypeName" + networkInfo.getSubtypeName());
        }

        // For a mobile connection the type name is replaced by the class that NetWorkUtil derives
        // from the subtype.
        if ("MOBILE".equalsIgnoreCase(netType) && networkInfo != null) {
            netType = NetWorkUtil.getNetworkClass(networkInfo.getSubtype());
        }

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        imei = telephonyManager.getDeviceId();

        Log.i("uploadClientVersionTask", "networkType:" + netType + "--deviceModel:" + Build.MODEL
                + "--IMEI:" + imei + "--osVersion:" + Build.VERSION.RELEASE);

        BaseAsyncTask<CommonResult> uploadClientVersionTask = new BaseAsyncTask<CommonResult>(this) {
            @Override
            protected CommonResult doRequest() {
                // The device field is built as model, a semicolon, then the device id. The
                // platform is always sent as "Android".
                return commonService.uploadClientVersion(appVersion, "Android",
                        new StringBuilder().append(Build.MODEL).append(";").append(imei).toString(),
                        Build.VERSION.RELEASE, netType, DateUtils.UploadDateFormate(new Date()));
            }

            @Override
            protected void handleResult(CommonResult result) {

            }

            @Override
            protected void onFinally() throws RuntimeException {
                // The countdown is started here and not in handleResult, so moving on to the home
                // screen depends on onFinally and not on a usable result.
                super.onFinally();
                CountDownTimer countDownTimer = new CountDownTimer(SPLASH_DISPLAY_TIME, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 2950 ms left shows 2 seconds.
                        String countDownSecondText = new StringBuilder().append(
                                millisUntilFinished / 1000).append("秒后自动进入...").toString();
                        countDownText.setText(countDownSecondText);
                    }

                    @Override
                    public void onFinish() {
                        Intent mainIntent = new Intent(WelcomeActivity.this, HomeActivity.class);
                        WelcomeActivity.this.startActivity(mainIntent);
                        // Finishing after starting HomeActivity removes the splash from the back
                        // stack.
                        WelcomeActivity.this.finish();
                    }
                };
                countDownTimer.start();
            }
        };
        uploadClientVersionTask.execute();
    }

    @Override
    protected int getActionBarTitleResId() {
        return AppConfig.getAppTitleResId();
    }
}
