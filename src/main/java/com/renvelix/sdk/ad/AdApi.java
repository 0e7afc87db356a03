/*
 * Builds request URLs from the static fields of SdkConfig and sends them as asynchronous OkHttp
 * calls, so each method returns at once and the result arrives later on an OkHttp background
 * thread. Callers pass their own Callback, except reportAdClick, whose callback only logs. When
 * AdLogger reports debug mode, fetchAdInfo, fetchInit and postData switch to the TEST_ endpoints.
 * SdkConfig.appId, projectId, version and packageName are read at call time, so they must be set
 * before the first request. Every method builds a new OkHttpClient.
 */
package com.renvelix.sdk.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.renvelix.sdk.AdLogger;
import com.renvelix.sdk.entity.SdkConfig;

public class AdApi {

    /**
     * Fire-and-forget GET: nothing reaches the caller, and a failure or any reply is only written
     * to the log.
     */
    public static void reportAdClick(String cid, int adId, int ctype, int reportType) {
        // This address is fixed and does not change with the debug flag. Arguments are appended as
        // they are, without URL encoding.
        final String reportUrl = "http://ad.sdkhost.example:57588/report/adReport?appid=" + SdkConfig.appId + "&projectid=" + SdkConfig.projectId + "&codeid="
                + cid + "&adid=" + adId + "&reporttype=" + reportType
                + "&ctype=" + ctype;
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(reportUrl)
                .get()
                .build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                AdLogger.logError("clickRepo onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it once it has been read.
                AdLogger.logDebug("clickRepo onResponse：" + response.body().string());

            }
        });
    }

    /**
     * Sends a GET for the ad settings of one code id and hands the raw response to the caller's
     * callback. The caller usually passes the body to AdJsonParser.
     */
    public static void fetchAdInfo(final String cid, Callback callback) {
        //Sdk广告接口
        String adUrl;
        if (AdLogger.isDebugEnabled()) {
            adUrl = SdkConfig.TEST_ADC_SIMPLE_URL
                    + "?appid=" + SdkConfig.appId
                    + "&version=" + SdkConfig.version
                    + "&codeid=" + cid
                    + "&projectid=" + SdkConfig.projectId;
        } else {
            adUrl = SdkConfig.ADC_SIMPLE_URL
                    + "?appid=" + SdkConfig.appId
                    + "&version=" + SdkConfig.version
                    + "&codeid=" + cid
                    + "&projectid=" + SdkConfig.projectId;
        }
        // Only the query part is logged, so the log does not show whether the test or the
        // production host was used.
        AdLogger.logDebug("adinfo Url:" + "?appid=" + SdkConfig.appId
                + "&version=" + SdkConfig.version
                + "&codeid=" + cid
                + "&projectid=" + SdkConfig.projectId);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(adUrl)
                .get()
                .build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Sends the startup request. It carries packageName, unlike the ad requests, and its reply
     * goes to the caller's callback.
     */
    public static void fetchInit(Callback callback) {
        //init接口
        String initurl;
        if (AdLogger.isDebugEnabled()) {
            initurl = SdkConfig.TEST_INIT_LUNA_URL
                    + "?appid=" + SdkConfig.appId
                    + "&projectid=" + SdkConfig.projectId
                    + "&version=" + SdkConfig.version
                    + "&packageName=" + SdkConfig.packageName;
        } else {
            initurl = SdkConfig.INIT_LUNA_URL
                    + "?appid=" + SdkConfig.appId
                    + "&projectid=" + SdkConfig.projectId
                    + "&version=" + SdkConfig.version
                    + "&packageName=" + SdkConfig.packageName;
        }
        AdLogger.logDebug("init Url:" + "?appid=" + SdkConfig.appId
                + "&projectid=" + SdkConfig.projectId
                + "&version=" + SdkConfig.version
                + "&packageName=" + SdkConfig.packageName);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(initurl)
                .get()
                .build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network. A
     * network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Like fetchAdInfo, but it uses a fixed address, sends no version and ignores the debug flag.
     */
    public static void fetchAd(final String cid, Callback callback) {
        String adUrl = "http://ad.sdkhost.example:57588/ad/getAd?appid=" + SdkConfig.appId
                + "&projectid=" + SdkConfig.projectId
                + "&codeid=" + cid;
        AdLogger.logDebug("adinfo Url:" + "?appid=" + SdkConfig.appId
                + "&codeid=" + cid
                + "&projectid=" + SdkConfig.projectId);
        OkHttpClient httpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(adUrl)
                .get()
                .build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * POSTs the JSON text as one form field named "data". The chosen endpoint depends only on the
     * debug flag.
     */
    public static void postData(String json, Callback callback) {
        String httpUrl;
        if (AdLogger.isDebugEnabled()) {
            httpUrl = SdkConfig.TEST_ERROR_REPORT_URL;
        } else {
            httpUrl = SdkConfig.ERROR_REPORT_URL;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("data", json)
                .build();
        Request request = new Request.Builder()
                .url(httpUrl)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * This endpoint uses different parameter names (gameId, projectId, userId) for the same
     * SdkConfig values.
     */
    public static void fetchGiftNum(String uid, Callback callback) {
        String url = "http://ad.sdkhost.example:57588/ta/getGiftNum?gameId=" + SdkConfig.appId + "&projectId=" + SdkConfig.projectId + "&userId=" + uid;
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        httpClient.newCall(request).enqueue(callback);
    }
}
