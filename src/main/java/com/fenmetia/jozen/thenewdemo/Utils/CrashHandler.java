/*
 * Replaces the process-wide handler for uncaught exceptions with a single shared instance. init
 * saves the previous default handler and records the context. On a crash, uncaughtException builds
 * a report of app, OS and device details plus the stack trace, sends it through
 * ApiMethods.postCrash, and then hands the exception to the saved handler or kills the process.
 * init must run before any crash, because the report reads package information from the stored
 * context.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.BaseObserver;
import com.fenmetia.jozen.thenewdemo.javaBean.BaseBean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final static String TAG = CrashHandler.class.getSimpleName();
    //log存储路径
    private final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Crash";
    private final DateFormat formatter = new SimpleDateFormat("MMdd-HH:mm:ss", Locale.getDefault());

    //UncaughtExceptionHandler是jdk的接口，不是Android独有的
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context mContext;
    private String mProcessName;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        //通过方法getDefaultUncaughtExceptionHandler得到一个当前默认的异常处理器
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        //重点，将当前的异常处理器设置为我们自己编写的异常处理器，
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
        mProcessName = context.getPackageName();
    }

    /**
     * 当程序中有未被捕获的异常，系统将会自动调用#uncaughtException方法
     *
     * @param thread 为出现未捕获异常的线程
     * @param ex     为未捕获的异常，有了这个ex，我们就可以得到异常信息。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Runs on the crashing thread. The report is sent first, and a failed package lookup only
        // prints a trace, so delegation below still happens.
        Log.e(TAG, "---------------uncaughtException start---------------\r\n");

        try {
            uploadExceptionToServer(Log.getStackTraceString(ex));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // With no earlier handler, the process is ended directly so it does not keep running after
        // the uncaught exception.
        if (mDefaultCrashHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            //自己处理异常
            Process.killProcess(Process.myPid());
        }
        Log.e(TAG, "---------------uncaughtException end---------------\r\n");
    }

    /**
     * 手机基本信息、近期操作和异常信息写入log文件中
     */
    private void dumpExceptionToLocalFile(Thread thread, Throwable ex) throws IOException {
        File dir = new File(logPath);
        if (dir.exists()) {
            clearExLogWhenMax(dir);
        } else {
            dir.mkdirs();
        }
        Date dt = new Date();
        String time = formatter.format(dt);
        String threadName = thread.getName();
        String fileName = time + String.format("[%s]", threadName) + ".txt";
        File logFile = new File(dir, fileName);
        logFile.createNewFile();
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
            pw.println("Time stamp:" + dt);
            pw.println("Process[" + mProcessName + "," + Process.myPid() + "]");
            pw.println();

            dumpPhoneInfo(pw);

            pw.println();
            ex.printStackTrace(pw);

            pw.close();
        } catch (IOException e) {
            Log.e(TAG, "dump info failed");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除 异常log
     * 当File数组个数大于10个的时候删除全部文件
     */
    private void clearExLogWhenMax(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        //当文件个数超过10的时候进行删除
        final int FILE_MAX_NUMBER = 10;

        if (files.length > FILE_MAX_NUMBER) {
            for (File file : files) {
                try {
                    if (file.delete()) {
                        Log.d(TAG, "clearExLogWhenMax:" + file.getName());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "clearExLogWhenMax:" + e);
                }
            }

        }
    }


    private void dumpPhoneInfo(PrintWriter pw) throws IOException, PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("App Version:" + pi.packageName + "_" + pi.versionCode);
        pw.println("OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);

        pw.println("Vendor:" + Build.MANUFACTURER);
        pw.println("Model:" + Build.MODEL);
        pw.println("CPU ABI:" + Build.CPU_ABI);

    }

    /**
     * Lines are joined with CRLF in this order: date, package name with versionCode and
     * versionName, OS release and SDK level, manufacturer, model, CPU ABI, the application's
     * isBeta flag, and finally the stack trace.
     */
    private void uploadExceptionToServer(String logMsg) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        StringBuffer sb = new StringBuffer();
        sb.append(new Date());
        sb.append("\r\n");
        sb.append("App Version:" + pi.packageName + "_" + pi.versionCode + "_" + pi.versionName);
        sb.append("\r\n");
        sb.append("OS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        sb.append("\r\n");
        sb.append("Vendor:" + Build.MANUFACTURER);
        sb.append("\r\n");
        sb.append("Model:" + Build.MODEL);
        sb.append("\r\n");
        sb.append("CPU ABI:" + Build.CPU_ABI);
        sb.append("\r\n");
        sb.append("isBeta: " + MyApplication.getInstance().isBeta());

        sb.append("\r\n");
        sb.append(logMsg);
        sb.append("\r\n");
        Log.e("打印的日志", sb.toString());

        Map<String, String> crashMap = new HashMap<>();
        // The whole report travels as a single value under the "AndroidLog" key.
        crashMap.put("AndroidLog", sb.toString());

        ApiMethods.postCrash(new BaseObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                Log.e("提交崩溃", "成功");
            }

            // Errors from the upload are dropped without logging, so a failed post leaves no trace
            // on the device.
            @Override
            public void onError(Throwable e) {

            }
        }, crashMap);

    }


}
