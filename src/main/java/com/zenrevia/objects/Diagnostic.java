package com.zenrevia.objects;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One diagnostic offered by the calculator's spinner.
 */
public class Diagnostic {

    private long id;
    private String name;

    public Diagnostic() {
    }

    /**
     * id and name are required. A JSONException is logged and stops parsing at that key.
     */
    public Diagnostic(JSONObject data) {
        try {
            this.id = data.getLong("id");
            this.name = data.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Columns of the diagnostic table (Models.ColumnsDiagnostic).
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", this.id);
        cv.put("name", this.name);
        return cv;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
