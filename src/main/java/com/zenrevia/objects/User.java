package com.zenrevia.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The session user as the API returns it. Every key is optional: an absent or null string stays
 * null, confirmed stays false and specialities stays an empty list, so a partial object works.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1041L;

    private long id;
    private String name;
    private String image;
    private String percent;
    private String phone;
    private String professional_id;
    private String birthdate;
    public String country_name;
    private String country_code;
    private String gender;
    public boolean confirmed;
    private ArrayList<Specialty> specialities = new ArrayList<>();

    public User(JSONObject data) {
        this.id = data.optLong("id");
        this.name = data.isNull("name") ? null : data.optString("name");
        this.image = data.isNull("image") ? null : data.optString("image");
        this.percent = data.isNull("percent") ? null : data.optString("percent");
        this.phone = data.isNull("phone") ? null : data.optString("phone");
        this.professional_id = data.isNull("professional_id") ? null : data.optString("professional_id");
        this.birthdate = data.isNull("birthdate") ? null : data.optString("birthdate");
        this.country_name = data.isNull("country_name") ? null : data.optString("country_name");
        this.country_code = data.isNull("country_code") ? null : data.optString("country_code");
        this.gender = data.isNull("gender") ? null : data.optString("gender");
        this.confirmed = data.optBoolean("confirmed");

        JSONArray specialitiesJA = data.optJSONArray("specialities");
        if (specialitiesJA != null) {
            for (int i = 0; i < specialitiesJA.length(); i++) {
                JSONObject specialtyJO = specialitiesJA.optJSONObject(i);
                if (specialtyJO != null) {
                    this.specialities.add(new Specialty(specialtyJO));
                }
            }
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Whole number as text, e.g. "85"; SettingsActivity parses it with Integer.parseInt.
     */
    public String getPercent() {
        return percent;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfessional_id() {
        return professional_id;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Always an ArrayList (UserRequest casts it), empty when the JSON has none.
     */
    public List<Specialty> getSpecialities() {
        return specialities;
    }
}
