/*
 * Starts APK downloads through the system DownloadManager, falls back to opening the URL in a
 * browser when that path fails, and installs the APK when a download it started finishes. download
 * builds a request that saves into the app's download directory, then startDownloadManager asks
 * queryStatus about any earlier task for the same URL: a finished file is installed, a running or
 * paused one just opens the system downloads page, and anything else is enqueued as a new
 * download. Each enqueued task is stored in two static maps, one keyed by URL and one by
 * DownloadManager id. A single receiver, registered lazily on the application context, uses those
 * maps to send completion broadcasts to the task's listener and, on success, on to installation.
 */
package mobi.oneway.sdk.common.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.oneway.sdk.common.AppContextProvider;
import mobi.oneway.sdk.common.model.DownloadStatus;

/**
 * Static-only helper: all state sits in static fields, so every caller in the process shares the
 * same task maps and receiver.
 */
@SuppressWarnings("WeakerAccess")
public class DownloadHelper extends BaseHelper {

    /**
     * Keyed by download URL, so a later enqueue for the same URL replaces the earlier task, and
     * both queryStatus and onDownloadComplete see only the newest task id for that URL.
     */
    private static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Reverse lookup from DownloadManager id to URL, needed because the completion broadcast
     * carries only the id; written in startDownloadManager and read in the receiver callback.
     */
    private static final Map<Long, String> urlsById = new HashMap<>();
    /**
     * Set once by registerDownloadReceiver and not unregistered here, so one receiver serves every
     * download.
     */
    private static DownloadReceiver receiver;

    /**
     * Returns null only when the download directory cannot be obtained; download treats that as
     * failure and shows a toast without trying the browser.
     */
    private static DownloadManager.Request buildRequest(String url, String title, String description, final String fileName) {
        //确保文件名是以.apk为后缀
        final String apkFileName;
        // Only names made of ASCII letters, digits, underscore and hyphen followed by ".apk" are
        // kept, so "game-1.apk" passes while "game 1.apk", "game.APK" or "game" become
        // OneWay_Download_<millis>.apk; a null fileName throws here, and download catches that and
        // returns false.
        if (!fileName.matches("[a-zA-Z\\d_\\-]+\\.apk")) {
            apkFileName = "OneWay_Download_" + System.currentTimeMillis() + ".apk";
        } else {
            apkFileName = fileName;
        }

        // Installs a process-wide VM policy built with no detections enabled, replacing whatever
        // StrictMode VM policy was in force for the whole app, not just for this request.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setShowRunningNotification(true);
        request.setTitle(title);
        request.setDescription(description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        request.setMimeType("application/vnd.android.package-archive");
        // Allows both mobile and Wi-Fi, and together with the two lines below also roaming and,
        // from API 16, metered connections.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            request.setAllowedOverMetered(true);
        }
        request.setMimeType("application/vnd.android.package-archive");
        // apkFileName always ends in ".apk" here, so getDestinationFile resolves to the same path
        // set on the request below; this value feeds only the log line.
        File destFile = getDestinationFile(apkFileName);
        LogUtil.info("Destination file: " + destFile + ", url=" + url);
        final File dir = StorageUtil.getDownloadDir(AppContextProvider.getContext());
        // Null means there is no usable download directory; returning null makes download show the
        // storage toast and return false.
        if (null == dir) {
            return null;
        }
        request.setDestinationUri(Uri.fromFile(new File(dir, apkFileName)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }

        return request;
    }

    /**
     * Appends ".apk" when it is missing, so "app" becomes <downloadDir>/app.apk; returns null when
     * the directory is unavailable.
     */
    private static File getDestinationFile(String fileName) {
        if (!fileName.endsWith(".apk")) {    //apk文件名强制规定为.apk后缀
            fileName = fileName + ".apk";
        }
        File dir = StorageUtil.getDownloadDir(getAppContext());
        if (null == dir) {
            return null;
        }
        return new File(dir, fileName);
    }

    private static void openDownloadsPage() {
        IntentUtil.startActivity(getAppContext(), new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }

    /**
     * Returns true when DownloadManager handles the URL (installed, already running, or newly
     * enqueued). It returns false on a missing service or any thrown error, which makes download
     * fall back to the browser. For COMPLETED it returns installApk's result, so a failed install
     * also leads to the browser.
     */
    private static boolean startDownloadManager(DownloadManager.Request request, final String url, DownloadListener2 listener) {
        try {
            boolean result = false;
            LogUtil.info("Download with download manager: " + url);

            // A URL with no recorded task, or whose task row has vanished, comes back as INIT and
            // so reaches the enqueue branch.
            QueryResult queryResult = queryStatus(url);

            switch (queryResult.getStatus()) {
                case COMPLETED:
                    ToastUtil.show("\u4e0b\u8f7d\u5df2\u5b8c\u6210");
                    // queryResult.getUrl is the DownloadManager local URI of the earlier file, not
                    // the web URL.
                    result = IntentUtil.installApk(AppContextProvider.getContext(), queryResult.getUrl());
                    break;
                case PAUSED:
                case PROGRESS:
                    ToastUtil.show("\u4e0b\u8f7d\u4e2d...");
                    openDownloadsPage();
                    result = true;
                    break;
                case INIT:
                // ERROR and unknown states start a fresh download, and the new task replaces the
                // one stored for this URL.
                case ERROR:
                default:
                    DownloadManager dm = (DownloadManager) getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    if (null == dm) {
                        return false;
                    }
                    long taskId = dm.enqueue(request);
                    // onStarted fires on the caller's thread right after enqueue, before the
                    // receiver exists for the first download.
                    if (null != listener) listener.onStarted(url);
                    DownloadTask task = new DownloadTask().setTaskId(taskId).setUrl(url).setListener(listener);
                    tasks.put(url, task);

                    // onDownloadComplete resolves the broadcast id through urlsById and then the
                    // task through tasks, and it drops the event if either lookup misses, so both
                    // entries must be written here.
                    urlsById.put(taskId, url);
                    // Does nothing after the first call, because the receiver field stays set.
                    registerDownloadReceiver();
                    openDownloadsPage();
                    ToastUtil.show("\u4e0b\u8f7d\u5f00\u59cb");
                    result = true;
                    break;
            }

            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns whatever IntentUtil.openBrowser reports for the given context and URL.
     */
    public static boolean openInBrowser(final Context context, final String url) {
        LogUtil.info("Download with browser: " + url);
        return IntentUtil.openBrowser(context, url);
    }

    /**
     * Public entry point. It returns false for an empty URL, a missing download directory or a
     * thrown error. Otherwise it returns true when DownloadManager handled the URL, or the browser
     * result when it did not.
     */
    public static boolean download(
            final Context context,
            final String url,
            String title, String description,
            final String fileName,
            final DownloadListener2 listener
    ) {
        LogUtil.info("Start download: " + url + " --> " + fileName);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            DownloadManager.Request request = buildRequest(url, title, description, fileName);
            if (null == request) {
                ToastUtil.showWithDuration(getAppContext(),
                        "\u83b7\u53d6\u4e0b\u8f7d\u76ee\u5f55\u5931\u8d25\uff0c\u8bf7\u63d2\u5165\u5185\u5b58\u5361\u5e76\u5f00\u901a\u6587\u4ef6\u6743\u9650\u540e\u91cd\u8bd5",
                        Toast.LENGTH_LONG);
                LogUtil.error("\u83b7\u53d6\u4e0b\u8f7d\u76ee\u5f55\u5931\u8d25\uff0c\u8bf7\u63d2\u5165\u5185\u5b58\u5361\u5e76\u5f00\u901a\u6587\u4ef6\u6743\u9650\u540e\u91cd\u8bd5");
                return false;
            }

            boolean ret = true;
            // The browser is tried only after a request was built, so a missing download directory
            // never reaches this fallback.
            if (!startDownloadManager(request, url, listener)) {
                ret = openInBrowser(context, url);
            }
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Registers on the application context rather than on the caller's context, so the receiver is
     * not tied to any activity's lifetime.
     */
    private static void registerDownloadReceiver() {
        if (null != receiver) {
            return;
        }
        receiver = new DownloadReceiver();
        getAppContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Runs for every ACTION_DOWNLOAD_COMPLETE broadcast the app receives, including downloads it
     * did not start; unknown ids, and the default id 0 when the extra is missing, give a null URL
     * and are ignored.
     */
    private static void onDownloadComplete(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        final String url = urlsById.get(id);

        LogUtil.info("on action_download_complete: id=" + id + ", url=" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (null == manager) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);

        // An empty cursor means the download row no longer exists, so no callback is made.
        if (!cursor.moveToFirst()) {
            return;
        }

        // Gets the newest task for this URL; if the URL was re-enqueued, that is the task whose
        // listener is called.
        DownloadTask task = tasks.get(url);
        if (null == task) {
            return;
        }
        DownloadListener2 listener = task.getListener();

        int status = cursor.getInt(
                cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        );

        // Only SUCCESSFUL and FAILED produce callbacks; any other status at this point is ignored.
        // On success the listener is told before installation starts from COLUMN_LOCAL_URI.
        if (DownloadManager.STATUS_SUCCESSFUL == status) {
            if (null != listener) {
                listener.onSuccess(url);
            }
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            LogUtil.info("Download apk success: " + url + " ---> " + uri);
            IntentUtil.installApk(context, uri);
        } else if (DownloadManager.STATUS_FAILED == status) {
            // COLUMN_REASON holds DownloadManager's reason code, passed unchanged to onFailed as
            // the failure code.
            int code = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            LogUtil.error("Download apk failed(" + code + "):" + url + " ---> ");

            if (null != listener) {
                listener.onFailed(url, code);
            }
        }
    }

    /**
     * Maps DownloadManager states to DownloadStatus: FAILED to ERROR, PENDING and RUNNING to
     * PROGRESS, PAUSED to PAUSED, SUCCESSFUL to COMPLETED. No recorded task, no service, no row or
     * an unrecognised status all give INIT.
     */
    private static QueryResult queryStatus(String url) {
        DownloadTask task = tasks.get(url);
        QueryResult queryResult = new QueryResult();

        if (null == task) {
            queryResult.setStatus(DownloadStatus.INIT);
            return queryResult;
        }

        DownloadManager manager = (DownloadManager) AppContextProvider.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (null == manager) {
            queryResult.setStatus(DownloadStatus.INIT);
            return queryResult;
        }

        long taskId = task.getTaskId();
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(taskId);

        Cursor cursor = manager.query(query);
        if (!cursor.moveToFirst()) {
            queryResult.setStatus(DownloadStatus.INIT);
            return queryResult;
        }

        // The local URI is read before the status is checked, so it may be null for downloads that
        // have not finished.
        queryResult.setUrl(
                cursor.getString(
                        cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                )
        );

        int status = cursor.getInt(
                cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        );
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                queryResult.setStatus(DownloadStatus.ERROR);
                break;
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                queryResult.setStatus(DownloadStatus.PROGRESS);
                break;
            case DownloadManager.STATUS_PAUSED:
                queryResult.setStatus(DownloadStatus.PAUSED);
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                queryResult.setStatus(DownloadStatus.COMPLETED);
                break;
            default:
                queryResult.setStatus(DownloadStatus.INIT);
        }

        return queryResult;
    }

    /**
     * Holds the result of queryStatus: status starts as INIT, and url holds the local file URI
     * copied from DownloadManager.
     */
    public static class QueryResult {
        private String url;
        private DownloadStatus status = DownloadStatus.INIT;
        private Map<String, Object> extras = new HashMap<>();

        public String getUrl() {
            return url;
        }

        public QueryResult setUrl(final String url) {
            this.url = url;
            return this;
        }

        public QueryResult setStatus(DownloadStatus status) {
            this.status = status;
            return this;
        }

        public DownloadStatus getStatus() {
            return status;
        }
    }

    /**
     * Record stored in tasks for each enqueued download; its fluent setters return this so
     * startDownloadManager can build it in one expression.
     */
    public static class DownloadTask {
        private long taskId;
        private String url;
        private DownloadListener2 listener;

        long getTaskId() {
            return taskId;
        }

        DownloadTask setTaskId(long taskId) {
            this.taskId = taskId;
            return this;
        }

        public DownloadTask setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadTask setListener(DownloadListener2 listener) {
            this.listener = listener;
            return this;
        }

        public DownloadListener2 getListener() {
            return listener;
        }
    }

    /**
     * Catches every Throwable from lookup or installation and logs it, so nothing escapes
     * onReceive.
     */
    private static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                onDownloadComplete(context, intent);
            } catch (Throwable e) {
                LogUtil.exception("Exception on download receiver.", new Exception(e));
            }
        }
    }

    /**
     * onStarted is called from startDownloadManager; onSuccess and onFailed are called from the
     * receiver, which, registered without a Handler, runs on the main thread.
     */
    public interface DownloadListener2 {
        /**
         * 下载开始
         *
         * @param url 下载链接
         */
        void onStarted(String url);

        /**
         * 下载完成
         *
         * @param url 下载链接
         */
        void onSuccess(String url);

        /**
         * 下载失败
         *
         * @param url  下载链接
         * @param code 失败码
         */
        void onFailed(String url, int code);
    }

}
