/*
 * Holds a medicine's text fields, its type, rule and is_sc, read from JSON. The text fields and
 * type have getters and setters, while rule and is_sc are reached only through their public
 * fields.
 */
package com.zenrevia.objects;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like Medicine but without presentations or is_new, and with no ContentValues mapping.
 */
public class MedicineRecord implements Serializable {
  private static final long serialVersionUID = 10012L;
  private long id;
  public String name;
  public String status;
  public String diluent;
  public String incompatibility;
  public String recommendations;
  public String person_type;
  public MedicineType medicineType;
  public int rule = 0;
  public int is_sc = 0;

  public MedicineRecord() {

  }

  /**
   * Here type and is_sc are required. type must be a JSON object, and because it is read before
   * rule, a missing type leaves both rule and is_sc at 0. Any JSONException is printed, and the
   * fields set before it keep their values.
   */
  public MedicineRecord(JSONObject data) {
    try {

      // A non-numeric id throws NumberFormatException, which the catch below does not cover.
      this.id = Long.parseLong(data.getString("id"));
      this.name = data.getString("name");
      this.status = data.getString("status");
      this.diluent = data.getString("diluent");
      this.incompatibility = data.getString("incompatibility");
      this.recommendations = data.getString("recommendations");
      this.person_type = data.getString("person_type");
      JSONObject typeJO = data.getJSONObject("type");
      this.medicineType = new MedicineType(typeJO);
      this.rule = data.getInt("rule");
      this.is_sc = data.getInt("is_sc");
    } catch (JSONException e) {
      e.printStackTrace();
    }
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

  public void setMedicineType(MedicineType medicineType) {
    this.medicineType = medicineType;
  }

}
