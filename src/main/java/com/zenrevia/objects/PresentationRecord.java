/*
 * Holds one presentation's dose, volume and timing values as a serializable value object. It is
 * filled either field by field through the setters or in one pass from a JSON object. The JSON
 * constructor reads a fixed set of required keys in order, then four optional ones, and finally
 * turns the nested "medicine" object into a MedicineRecord. Any JSONException is printed and
 * swallowed, so a constructed instance may be only partly filled. The bolo_child, adult min/max,
 * child min/max and child parameter fields are never read from JSON and stay null until their
 * setters are called.
 */
package com.zenrevia.objects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentationRecord implements Serializable {

        /**
         * Fixed version id, so serialized instances stay readable as long as the field layout
         * stays compatible; change it only when that layout changes incompatibly.
         */
        private static final long serialVersionUID = 10032L;
        public Long id;
        public String name;
        public String bolo,bolo_child;
        public String min_dosis,max_dosis;
        public String adult_dosis,max_adult_dosis,min_adult_dosis;
        public String child_dosis,min_child_dosis,max_child_dosis;
        public String dosis_parameter_one,dosis_child_parameter_one,dosis_child_parameter_two;
        public String dosis_parameter_two;
        public String unity_presentation;
        public boolean weight,weight_child;
        public double amount;
        /**
         * Both default to 0, which is the value they keep when the JSON omits time_min or
         * time_max.
         */
        public double time_min= 0,time_max = 0;
        public String volumenes;
        public String volumenes_child;


        /**
         * Package-private and not transient, so serializing a populated record also serializes the
         * attached MedicineRecord. It is null when parsing stopped before the "medicine" object
         * was read.
         */
        MedicineRecord medicineRecord;

        /**
         * Leaves every field at its default (null, false or 0) for callers that fill the record
         * through setters.
         */
        public PresentationRecord(){

        }

        public PresentationRecord(JSONObject obj){
            // Keys are read strictly in this order, and a missing or mistyped required key throws
            // at that point. For example, with no "unity_presentation" key, id through
            // dosis_parameter_two are set, but unity_presentation, both weight flags, amount, the
            // optional fields and medicineRecord keep their defaults.
            try {
                id = obj.getLong("id");
                name = obj.getString("name");
                bolo = obj.getString("bolo");
                min_dosis = obj.getString("min_dosis");
                max_dosis = obj.getString("max_dosis");
                adult_dosis = obj.getString("adult_dosis");
                child_dosis = obj.getString("child_dosis");
                dosis_parameter_one = obj.getString("dosis_parameter_one");
                dosis_parameter_two = obj.getString("dosis_parameter_two");
                unity_presentation = obj.getString("unity_presentation");
                weight= obj.getBoolean("weight");
                weight_child= obj.getBoolean("weight_child");
                amount= obj.getDouble("amount");
                // Optional keys are guarded with has() so that their absence does not abort the
                // parse; time_min and time_max then stay 0, and volumenes and volumenes_child stay
                // null.
                if(obj.has("time_min")){
                    time_min= obj.getDouble("time_min");
                }
                if(obj.has("time_max")){
                    time_max= obj.getDouble("time_max");
                }
                if(obj.has("volumenes")){
                    volumenes= obj.getString("volumenes");
                }
                if(obj.has("volumenes_child")){
                    volumenes_child= obj.getString("volumenes_child");
                }

                // Read last, so a missing "medicine" object still leaves every scalar field
                // filled.
                JSONObject objecMedicineRecord = obj.getJSONObject("medicine");
                medicineRecord = new MedicineRecord(objecMedicineRecord);
            } catch (JSONException e) {
                // The error is only printed. The half-filled object is still handed back, and the
                // caller cannot tell from the constructor that parsing failed.
                e.printStackTrace();
            }
        }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBolo() {
        return bolo;
    }

    public void setBolo(String bolo) {
        this.bolo = bolo;
    }

    public String getMin_dosis() {
        return min_dosis;
    }

    public void setMin_dosis(String min_dosis) {
        this.min_dosis = min_dosis;
    }

    public String getMax_dosis() {
        return max_dosis;
    }

    public void setMax_dosis(String max_dosis) {
        this.max_dosis = max_dosis;
    }

    public String getAdult_dosis() {
        return adult_dosis;
    }

    public void setAdult_dosis(String adult_dosis) {
        this.adult_dosis = adult_dosis;
    }

    public String getChild_dosis() {
        return child_dosis;
    }

    public void setChild_dosis(String child_dosis) {
        this.child_dosis = child_dosis;
    }

    public String getDosis_parameter_one() {
        return  dosis_parameter_one;
    }

    public void setDosis_parameter_one(String dosis_parameter_one) {
        this.dosis_parameter_one = dosis_parameter_one;
    }

    public String getDosis_parameter_two() {
        return  dosis_parameter_two;
    }

    public void setDosis_parameter_two(String dosis_parameter_two) {
        this.dosis_parameter_two = dosis_parameter_two;
    }

    public String getUnity_presentation() {
        return unity_presentation;
    }

    public void setUnity_presentation(String unity_presentation) {
        this.unity_presentation = unity_presentation;
    }

    public boolean isWeight() {
        return weight;
    }

    public void setWeight(boolean weight) {
        this.weight = weight;
    }

    /**
     * Returns null for a record built with the no-argument constructor, or from JSON whose parse
     * stopped before the medicine object.
     */
    public MedicineRecord getMedicineRecord() {
        return medicineRecord;
    }

    public void setMedicineRecord(MedicineRecord medicineRecord) {
        this.medicineRecord = medicineRecord;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBolo_child() {
        return bolo_child;
    }

    public void setBolo_child(String bolo_child) {
        this.bolo_child = bolo_child;
    }

    public String getMax_adult_dosis() {
        return max_adult_dosis;
    }

    public void setMax_adult_dosis(String max_adult_dosis) {
        this.max_adult_dosis = max_adult_dosis;
    }

    public String getMin_adult_dosis() {
        return min_adult_dosis;
    }

    public void setMin_adult_dosis(String min_adult_dosis) {
        this.min_adult_dosis = min_adult_dosis;
    }

    public String getMin_child_dosis() {
        return min_child_dosis;
    }

    public void setMin_child_dosis(String min_child_dosis) {
        this.min_child_dosis = min_child_dosis;
    }

    public String getMax_child_dosis() {
        return max_child_dosis;
    }

    public void setMax_child_dosis(String max_child_dosis) {
        this.max_child_dosis = max_child_dosis;
    }

    public String getDosis_child_parameter_one() {
        return dosis_child_parameter_one;
    }

    public void setDosis_child_parameter_one(String dosis_child_parameter_one) {
        this.dosis_child_parameter_one = dosis_child_parameter_one;
    }

    public String getDosis_child_parameter_two() {
        return dosis_child_parameter_two;
    }

    public void setDosis_child_parameter_two(String dosis_child_parameter_two) {
        this.dosis_child_parameter_two = dosis_child_parameter_two;
    }

    /**
     * For records built by Record this always equals weight, because Record copies weight into
     * weight_child before this class reads it.
     */
    public boolean isWeight_child() {
        return weight_child;
    }

    public void setWeight_child(boolean weight_child) {
        this.weight_child = weight_child;
    }

    public String getVolumenes() {
        return volumenes;
    }

    public void setVolumenes(String volumenes) {
        this.volumenes = volumenes;
    }

    public String getVolumenes_child() {
        return volumenes_child;
    }

    public void setVolumenes_child(String volumenes_child) {
        this.volumenes_child = volumenes_child;
    }

    /**
     * Returns 0 when the JSON had no time_min, so a missing value can't be told apart from an
     * explicit zero.
     */
    public double getTime_min() {
        return time_min;
    }

    public void setTime_min(double time_min) {
        this.time_min = time_min;
    }

    public double getTime_max() {
        return time_max;
    }

    public void setTime_max(double time_max) {
        this.time_max = time_max;
    }
}
