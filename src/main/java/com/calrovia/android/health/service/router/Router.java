/*
 * Turns lswearable scheme URLs into activity starts through a single shared instance. init must
 * run first, and the application context of whatever context it is given is kept. push then parses
 * the URL, picks the screen by host and reads the web page's settings from the query parameters.
 */
package com.calrovia.android.health.service.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calrovia.android.health.service.ui.list.DeviceStatusListActivity;
import com.calrovia.android.health.service.ui.web.WebViewActivity;

/**
 * Opens the module's screens from "lswearable://" URLs: web?notitlebar=&title=&url= (the H5 page)
 * and showDeviceListView (the bound devices).
 */
public class Router {
    private static final String SCHEME = "lswearable";

    private static final Router instance = new Router();

    private Context context;

    public static Router getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context outlives any activity; starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, which push adds.
        this.context = context.getApplicationContext();
    }

    public void push(String url) {
        Uri uri = Uri.parse(url);
        // A URL without a scheme gives null here and is logged and dropped like any other scheme.
        if (!SCHEME.equals(uri.getScheme())) {
            Log.w("Router", "unknown url " + url);
            return;
        }
        Intent intent;
        if ("web".equals(uri.getHost())) {
            // Example: web?title=Help&notitlebar=true gives title Help, a null url and EXTRA_BAR
            // true; a missing or other notitlebar value parses to false.
            intent = WebViewActivity.makeIntent(context, uri.getQueryParameter("title"), uri.getQueryParameter("url"))
                    .putExtra(WebViewActivity.EXTRA_BAR, Boolean.parseBoolean(uri.getQueryParameter("notitlebar")));
        } else if ("showDeviceListView".equals(uri.getHost())) {
            intent = new Intent(context, DeviceStatusListActivity.class);
        } else {
            Log.w("Router", "unknown page " + url);
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
