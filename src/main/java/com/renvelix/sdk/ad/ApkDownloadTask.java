/*
 * Downloads an APK off the main thread into the app's external files directory and then starts the
 * system installer. If the file is already present and at least as large as the server's
 * Content-Length, it is reused; otherwise it is deleted and fetched again. doInBackground returns
 * the file path, or null or "" on any failure. onPostExecute treats both as "nothing to install".
 */
package com.renvelix.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.renvelix.sdk.AdLogger;

public class ApkDownloadTask extends AsyncTask<String, Void, String> {

    /**
     * true from construction until onPostExecute runs.
     */
    private boolean running = true;
    private Context context;
    /**
     * Sent as a Cookie header only on the actual download, not on the length check.
     */
    private String cookie;
    private Listener listener;

    public interface Listener {
        void onFinished();
    }

    public ApkDownloadTask(Context context, Listener listener) {
        this(context, null, listener);
    }

    public ApkDownloadTask(Context context, String cookie) {
        this(context, cookie, null);
    }

    public ApkDownloadTask(Context context, String cookie, Listener listener) {
        this.context = context;
        this.cookie = cookie;
        this.listener = listener;
    }

    /**
     * On API 24 and up it uses a FileProvider content URI with authority packageName +
     * ".fileprovider", so the host app must declare a provider with that authority. Older versions
     * pass a file URI.
     */
    private void installApk(String pathName) {
        AdLogger.logInfo("开始执行安装: " + pathName);
        File file = new File(pathName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上
            AdLogger.logWarn("版本大于 N ，开始使用 fileProvider 进行安装");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            AdLogger.logWarn("正常进行安装");
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // context is cleared after launch, so one task instance can install only once.
        context = null;
    }

    @Override
    protected String doInBackground(String... params) {
        String apkUrl = params[0];
        if (TextUtils.isEmpty(apkUrl)) {
            return null;
        }
        String fileName = null;
        // The file name is the last path segment, so ".../game.apk" gives "game.apk", while
        // ".../game.apk?x=1" fails the ".apk" check and returns "".
        String[] split = apkUrl.split("/");
        if (split.length > 0) {
            fileName = split[split.length - 1];
            AdLogger.logDebug("fileName = " + fileName);
        }
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            AdLogger.logError("文件错误！");
            return "";
        }
        File downloadDir = context.getExternalFilesDir(null);
        File file = new File(downloadDir, fileName);
        String sdcardState = Environment.getExternalStorageState();
        if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            //sd卡无效
            return null;
        }
        if (file.exists()) {
            URL url = null;//已下载文件的URL
            try {
                url = new URL(apkUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;//获取远程文件
            try {
                conn = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int remoteLength = conn.getContentLength();// 获取下载文件的长度
            AdLogger.logDebug("已有文件 比 下载文件 小 ：" + (file.length() < remoteLength));
            // A local file of 5,000,000 bytes is reused when the server reports 5,000,000. If the
            // server reports -1 (unknown length), the file is deleted and downloaded again.
            if (remoteLength > 0 && file.length() >= remoteLength) {//已下载文件可以使用
                AdLogger.logDebug("返回文件路径");
                return file.getAbsolutePath();
            } else {
                AdLogger.logDebug("删除已有文件");
                file.delete();
            }
        }
        // Opens a fresh connection and streams the body to the file in 1024-byte chunks.
        try {
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (!TextUtils.isEmpty(cookie)) {
                conn.addRequestProperty("Cookie", cookie);
            }
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            int len = 0;
            byte buff[] = new byte[1024];
            while ((len = inputStream.read(buff)) > 0) {
                fileOutputStream.write(buff, 0, len);
                fileOutputStream.flush();
            }
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            // Any error returns null. A partly written file stays on disk and gets the length
            // check on the next run.
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String apk) {
        super.onPostExecute(apk);
        running = false;
        if (TextUtils.isEmpty(apk)) {
            return;
        }
        if (listener != null) {
            listener.onFinished();
        }
        installApk(apk);
    }

    public boolean isRunning() {
        return running;
    }

}
