/*
 * Parses the JSON ad settings into an app id, a download-confirm flag and five lists of ad slots
 * (banner, popup, reward, native, splash), and looks slots up by position. Each list entry needs
 * codeId, position falls back to a default name for its type, and entries whose enable is false
 * are dropped. Parsing runs once in the constructor and any error is swallowed, so whatever was
 * read before the failure stays.
 */
package app.ads.ttad;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 广告配置解析器
public class AdConfigParser {

    // 穿山甲 appId
    public String appId;

    /**
     * Lists keep JSON order and hold only enabled entries.
     */
    public ArrayList<BannerSlot> bannerList = new ArrayList<>();

    public ArrayList<PopupSlot> popupList = new ArrayList<>();

    public ArrayList<RewardSlot> rewardList = new ArrayList<>();

    public ArrayList<NativeSlot> nativeList = new ArrayList<>();

    public ArrayList<SplashSlot> splashList = new ArrayList<>();

    // 下载是否需要用户确认
    public boolean downloadNeedConfirm = true;

    /**
     * Never throws: bad JSON or a missing appId leaves appId null and all lists empty. If, say,
     * the third banner lacks codeId, the first two banners stay and the popup to splash lists stay
     * empty.
     */
    public AdConfigParser(String content) {
        try {
            parse(content);
        } catch (Exception ignore) {
        }
    }

    public final void parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Required: a missing appId throws before any list is read.
        appId = object.getString("appId");

        if (object.has("downloadNeedConfirm")) {
            // An absent key keeps the default true.
            downloadNeedConfirm = object.getBoolean("downloadNeedConfirm");
        }

        // 解析 bannerList
        if (object.has("bannerList")) {
            JSONArray array = object.getJSONArray("bannerList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.getJSONObject(i);
                BannerSlot slot = new BannerSlot();
                slot.codeId = tmp.getString("codeId");
                // Defaults: position banner_default, size 300 by 150.
                slot.position = tmp.has("position") ? tmp.getString("position") : "banner_default";
                slot.width = tmp.has("width") ? tmp.getInt("width") : 300;
                slot.height = tmp.has("height") ? tmp.getInt("height") : 150;
                // A missing enable counts as enabled; only an explicit false skips the slot.
                if (!tmp.has("enable") || tmp.getBoolean("enable")) {
                    bannerList.add(slot);
                }
            }
        }

        // 解析 popupList
        if (object.has("popupList")) {
            JSONArray array = object.getJSONArray("popupList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.getJSONObject(i);
                PopupSlot slot = new PopupSlot();
                // codeId is required in every list; a missing one throws and stops parsing of all
                // later entries and lists.
                slot.codeId = tmp.getString("codeId");
                slot.position = tmp.has("position") ? tmp.getString("position") : "popup_default";
                if (tmp.has("type")) {
                    slot.type = tmp.getString("type");
                } else {
                    // Without an explicit type the position decides: popup_video gives video, and
                    // any other position, including the popup_default fallback, gives default.
                    slot.type = slot.position.equals("popup_video") ? "video" : "default";
                }
                if (!tmp.has("enable") || tmp.getBoolean("enable")) {
                    popupList.add(slot);
                }
            }
        }

        // 解析 rewardList
        if (object.has("rewardList")) {
            JSONArray array = object.getJSONArray("rewardList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.getJSONObject(i);
                RewardSlot slot = new RewardSlot();
                slot.codeId = tmp.getString("codeId");
                slot.position = tmp.has("position") ? tmp.getString("position") : "reward_default";
                if (!tmp.has("enable") || tmp.getBoolean("enable")) {
                    rewardList.add(slot);
                }
            }
        }

        // 解析 nativeList
        if (object.has("nativeList")) {
            JSONArray array = object.getJSONArray("nativeList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.getJSONObject(i);
                NativeSlot slot = new NativeSlot();
                slot.codeId = tmp.getString("codeId");
                slot.position = tmp.has("position") ? tmp.getString("position") : "native_default";
                if (!tmp.has("enable") || tmp.getBoolean("enable")) {
                    nativeList.add(slot);
                }
            }
        }

        // 解析 splashList
        if (object.has("splashList")) {
            JSONArray array = object.getJSONArray("splashList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.getJSONObject(i);
                SplashSlot slot = new SplashSlot();
                slot.codeId = tmp.getString("codeId");
                slot.position = tmp.has("position") ? tmp.getString("position") : "splash_default";
                if (!tmp.has("enable") || tmp.getBoolean("enable")) {
                    splashList.add(slot);
                }
            }
        }
    }

    /**
     * Linear scan returning the first enabled slot whose position matches, so with duplicate
     * positions the earliest entry wins; null when none matches, including for a null pos.
     */
    public RewardSlot findRewardSlot(String pos) {
        for (int i = 0; i < rewardList.size(); i++) {
            RewardSlot slot = rewardList.get(i);
            if (slot.position.equals(pos)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Same first-match rule as findRewardSlot, over the splash list.
     */
    public SplashSlot findSplashSlot(String pos) {
        for (int i = 0; i < splashList.size(); i++) {
            SplashSlot slot = splashList.get(i);
            if (slot.position.equals(pos)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * One banner entry; the slot classes are plain holders that parse fills in.
     */
    public static class BannerSlot {
        public String codeId;
        public String position;
        public int width;
        public int height;
    }

    /**
     * type is video or default unless the JSON names another.
     */
    public static class PopupSlot {
        public String codeId;
        public String position;
        public String type;
    }

    public static class RewardSlot {
        public String codeId;
        public String position;
    }

    public static class NativeSlot {
        public String codeId;
        public String position;
    }

    public static class SplashSlot {
        public String codeId;

        // 开屏展示的位置
        public String position;
    }
}
