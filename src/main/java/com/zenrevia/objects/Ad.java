package com.zenrevia.objects;

import org.json.JSONObject;

/**
 * The ad shown in dialog_ad. An absent or null key leaves its value null; with no image the ad is
 * not shown.
 */
public class Ad {

    private String image;
    private String link_android;

    public Ad(JSONObject data) {
        this.image = data.isNull("image") ? null : data.optString("image");
        this.link_android = data.isNull("link_android") ? null : data.optString("link_android");
    }

    public String getImage() {
        return image;
    }

    public String getLink_android() {
        return link_android;
    }
}
