// Stand-in for Logan (com.dianping.logan, Meituan's native encrypted log library, not served): one plain-text file a day under the
// configured path ("yyyy-MM-dd.log", lines "time\ttype\tmessage"); s() posts a day's file to a URL.
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logan {
    private static LoganConfig config;
    private static boolean debug;

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(config.path).mkdirs();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    private static File file(String date) {
        return new File(config.path, date + ".log");
    }

    public static synchronized void w(String log, int type) {
        // If init was never called, this stub drops the line and returns, while Logan itself
        // throws a RuntimeException asking to be initialized first.
        if (config == null) {
            return;
        }
        if (debug) {
            Log.d("Logan", type + " " + log);
        }
        Date now = new Date();
        // The line is written on the caller's thread before w returns, while Logan queues writes
        // to its own worker thread.
        try (FileWriter writer = new FileWriter(file(new SimpleDateFormat("yyyy-MM-dd").format(now)), true)) {
            writer.write(now.getTime() + "\t" + type + "\t" + log + "\n");
        } catch (IOException e) {
            Log.w("Logan", e);
        }
    }

    public static void s(String url, String date, String appId, String unionId, String deviceId, String buildVersion,
                         String appVersion, SendLogCallback callback) {
        new Thread(() -> {
            int status = -1;
            byte[] answer = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("fileDate", date);
                connection.setRequestProperty("appId", appId);
                connection.setRequestProperty("unionId", unionId);
                connection.setRequestProperty("deviceId", deviceId);
                connection.setRequestProperty("buildVersion", buildVersion);
                connection.setRequestProperty("appVersion", appVersion);
                File log = file(date);
                try (OutputStream out = connection.getOutputStream()) {
                    if (log.exists()) {
                        out.write(Files.readAllBytes(log.toPath()));
                    }
                }
                status = connection.getResponseCode();
                answer = connection.getInputStream().readAllBytes();
            } catch (IOException e) {
                Log.w("Logan", e);
            }
            if (callback != null) {
                callback.onLogSendCompleted(status, answer);
            }
        }).start();
    }
}
