/*
 * Static logger that prints to logcat when debug is on and writes each entry through the Logan
 * library once init has succeeded. Every level method prefixes the message with the calling
 * method, class and line, found by walking the current thread's stack with a count of wrapper
 * frames. context, debug, isInit and FILE_NAME are shared static state: init must run first,
 * setSFileName must come before init to change the log path, and upload sends the day's log with
 * app version details.
 */
package com.calrovia.android.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.dianping.logan.SendLogCallback;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LSLog
 * <p>日志记录与上传</p>
 */

public class LSLog {
    private static final String TAG = "LS-LOG";

    /**
     * Name of the log directory under the external files dir; only initLogan reads it, so changing
     * it after init has no effect.
     */
    private static String FILE_NAME = "ls_log";
    private static Context context;
    private static boolean debug;
    private static boolean isInit;

    /**
     * value is the integer passed to Logan as the entry's type; des is a readable label.
     */
    public enum LogType {

        UNKNOWN(0, "unknown"),
        CRASH(1, "crash日志"),
        CODE_LEVEL(2, "代码级日志"),
        NETWORK_LEVEL(3, "网络级日志"),
        PUSH(4, "PUSH日志"),
        USER_ACTION(5, "用户行为日志");

        private LogType(int value, String des) {
            this.value = value;
            this.des = des;
        }

        private int value;
        private String des;

        public String getDes() {
            return des;
        }

        public int getValue() {
            return value;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    private static class StackInfo {
        private String className;
        private String methodName;
        private int lineNum;

        public StackInfo(String className, String methodName, int lineNum) {
            this.className = className;
            this.methodName = methodName;
            this.lineNum = lineNum;
        }

        public String getClassName() {
            return className;
        }

        public int getLineNum() {
            return lineNum;
        }

        public String getMethodName() {
            return methodName;
        }
    }

    private enum Level {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * Passes step 1 so the frame of this overload is skipped and the reported location is the app
     * code that called it.
     */
    public static void d(String msg, LogType type) {
        d(msg, type, 1);
    }

    public static void e(String msg, LogType type) {
        e(msg, type, 1);
    }

    private static String formatPrintLog(String msg, int step) {
        StackInfo stackInfo = getStackInfo(step + 1);
        StringBuilder builder = new StringBuilder();
        builder.append("method:").append(stackInfo.getMethodName())
                .append("(").append(stackInfo.getClassName()).append(":").append(stackInfo.getLineNum()).append(")");
        builder.append("\n")
                .append(msg);
        return builder.toString();
    }

    private static String formatWriteLog(Level level, String msg, int step) {
        StackInfo stackInfo = getStackInfo(step + 1);
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(level).append("]")
                .append(" method:").append(stackInfo.getMethodName())
                .append("(").append(stackInfo.getClassName()).append(":").append(stackInfo.getLineNum()).append(")");
        builder.append("\n")
                .append(msg);
        return builder.toString();
    }

    /**
     * Index 3 is taken as the method calling getStackInfo, and each step moves one frame further
     * out. Example: the app calls d(msg, type), which passes 1; d raises it to 2; formatPrintLog
     * asks for 3, so index 6 is read, past formatPrintLog and both d overloads, at the app's call
     * site. A step beyond the stack depth throws ArrayIndexOutOfBoundsException.
     */
    public static StackInfo getStackInfo(int step) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        return new StackInfo(trace[3 + step].getClassName(), trace[3 + step].getMethodName(), trace[3 + step].getLineNumber());
    }

    private static String getStackTraceInfo(final Throwable t) {
        String trace = "";
        PrintWriter pw = null;
        StringWriter writer = new StringWriter();
        try {
            pw = new PrintWriter(writer);
            t.printStackTrace(pw);
            trace = writer.toString();
        } catch (Exception e) {

        } finally {
            if (null != pw) {
                pw.close();
            }
        }
        return trace;
    }

    public static void i(String msg, LogType type) {
        i(msg, type, 1);
    }

    /**
     * Stores the application context, so an Activity passed here is not retained by the static
     * field.
     */
    public static void init(Context context) {
        LSLog.context = context.getApplicationContext();
        initLogan();
    }

    /**
     * If Logan cannot be loaded, this returns without setting isInit, so later writes and uploads
     * only log a notice.
     */
    private static void initLogan() {
        try {

            try {
                Class.forName("com.dianping.logan.Logan");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
            if (null == Logan.class)
                return;
        } catch (Throwable t) {
            return;
        }

        // Logan caches in the internal files dir and writes its files to FILE_NAME under the
        // external files dir.
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(context.getFilesDir().getAbsolutePath())
                .setPath((context.getExternalFilesDir(null).getAbsolutePath() + File.separator + FILE_NAME))
                .setEncryptKey16("0123456789012345".getBytes())
                .setEncryptIV16("0123456789012345".getBytes())
                .build();
        Logan.init(config);

        isInit = true;
    }

    /**
     * debug is stored even before init and controls logcat output at once; Logan's own debug mode
     * is set only after init.
     */
    public static void setDebug(boolean debug) {
        LSLog.debug = debug;
        if (null != LSLog.context && isInit) {
            Logan.setDebug(debug);
        } else {
            Log.d(TAG, "请先成初始化Log");
        }
    }

    public static void setSFileName(String fileName) {
        FILE_NAME = fileName;
    }

    public static void upload(
            final String path
            , String user
            , String deviceId
            , String tag
            , SendLogCallback callback) {
        // These stay empty if the package lookup fails, and the upload still goes ahead.
        String version = "";
        String versionCode = "";

        if (null == context || !isInit) {
            Log.d(TAG, "请先成初始化Log");
            return;
        }

        try {
            PackageInfo info = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Today's date, formatted yyyy-MM-dd, is passed as the date argument, so the current day's
        // log is sent.
        Logan.s(path, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())), user, deviceId, tag, versionCode, version, callback);
    }

    public static void w(String msg, LogType type) {
        w(msg, type, 1);
    }

    /**
     * step gains one here for this frame before formatting.
     */
    private static void write(Level level, String msg, LogType type, int step) {
        if (null == context || !isInit) {
            Log.d(TAG, "请先成初始化Log");
            return;
        }
        Logan.w(formatWriteLog(level, msg, step + 1), type.getValue());
    }

    /**
     * Raises step for this method's own frame; the i, w and e variants differ only in level and
     * logcat priority.
     */
    public static void d(String msg, LogType type, int step) {
        step++;
        if (debug) Log.d(TAG, formatPrintLog(msg, step));
        write(Level.DEBUG, msg, type, step);
    }

    public static void e(String msg, LogType type, int step) {
        step++;
        if (debug) Log.e(TAG, formatPrintLog(msg, step));
        write(Level.ERROR, msg, type, step);
    }

    public static void i(String msg, LogType type, int step) {
        step++;
        if (debug) Log.i(TAG, formatPrintLog(msg, step));
        write(Level.INFO, msg, type, step);
    }

    public static void w(String msg, LogType type, int step) {
        step++;
        if (debug) Log.w(TAG, formatPrintLog(msg, step));
        write(Level.WARN, msg, type, step);
    }

}
