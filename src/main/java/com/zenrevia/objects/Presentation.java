/*
 * Describes one dosage presentation of a medicine: dose limits, bolus, dose parameters, unit,
 * volumes, time bounds and amount. Several of these have separate adult or child variants. The
 * JSON constructor treats the general keys as required and the time and volume keys as optional.
 * It fills each adult or child field from its own key or, failing that, from the general one.
 * toContentValues writes every field to a column of the same name, including medicine_id, which
 * ties the row to its medicine. Most values stay text; the weight flags are booleans and amount
 * and the times are doubles.
 */
package com.zenrevia.objects;

import android.content.ContentValues;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Presentation implements Serializable {
  private static final long serialVersionUID = 1003L;
  /**
   * A boxed Long, so an instance from the empty constructor has a null id, which toContentValues
   * passes on as a null value.
   */
  public Long id;
  public String name;
  public String bolo;
  public String min_dosis;
  public String max_dosis;
  public String adult_dosis;
  public String child_dosis;
  public String dosis_parameter_one;
  public String dosis_parameter_two;
  public String unity_presentation;
  /**
   * Both weight flags are required JSON booleans; a missing one stops parsing before medicine_id
   * and everything after it.
   */
  public boolean weight;
  public boolean weight_child;
  public double amount;
  public String medicine_id;
  public String volumenes;
  public String volumenes_child;
  /**
   * time_min and time_max stay 0 when the JSON omits them.
   */
  public double time_min = 0;
  public double time_max = 0;
  public String max_adult_dosis;
  public String min_adult_dosis;
  public String max_child_dosis;
  public String min_child_dosis;
  public String bolo_child;
  public String dosis_child_parameter_one;
  public String dosis_child_parameter_two;

  public Presentation() {

  }

  /**
   * Every key from id to amount is required, except time_min and time_max. The first missing one
   * throws JSONException, which is printed, and every later field keeps its default.
   */
  public Presentation(JSONObject data) {
    try {
      this.id = data.getLong("id");
      this.name = data.getString("name");
      this.bolo = data.getString("bolo");
      this.min_dosis = data.getString("min_dosis");
      this.max_dosis = data.getString("max_dosis");
      this.adult_dosis = data.getString("adult_dosis");
      this.child_dosis = data.getString("child_dosis");
      this.dosis_parameter_one = data.getString("dosis_parameter_one");
      this.dosis_parameter_two = data.getString("dosis_parameter_two");
      this.unity_presentation = data.getString("unity_presentation");
      this.weight = data.getBoolean("weight");
      this.weight_child = data.getBoolean("weight_child");
      // medicine_id must be present; Medicine's parser inserts it into each item before calling
      // here. Its value is logged at error level before it is stored.
      Log.e("Presentation", "medicine_id===" + data.getString("medicine_id"));
      this.medicine_id = data.getString("medicine_id");
      if (data.has("time_min")) {
        this.time_min = data.getDouble("time_min");
      }
      if (data.has("time_max")) {
        this.time_max = data.getDouble("time_max");
      }
      // amount is required and read after the optional time keys. A missing amount therefore
      // leaves volumenes, volumenes_child and every child and adult fallback field null.
      this.amount = data.getDouble("amount");
      if (data.has("volumenes")) {
        this.volumenes = data.getString("volumenes");
      }

      if (data.has("volumenes_child")) {
        this.volumenes_child = data.getString("volumenes_child");
      }

      // Child and adult values fall back to the general ones when absent
      if (data.has("bolo_child")) {
        this.bolo_child = data.getString("bolo_child");
      } else if (data.has("bolo")) {
        // bolo, max_dosis, min_dosis and both dosis_parameter keys were already required above.
        // Whenever this section runs, each else branch therefore applies, and no child or adult
        // field stays null.
        this.bolo_child = data.getString("bolo");
      }
      if (data.has("max_adult_dosis")) {
        this.max_adult_dosis = data.getString("max_adult_dosis");
      } else if (data.has("max_dosis")) {
        this.max_adult_dosis = data.getString("max_dosis");
      }
      if (data.has("min_adult_dosis")) {
        this.min_adult_dosis = data.getString("min_adult_dosis");
      } else if (data.has("min_dosis")) {
        this.min_adult_dosis = data.getString("min_dosis");
      }

      // The child maximum falls back to the same max_dosis as the adult maximum, so without
      // specific keys both maxima are equal.
      if (data.has("max_child_dosis")) {
        this.max_child_dosis = data.getString("max_child_dosis");
      } else if (data.has("max_dosis")) {
        this.max_child_dosis = data.getString("max_dosis");
      }

      // Only min_child_dosis maps an empty string to "0". With min_child_dosis "" and min_dosis
      // "2" the result is "0", because the key's presence blocks the fallback. With
      // min_child_dosis absent and min_dosis "", the result is also "0". The other fallback fields
      // keep empty strings as they are.
      if (data.has("min_child_dosis")) {
        if (!data.getString("min_child_dosis").equals("")) {
          this.min_child_dosis = data.getString("min_child_dosis");
        }else{
          this.min_child_dosis = "0";
        }
      } else if (data.has("min_dosis")) {
        if (!data.getString("min_dosis").equals("")) {
          this.min_child_dosis = data.getString("min_dosis");
        }else{
          this.min_child_dosis ="0";
        }
      }

      // The child dose parameters fall back to the general ones; there are no adult-specific
      // parameter fields.
      if (data.has("dosis_child_parameter_one")) {
        this.dosis_child_parameter_one = data.getString("dosis_child_parameter_one");
      } else if (data.has("dosis_parameter_one")) {
        this.dosis_child_parameter_one = data.getString("dosis_parameter_one");
      }

      if (data.has("dosis_child_parameter_two")) {
        this.dosis_child_parameter_two = data.getString("dosis_child_parameter_two");
      } else if (data.has("dosis_parameter_two")) {
        this.dosis_child_parameter_two = data.getString("dosis_parameter_two");
      }
      // Reached only when every required key parsed. It logs name and weight_child at error level.
      Log.e("Presentation", "name===" + this.name + "==weight_child==>" + this.weight_child);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The 25 values use column names equal to the field names. Null text fields go in as nulls, and
   * the booleans and doubles as boxed values.
   */
  public ContentValues toContentValues() {
    ContentValues cv = new ContentValues();
    cv.put("id", this.id);
    cv.put("name", this.name);
    cv.put("bolo", this.bolo);
    cv.put("min_dosis", this.min_dosis);
    cv.put("max_dosis", this.max_dosis);
    cv.put("adult_dosis", this.adult_dosis);
    cv.put("child_dosis", this.child_dosis);
    cv.put("dosis_parameter_one", this.dosis_parameter_one);
    cv.put("dosis_parameter_two", this.dosis_parameter_two);
    cv.put("unity_presentation", this.unity_presentation);
    cv.put("weight", this.weight);
    cv.put("weight_child", this.weight_child);
    cv.put("medicine_id", this.medicine_id);
    cv.put("amount", this.amount);
    cv.put("volumenes", this.volumenes);
    cv.put("volumenes_child", this.volumenes_child);
    cv.put("time_min", this.time_min);
    cv.put("time_max", this.time_max);
    cv.put("bolo_child", this.bolo_child);
    cv.put("max_adult_dosis", this.max_adult_dosis);
    cv.put("min_adult_dosis", this.min_adult_dosis);
    cv.put("max_child_dosis", this.max_child_dosis);
    cv.put("min_child_dosis", this.min_child_dosis);
    cv.put("dosis_child_parameter_one", this.dosis_child_parameter_one);
    cv.put("dosis_child_parameter_two", this.dosis_child_parameter_two);
    return cv;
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
    return dosis_parameter_one;
  }

  public void setDosis_parameter_one(String dosis_parameter_one) {
    this.dosis_parameter_one = dosis_parameter_one;
  }

  public String getDosis_parameter_two() {
    return dosis_parameter_two;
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

  public String getMedicine_id() {
    return medicine_id;
  }

  public void setMedicine_id(String medicine_id) {
    this.medicine_id = medicine_id;
  }

  public boolean isWeight() {
    return weight;
  }

  public void setWeight(boolean weight) {
    this.weight = weight;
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

  /**
   * After a parse that reached this field, an empty source string here has already become "0".
   */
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
