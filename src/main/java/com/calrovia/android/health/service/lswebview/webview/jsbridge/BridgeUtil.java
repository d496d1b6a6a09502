package com.calrovia.android.health.service.lswebview.webview.jsbridge;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The URLs of the bridge: "lsandroidapp://return/<function>/<data>" carries the answer of a
 * "javascript:LSJavascriptBridge.<function>(...)" call back to native.
 */
public class BridgeUtil {
    static final String RETURN_DATA = "lsandroidapp://return/";
    static final String JS_BRIDGE_PREFIX = "javascript:LSJavascriptBridge.";

    /** "javascript:LSJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        // The greedy ".*" drops everything from the first "(" to the end, with an optional ";".
        // "javascript:LSJavascriptBridge._handle({a:1});" gives "_handle".
        return jsUrl.replace(JS_BRIDGE_PREFIX, "").replaceAll("\\(.*\\);?", "");
    }

    public static String getFunctionFromReturnUrl(String url) {
        String rest = url.replace(RETURN_DATA, "");
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** The data after the function name; null when there is none. */
    public static String getDataFromReturnUrl(String url) {
        String rest = url.replace(RETURN_DATA, "");
        int slash = rest.indexOf('/');
        // Everything after the first slash is data, so slashes inside the data stay. A trailing
        // slash with nothing after it gives null.
        return slash < 0 || slash == rest.length() - 1 ? null : rest.substring(slash + 1);
    }

    /** An asset's text, without line breaks (it is run as a javascript: URL); "" when it cannot be read. */
    public static String assetFile2Str(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            StringBuilder js = new StringBuilder();
            for (String line : new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
                String trimmed = line.trim();
                // Lines are joined into one, so a whole-line "//" comment would otherwise hide all
                // the script after it. Blank lines are dropped.
                if (!trimmed.isEmpty() && !trimmed.startsWith("//")) {
                    // The space keeps the last token of one line apart from the first of the next.
                    js.append(trimmed).append(' ');
                }
            }
            return js.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
