/*
 * Builds an error report as a fluent bean: each setter stores one field and returns this, so a
 * report can be filled in one chained expression such as new ErrInfo().setAppid(a).setStatus(1).
 * Getters return fields as stored, with null strings and 0 ints for anything not set.
 */
package com.renvelix.sdk.entity;

public class ErrInfo {

    /**
     * adver and status are the only int fields; the other seven are strings.
     */
    private int adver;
    private String appid;
    private String cid;
    private String gameVer;
    private String info;
    private String packagename;
    private String projectid;
    private String sdkVer;
    private int status;

    public int getAdver() {
        return adver;
    }

    public String getAppid() {
        return appid;
    }

    public String getCid() {
        return cid;
    }

    public String getGameVer() {
        return gameVer;
    }

    public String getInfo() {
        return info;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters write independent fields, so chain order does not matter and a repeated setter keeps
     * the last value.
     */
    public ErrInfo setAdver(int adver) {
        this.adver = adver;
        return this;
    }

    public ErrInfo setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public ErrInfo setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public ErrInfo setGameVer(String gameVer) {
        this.gameVer = gameVer;
        return this;
    }

    public ErrInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    public ErrInfo setPackagename(String packagename) {
        this.packagename = packagename;
        return this;
    }

    public ErrInfo setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public ErrInfo setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public ErrInfo setStatus(int status) {
        this.status = status;
        return this;
    }
}
