/*
 * Picks one AdInfo from a list or a pair by a weighted random draw. A uniform value from
 * nextRandom is compared with the running sum of each entry's pr or spr, in list order, and the
 * first entry whose running sum reaches the draw is returned. The draw range comes from static
 * SdkConfig fields or from the pair's spr sum. When every weight is used up below the draw, each
 * method falls back to an unweighted Math.random pick.
 */
package com.renvelix.sdk.ad;

import com.renvelix.sdk.AdLogger;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;
import java.util.ArrayList;
import java.util.List;

public class AdSelector {

    /***
     * 根据广告类型概率选取
     */
    public static  AdInfo selectByType(List<AdInfo> infoList){
        if (infoList == null ){
            AdLogger.logError("getADType - list = null ");
            return null;
        }
        // Only the first entry's adType chooses the range for the whole list; an empty non-null
        // list throws IndexOutOfBoundsException here.
        int adType = infoList.get(0).getAdType();
        int range;

        switch(adType){
            case 1:
                range = SdkConfig.adTimeType1;
                break;
            case 2:
                range = SdkConfig.adTimeType2;
                break;
            case 3:
                range = SdkConfig.adTimeType3;
                break;
            case 5:
                range = SdkConfig.adTimeType5;
                break;
            default:
                // Type 4 and any other unlisted type use range 1, so the draw lies in [0, 1) and a
                // first entry whose pr is at least 1 wins at once.
                range = 1;
                break;
        }

        // The draw is uniform in [0, range). With range 100 and pr values 30 and 70, a
        // draw of 45 passes 30 and stops at the second entry, whose running total is 100.
        double draw = nextRandom(range);
        double runningTotal = 0;

        for (int i=0;i<infoList.size();i++){
            runningTotal += infoList.get(i).getPr();
            if (draw <= runningTotal){
                return infoList.get(i);
            }
        }
        // Reached only when the draw is above the sum of all pr values, e.g. range 100 with pr 30
        // and 50 and a draw of 90; the index is then chosen without weights and logged.
        double fallbackIndex = Math.random() * (infoList.size()-1);
        AdLogger.logError("nextInt = "+fallbackIndex );
        return infoList.get((int) fallbackIndex);
    }

    /***
     * 根据广告额外权重
     */
    public static  AdInfo selectByWeight(List<AdInfo> infoList){
        if (infoList == null ){
            AdLogger.logError("getADType - list = null ");
            return null;
        }

        // Same walk as selectByType but over one shared range; SdkConfig.adTimeWeight is a plain
        // static int, so while it is 0 the draw is 0 and the first entry with pr of at least 0 is
        // returned.
        double draw = nextRandom(SdkConfig.adTimeWeight);
        double runningTotal = 0;

        for (int i=0;i<infoList.size();i++){
            runningTotal += infoList.get(i).getPr();
            if (draw <= runningTotal){
                return infoList.get(i);
            }
        }
        double fallbackIndex = Math.random() * (infoList.size()-1);
        AdLogger.logError("nextInt = "+fallbackIndex );
        return infoList.get((int) fallbackIndex);
    }

    /***
     * 根据占比选取广告
     */
    public static  AdInfo selectBetween(AdInfo info1,AdInfo info2){
        // The cast truncates the sum: spr 2.5 and 3.7 give 6.2, range 6, so info1 wins for draws
        // up to 2.5 and info2 for draws in (2.5, 6).
        double sprSum = info1.getSpr() + info2.getSpr();
        double draw = nextRandom((int)sprSum);
        double runningTotal = 0;
        // The two-entry list lets the same running-sum loop run over the pair in argument order,
        // info1 first.
        List<AdInfo> list = new ArrayList<>();
        list.add(info1);
        list.add(info2);

        for (int i=0;i<list.size();i++){
            runningTotal += list.get(i).getSpr();
            if (draw <= runningTotal){
                AdLogger.logDebug("随机选取的 广告 sdk："+list.get(i).getSdkType());
                return list.get(i);
            }
        }
        double fallbackIndex = Math.random() * (list.size()-1);
        AdLogger.logError("nextInt = "+fallbackIndex );
        return list.get((int) fallbackIndex);
    }

    /**
     * Returns a uniform double in [0, range), and logs each draw at error level.
     */
    public static double nextRandom(int range){
        double random = Math.random() * range;
        AdLogger.logError("random:" + random);
        return random;
    }
}
