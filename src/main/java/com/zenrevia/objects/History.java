/*
 * Represents one history entry that ties a user to a medicine, with volume, dose, ampule and
 * weight stored as text. It is created empty for setters or parsed from JSON, with the nested user
 * and medicine turned into their own objects. toContentValues writes a row keyed by id, with
 * medicine_id and user_id in place of the nested objects. Its fields, JSON keys and columns match
 * Favorite one for one.
 */
package com.zenrevia.objects;

import android.content.ContentValues;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class History implements Serializable {
    /**
     * The int literal widens to the long serialVersionUID. Changing it makes History objects
     * serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1011;
    public long id;
    public String created_at;
    public String status;
    User user;
    Medicine medicine;
    public String volume;
    public String dosis;
    public String ampule;
    public String weight;


    public History() {
    }

    /**
     * Parsing stops at the first missing or mistyped key. The JSONException is printed and
     * swallowed, leaving later fields at null or 0, and user and medicine, read last, then stay
     * null. A non-numeric id throws NumberFormatException, which escapes this catch.
     */
    public History(JSONObject data) {
        try {
            this.id = Long.parseLong(data.getString("id"));
            this.created_at = data.getString("created_at");
            this.status = data.getString("status");
            this.volume = data.getString("volume");
            this.dosis = data.getString("dosis");
            this.ampule = data.getString("ampule");
            this.weight = data.getString("weight");

            // Going through getString and reparsing accepts the user either as a nested object or
            // as JSON text inside a string.
            JSONObject userJO = new JSONObject(data.getString("user"));
            this.user = new User(userJO);

            JSONObject medicineJO = new JSONObject(data.getString("medicine"));
            this.medicine = new Medicine(medicineJO);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads medicine.getId() and user.getId(), so both must be set; otherwise this throws
     * NullPointerException.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("created_at", created_at);
        cv.put("status", status);
        cv.put("medicine_id", medicine.getId());
        cv.put("user_id", user.getId());
        cv.put("volume", this.volume);
        cv.put("dosis", this.dosis);
        cv.put("ampule", this.ampule);
        cv.put("weight", this.weight);
        return cv;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Medicine getMedicine() {
        return medicine;
    }

    public void setMedicine(Medicine medicine) {
        this.medicine = medicine;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getDosis() {
        return dosis;
    }

    public void setDosis(String dosis) {
        this.dosis = dosis;
    }

    public String getAmpule() {
        return ampule;
    }

    public void setAmpule(String ampule) {
        this.ampule = ampule;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
