/*
 * Each start command runs its download on a new thread. The file is written under a ".part" name
 * and renamed to the final name only after the stream ends, so the final name never holds a
 * partial copy. The service stops itself with that command's startId, so a later start that is
 * still running keeps the service alive.
 */
package com.belrozo.memberapp.appupdate.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrozo.memberapp.model.ApkDownloadedEvent;
import com.belrozo.memberapp.model.ProgressEvent;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.StorageFileUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app update ("url") into the download folder, named by the md5 of the URL, posting
 * ProgressEvent (0..100) on the way and ApkDownloadedEvent with the install intent at the end
 * ("need_install"). A failed download leaves no file.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        final boolean needInstall = intent.getBooleanExtra("need_install", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(StorageFileUtils.getDownloadDirPath(), TextFormatUtils.md5(url));
                if (download(url, apk) && needInstall) {
                    EventBus.getDefault().post(new ApkDownloadedEvent(ActivityNavigator.getInstallIntent(apk)));
                }
                stopSelf(startId);
            }
        }).start();
        // Not sticky: if the process is killed mid-download, the command is not redelivered.
        return START_NOT_STICKY;
    }

    private boolean download(String url, File apk) {
        File part = new File(apk.getPath() + ".part");
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength is -1 when the server sends no length, and progress then stays at 0
            // until the end.
            long total = con.getContentLength();
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = -1;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: total 2,000,000 and done 1,000,000 give 50. done * 100 is computed
                    // in long, so large files don't overflow int.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts one event per whole-percent change rather than one per 8 KB chunk.
                    if (progress != last) {
                        last = progress;
                        EventBus.getDefault().post(new ProgressEvent(progress));
                    }
                }
            }
            // If renameTo returns false, the download counts as failed.
            return part.renameTo(apk);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
