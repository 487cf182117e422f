/*
 * Parses one saved calculation entry from JSON into its volume, dose, weight, height, person type,
 * ampollas and timelapse strings, a favorite flag, and the nested presentation as a
 * PresentationRecord. The constructor is the only place that reads JSON; the accessors just expose
 * or replace the fields.
 */
package com.zenrevia.objects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Record implements Serializable {
    private static final long serialVersionUID = 10041L;

        public long id;
        public String  volume;
        public String  dosis;
        public String  weight;
        public String  person_type,height;
        public String ampollas;
        public String timelapse;
        boolean is_favorite;
        PresentationRecord presentationRecord;

    /**
     * A missing or mistyped key throws JSONException, after it is logged, so the caller skips the
     * record instead of keeping a half-filled one.
     */
    public Record(JSONObject jsonObject) throws JSONException {

        try {
            // The id is read as a string and then parsed, so both numeric and string ids work. A
            // non-numeric value throws NumberFormatException, which is not a JSONException and so
            // bypasses the catch below.
            this.id = Long.parseLong(jsonObject.getString("id"));
            this.volume = jsonObject.getString("volume");
            this.dosis= jsonObject.getString("dosis");
            this.weight= jsonObject.getString("weight");
            this.ampollas= jsonObject.getString("ampollas");
            this.person_type= jsonObject.getString("person_type");
            this.is_favorite= jsonObject.getBoolean("is_favorite");
            this.height= jsonObject.getString("height");
            this.timelapse= jsonObject.getString("timelapse");
            JSONObject objecPresentationRecord = jsonObject.getJSONObject("presentation");
            // Writes the presentation's weight flag into weight_child on the caller's own JSON
            // object. This lets the required weight_child read in PresentationRecord succeed, and
            // both flags come out equal: weight true gives weight_child true.
            objecPresentationRecord.put("weight_child",objecPresentationRecord.getBoolean("weight"));
            // PresentationRecord swallows its own JSON errors, so a presentation that lacks, say,
            // its medicine object does not make this constructor throw.
            presentationRecord = new PresentationRecord(objecPresentationRecord);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAmpollas() {
        return ampollas;
    }

    public void setAmpollas(String ampollas) {
        this.ampollas = ampollas;
    }

    /**
     * Only the local favorite state is kept; setIs_favorite changes it in this object, and nothing
     * here sends the change anywhere.
     */
    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public PresentationRecord getPresentationRecord() {
        return presentationRecord;
    }

    public void setPresentationRecord(PresentationRecord presentationRecord) {
        this.presentationRecord = presentationRecord;
    }

    public String getPerson_type() {
        return person_type;
    }

    public void setPerson_type(String person_type) {
        this.person_type = person_type;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTimelapse() {
        return timelapse;
    }

    public void setTimelapse(String timelapse) {
        this.timelapse = timelapse;
    }
}
