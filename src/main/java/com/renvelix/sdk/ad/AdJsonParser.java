/*
 * Turns ad JSON replies into lists of AdInfo, reading each entry's fields from short keys such as
 * "a", "p", "b" and "c". While parsing, it also stores a running total of each entry's "pr" value
 * in the static SdkConfig.adTimeType fields. mergeInitJson separately nests a startup reply inside
 * a saved JSON object. Parse errors are logged and swallowed, so callers get a partial or empty
 * result rather than an exception.
 */
package com.renvelix.sdk.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.renvelix.sdk.AdLogger;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.entity.SdkConfig;

public class AdJsonParser {
    /**
     * If savedJson does not parse, the result is "{}". If only initJson fails, savedJson comes
     * back without an "init" key. Otherwise the result is savedJson with the init object under
     * "init", replacing any earlier one.
     */
    public static String mergeInitJson(String initJson, String savedJson) {
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(savedJson);
            JSONObject jsonInit = new JSONObject(initJson);
            json.put("init", jsonInit);
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logError("Exception :" + e.toString());
        }
        return json.toString();
    }

    /**
     * Needs obj to have a "code" array and a "cid" string. The caller's adType is applied to every
     * entry.
     */
    public static List<AdInfo> parseAdsByType(int adType, final JSONObject obj) {
        List<AdInfo> adsList = new ArrayList<AdInfo>();
        try {
            // pr is an int, so each += truncates. For example, pr values 1.6 and 2.6 give 1 after
            // the first entry and (int)(1 + 2.6) = 3 after the second.
            int pr = 0;
            JSONArray adArray = obj.getJSONArray("code");
            for (int i = 0; i < adArray.length(); i++) {
                AdInfo adInfo = new AdInfo();
                JSONObject data = adArray.getJSONObject(i);
                adInfo.setSdkType(data.getInt("a"));
                adInfo.setAdLevel(data.getInt("p"));
                adInfo.setAdAppId(data.getString("b"));
                // Only SDK type 7 reads "ak". The key is unset for other types, and a type-7 entry
                // without "ak" ends parsing.
                if (adInfo.getSdkType() == 7) {
                    adInfo.setAdAppKey(data.getString("ak"));
                }
                adInfo.setAdPosId(data.getString("c"));
                adInfo.setPr(data.getDouble("pr"));
                adInfo.setSpr(data.getInt("sp"));
                adInfo.setStype(data.getInt("st"));
                adInfo.setAdTime(data.getInt("tms"));
                adInfo.setCid(obj.getString("cid"));
                adInfo.setAdType(adType);
                adsList.add(adInfo);
                pr += data.getDouble("pr");
                // This runs inside the loop, so after the last entry the field holds the final
                // total. Types other than 1, 2, 3 and 5 change no field.
                switch (adType) {
                    case 1:
                        SdkConfig.adTimeType1 = pr;
                        break;
                    case 2:
                        SdkConfig.adTimeType2 = pr;
                        break;
                    case 3:
                        SdkConfig.adTimeType3 = pr;
                        break;
                    case 5:
                        SdkConfig.adTimeType5 = pr;
                        break;
                }
            }
            AdLogger.logDebug("PR = " + pr);
        } catch (JSONException e) {
            // A bad or missing key stops the loop. The entries parsed so far are still returned,
            // and SdkConfig keeps the partial total.
            e.printStackTrace();
            AdLogger.logError("JSONException newDataToObj-" + e.toString());
        }
        return adsList;
    }

    /**
     * Returns null when "status" is not 0, and a possibly partial or empty list on a JSON error,
     * so callers must handle both.
     */
    public static List<AdInfo> parseAdsResponse(final String data) {
        List<AdInfo> adsList = new ArrayList<>();
        try {
            final JSONObject obj = new JSONObject(data);
            int status = obj.getInt("status");
            if (status != 0) {
                String msg = obj.getString("msg");
                AdLogger.logError("" + msg);
                return null;
            }
            int pr = 0;
            JSONArray adArray = obj.getJSONArray("code");
            for (int i = 0; i < adArray.length(); i++) {
                AdInfo adInfo = new AdInfo();
                JSONObject dataJson = adArray.getJSONObject(i);

                adInfo.setSdkType(dataJson.getInt("a"));
                adInfo.setAdLevel(dataJson.getInt("p"));
                adInfo.setAdAppId(dataJson.getString("b"));
                if (adInfo.getSdkType() == 7) {
                    adInfo.setAdAppKey(dataJson.getString("ak"));
                }
                adInfo.setAdPosId(dataJson.getString("c"));
                adInfo.setPr(dataJson.getDouble("pr"));
                adInfo.setSpr((double) dataJson.getInt("sp"));
                adInfo.setStype(dataJson.getInt("st"));
                adInfo.setAdTime(dataJson.getInt("tms"));
                // The code id comes from the top-level "codeid" key, not "cid" as in
                // parseAdsByType.
                adInfo.setCid(obj.getString("codeid"));
                // Each entry carries its own type under "t", so one reply can mix types.
                adInfo.setAdType(dataJson.getInt("t"));
                adsList.add(adInfo);
                pr += dataJson.getDouble("pr");
                // pr is one running total over all entries, not one per type. For example, an
                // entry with t=1 and pr=2 followed by one with t=2 and pr=3 sets adTimeType1=2 and
                // adTimeType2=5.
                switch (dataJson.getInt("t")) {
                    case 1:
                        SdkConfig.adTimeType1 = pr;
                        break;
                    case 2:
                        SdkConfig.adTimeType2 = pr;
                        break;
                    case 3:
                        SdkConfig.adTimeType3 = pr;
                        break;
                    case 5:
                        SdkConfig.adTimeType5 = pr;
                        break;
                }
            }
            AdLogger.logDebug("PR = " + pr);
        } catch (JSONException e) {
            e.printStackTrace();
            AdLogger.logError("JSONException dataToObj-" + e.toString());
        }
        return adsList;
    }

}
