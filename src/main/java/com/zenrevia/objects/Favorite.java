/*
 * Holds one favorite entry that links a user to a medicine, with volume, dose, ampule and weight
 * kept as text. An instance is built empty and filled through setters, or read from JSON, where
 * the nested user and medicine objects are parsed into their own types. toContentValues flattens
 * it into a row that keeps only the ids of the user and the medicine. Serializable lets the object
 * be passed as one value.
 */
package com.zenrevia.objects;

import android.content.ContentValues;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Favorite implements Serializable {
    private static final long serialVersionUID = 10111L;

    public long id;
    public String created_at;
    public String status;
    User user;
    Medicine medicine;
    public String volume;
    public String dosis;
    public String ampule;
    public String weight;

    public Favorite(){
    }

    /**
     * Keys are read in this order, and any missing key throws JSONException, which is only
     * printed. Fields set before the failing key keep their values and the rest stay null or 0.
     * Because the user and medicine are parsed last, they are null whenever any scalar key is
     * absent. The id goes through getString and Long.parseLong, so it may arrive as a number or a
     * numeric string; non-numeric text throws NumberFormatException, which this catch does not
     * handle.
     */
    public Favorite(JSONObject data) {
        try {

            this.id = Long.parseLong(data.getString("id"));
            this.created_at = data.getString("created_at");
            this.status = data.getString("status");
            this.volume = data.getString("volume");
            this.dosis = data.getString("dosis");
            this.ampule = data.getString("ampule");
            this.weight = data.getString("weight");

            // getString returns the nested value as JSON text, which is then parsed again, so user
            // is accepted either as an object or as a JSON-encoded string.
            JSONObject userJO = new JSONObject(data.getString("user"));
            this.user = new User(userJO);

            JSONObject medicineJO = new JSONObject(data.getString("medicine"));
            this.medicine = new Medicine(medicineJO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Requires user and medicine to be non-null because their ids are read. An instance from the
     * empty constructor or from a failed parse throws NullPointerException here.
     */
    public ContentValues toContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("created_at",created_at);
        cv.put("status",status);
        cv.put("medicine_id",medicine.getId());
        cv.put("user_id",user.getId());
        cv.put("volume",this.volume);
        cv.put("dosis",this.dosis);
        cv.put("ampule",this.ampule);
        cv.put("weight",this.weight);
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
