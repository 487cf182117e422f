package com.zenrevia.objects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A medical specialty. is_self marks one the user has chosen; it is set by the app, not read from
 * the JSON.
 */
public class Specialty implements Serializable {
    private static final long serialVersionUID = 1021L;

    public long id;
    private String name;
    public boolean is_self = false;

    /**
     * id and name are required. A JSONException is logged and stops parsing at that key.
     */
    public Specialty(JSONObject data) {
        try {
            this.id = data.getLong("id");
            this.name = data.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }
}
