package com.zenrevia.objects;

import android.content.ContentValues;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type of a medicine. Gson writes it as {"id", "name"}, which the JSON constructor reads back.
 */
public class MedicineType implements Serializable {
    private static final long serialVersionUID = 1002L;

    public long id;
    public String name;

    public MedicineType() {
    }

    /**
     * id and name are required. A JSONException is logged and stops parsing at that key.
     */
    public MedicineType(JSONObject data) {
        try {
            this.id = data.getLong("id");
            this.name = data.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Columns of the medicine type table (Models.ColumnsMedicineType).
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", this.id);
        cv.put("name", this.name);
        return cv;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
