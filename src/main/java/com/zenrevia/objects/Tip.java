package com.zenrevia.objects;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A tip (post) shown in TipActivity and DetailNotificationActivity. image and link are null when
 * absent or null in the JSON; logo is then "" (the list checks logo.isEmpty()). title, text and
 * date default to "".
 */
public class Tip implements Serializable {
    private static final long serialVersionUID = 1031L;

    private String id;
    private String title;
    private String text;
    private String date;
    private String image;
    private String logo;
    private String link;
    private boolean read;

    public Tip(JSONObject data) {
        this.id = data.optString("id");
        this.title = data.optString("title");
        this.text = data.optString("text");
        this.date = data.optString("date");
        this.image = data.isNull("image") ? null : data.optString("image");
        this.logo = data.isNull("logo") ? "" : data.optString("logo");
        this.link = data.isNull("link") ? null : data.optString("link");
        this.read = data.optBoolean("read");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }

    public boolean isRead() {
        return read;
    }
}
