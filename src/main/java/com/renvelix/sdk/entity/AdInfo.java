/*
 * Holds one ad entry's channel, type, weights and IDs as a mutable bean with a getter and setter
 * per field and no validation. AdSelector reads adType, pr, spr and sdkType to pick among entries,
 * and toString prints all eleven fields for logs.
 */
package com.renvelix.sdk.entity;

public class AdInfo {

    private int sdkType;      //广告渠道
    /**
     * AdSelector.selectByType reads this only from the first entry of a list, and maps 1, 2, 3 and
     * 5 to separate draw ranges in SdkConfig.
     */
    private int adType;       //广告类型
    private int adTime;
    private int adLevel;
    /**
     * Acts as a slice width: AdSelector adds pr values in list order against one draw, so with
     * range 100 and pr 30, 30, 40 a draw of 50 lands on the second entry.
     */
    private double pr;        //广告播放概率
    /**
     * AdSelector.selectBetween sums the spr values of two entries to set the range of its random
     * draw, and walks them against it.
     */
    private double spr;        //随机广告渠道播放概率
    private int stype;
    private String adPosId;          // 广告位id
    private String adAppId;          // APP ID
    private String adAppKey;
    private String cid;

    public String getAdAppKey() {
        return adAppKey;
    }

    public void setSpr(double spr) {
        this.spr = spr;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public void setAdAppKey(String adAppKey) {
        this.adAppKey = adAppKey;
    }

    public int getStype() {
        return stype;
    }

    public void setPr(double pr) {
        this.pr = pr;
    }


    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public double getSpr(){
        return spr;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getCid() {
        return cid;
    }

    public void setAdTime(int adTime) {
        this.adTime = adTime;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public double getPr() {
        return pr;
    }

    public void setAdLevel(int adLevel) {
        this.adLevel = adLevel;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public int getAdType() {
        return adType;
    }

    public int getSdkType() {
        return sdkType;
    }

    public int getAdTime() {
        return adTime;
    }

    public int getAdLevel() {
        return adLevel;
    }

    public String getAdPosId() {
        return adPosId;
    }


    @Override
    public String toString() {
        // The label and keys are spelled differently from the class and field names, such as
        // adleve for adLevel, and null strings print as 'null' inside the quotes.
        return "ADInfoData{" +
                "sdktype=" + sdkType +
                ", adtype=" + adType +
                ", adtime=" + adTime +
                ", adleve=" + adLevel +
                ", pr=" + pr +
                ", spr=" + spr +
                ", stype=" + stype +
                ", adposid='" + adPosId + '\'' +
                ", adappid='" + adAppId + '\'' +
                ", adappkey='" + adAppKey + '\'' +
                ", cid='" + cid + '\'' +
                '}';
    }
}
