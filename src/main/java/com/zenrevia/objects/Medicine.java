/*
 * Models a medicine with its descriptive text, rule flags, a type and a list of dose
 * presentations. The JSON constructor reads the required text keys and rule, then the optional
 * is_new, is_sc, type and presentations, stamping each presentation item with this medicine's id
 * before parsing it. toContentValues writes only the scalar columns plus the type id.
 * Presentations are left to their own toContentValues, each carrying medicine_id. medicine_type_id
 * is a separate copy of the type's id: the constructors set it, and otherwise only its own setter
 * changes it.
 */
package com.zenrevia.objects;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Medicine implements Serializable {
    private static final long serialVersionUID = 1001L;

    /**
     * Unlike most fields here, id is private and reached through its getter and setter; the public
     * fields can be changed directly.
     */
    private long id;
    public String name;
    public String status;
    public String diluent;
    public String incompatibility;
    public String recommendations;
    public String person_type;
    public MedicineType medicineType;
    /**
     * This copy, not medicineType, is what toContentValues writes as id_medicine_type.
     */
    private long medicine_type_id;
    /**
     * These ints default to 0, so an instance from the empty constructor, or JSON that omits
     * is_new or is_sc, stores 0 for them.
     */
    public int rule = 0;
    public int is_new = 0;
    public int is_sc = 0;
    /**
     * Starts empty so the JSON loop and setPresentation can append without a null check.
     */
    public ArrayList<Presentation> presentations = new ArrayList<>();

    public Medicine() {
    }


    /**
     * medicineType must be non-null because its id is copied into medicine_type_id.
     */
    public Medicine(Long id, String name, String status, String diluent, String incompatibility,
                    String recommendations, String person_type, MedicineType medicineType, ArrayList<Presentation> presentations, int rule, int is_new) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.diluent = diluent;
        this.incompatibility = incompatibility;
        this.recommendations = recommendations;
        this.person_type = person_type;
        this.medicineType = medicineType;
        this.medicine_type_id = medicineType.id;
        this.presentations = presentations;
        this.rule = rule;
        this.is_new = is_new;
        this.is_sc = is_sc;
    }


    /**
     * id, the text keys and rule are required, and a missing one throws JSONException, which is
     * printed. Fields after that point keep their defaults, and presentations stays an empty list.
     */
    public Medicine(JSONObject data) {
        try {

            this.id = Long.parseLong(data.getString("id"));
            this.name = data.getString("name");
            this.status = data.getString("status");
            this.diluent = data.getString("diluent");
            this.incompatibility = data.getString("incompatibility");
            this.recommendations = data.getString("recommendations");
            this.person_type = data.getString("person_type");

            // rule is read before the optional keys, so JSON without rule also loses is_new,
            // is_sc, type and presentations, even when they are present.
            this.rule = data.getInt("rule");

            if (data.has("is_new")) {
                this.is_new = data.getInt("is_new");
            }

            if (data.has("is_sc")) {
                this.is_sc = data.getInt("is_sc");
            }

            // type is read with getJSONObject, so it must be a nested JSON object rather than a
            // string.
            if (data.has("type")) {
                JSONObject typeJO = data.getJSONObject("type");
                this.medicineType = new MedicineType(typeJO);
                this.medicine_type_id = this.medicineType.id;
            }

            if (data.has("presentations")) {
                // Unlike type, presentations is read through getString and parsed again, so it may
                // arrive as an array or as an array encoded in a string.
                JSONArray presentationsJA = new JSONArray(data.getString("presentations"));
                for (int i = 0; i < presentationsJA.length(); i++) {
                    // Presentation requires a medicine_id key. Putting the parent id into each
                    // item first lets items that lack it parse, and links them to this medicine.
                    // Presentation catches its own JSONException, so an item missing another key
                    // is still added, partly filled.
                    presentationsJA.getJSONObject(i).put("medicine_id", data.getString("id"));
                    Presentation tempPresentation = new Presentation(presentationsJA.getJSONObject(i));
                    this.presentations.add(tempPresentation);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes medicine_type_id, which the parser keeps in step with the type and leaves 0 when the
     * JSON has none. The column is named id_medicine_type.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", this.id);
        cv.put("name", this.name);
        cv.put("status", this.status);
        cv.put("diluent", this.diluent);
        cv.put("incompatibility", this.incompatibility);
        cv.put("recommendations", this.recommendations);
        cv.put("person_type", this.person_type);
        cv.put("id_medicine_type", this.medicine_type_id);
        cv.put("rule", this.rule);
        cv.put("is_new", this.is_new);
        cv.put("is_sc", this.is_sc);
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiluent() {
        return diluent;
    }

    public void setDiluent(String diluent) {
        this.diluent = diluent;
    }

    public String getIncompatibility() {
        return incompatibility;
    }

    public void setIncompatibility(String incompatibility) {
        this.incompatibility = incompatibility;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    public String getPerson_type() {
        return person_type;
    }

    public void setPerson_type(String person_type) {
        this.person_type = person_type;
    }

    public MedicineType getMedicineType() {
        return medicineType;
    }

    /**
     * Leaves medicine_type_id unchanged, so toContentValues keeps writing the previous type id
     * unless setMedicine_type_id is also called.
     */
    public void setMedicineType(MedicineType medicineType) {
        this.medicineType = medicineType;
    }

    /**
     * Returns the list itself, so changes made by a caller show up in this medicine.
     */
    public ArrayList<Presentation> getPresentations() {
        return presentations;
    }

    public void setPresentations(ArrayList<Presentation> presentations) {
        this.presentations = presentations;
    }

    /**
     * Appends one presentation to the existing list; it does not replace the list.
     */
    public void setPresentation(Presentation presentation) {
        this.presentations.add(presentation);
    }

    public long getMedicine_type_id() {
        return medicine_type_id;
    }

    public void setMedicine_type_id(long medicine_type_id) {
        this.medicine_type_id = medicine_type_id;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_sc() {
        return is_sc;
    }

    public void setIs_sc(int is_sc) {
        this.is_sc = is_sc;
    }
}
