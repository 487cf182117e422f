/*
 * Holds the column names of each table as string constants, one nested interface per table.
 * DataBaseHelper builds its CREATE statements and its by-name column lookups from these same
 * constants, so the two always agree on a name. Changing a value affects only newly created
 * databases: an existing file keeps its old columns until the version is raised and onUpgrade
 * rebuilds it.
 */
package com.zenrevia.sqlite;

public class Models {

    public interface ColumnsUser{
        String _ID="_id";
        String ID="id";
        String NAME="name";
        String GENRE="gender";
        String BIRTHDATE="birthdate";
        String PHONE="phone";
        String COUNTRY_CODE="country_code";
        String COUNTRY_NAME="country_name";
        String EMAIL="email";
        String STATUS="status";
        /**
         * SQLite compares column names without regard to case, so TOKEN and token name the same
         * column.
         */
        String TOKEN ="TOKEN";

    }

    /**
     * _ID and ID are distinct columns: _id is SQLite's autoincrement key and id is the value the
     * stored object carries. Lookups by id use ID.
     */
    public interface ColumnsMedicine {
        String _ID="_id";
        String ID="id";
        String NAME="name";
        String STATUS="status";
        String DILUENT="diluent";
        String INCOMPATIBILITY="incompatibility";
        String RECOMMENDATIONS="recommendations";
        String PERSON_TYPE="person_type";
        String ID_MEDICINE_TYPE="id_medicine_type";
        String IS_NEW="is_new";
        String IS_SC="is_sc";
        String RULE="rule";

    }
    public interface ColumnsMedicineType {
        String _ID="_id";
        String ID="id";
        String NAME="name";
    }
    public interface ColumnsPresentation {
        String _ID="_id";
        String ID="id";
        String NAME="name";
        String BOLO="bolo";
        String MIN_DOSIS="min_dosis";
        String MAX_DOSIS="max_dosis";
        String ADULT_DOSIS="adult_dosis";
        String CHILD_DOSIS="child_dosis";
        String DOSIS_PARAMETER_ONE="dosis_parameter_one";
        String DOSIS_PARAMETER_TWO="dosis_parameter_two";
        String UNITY_PRESENTATION="unity_presentation";
        /**
         * Holds the parent medicine's ID value, not its _ID.
         */
        String MEDICINE_ID="medicine_id";
        String WEIGHT="weight";
        String WEIGHT_CHILD="weight_child";
        String VOLUMENES="volumenes";
        String VOLUMENES_CHILD="volumenes_child";
        String TIME_MIN="time_min";
        String TIME_MAX="time_max";
        String AMOUNT="amount";
        String BOLO_CHILD="bolo_child";
        String MAX_ADULT_DOSIS="max_adult_dosis";
        String MIN_ADULT_DOSIS="min_adult_dosis";
        String MAX_CHILD_DOSIS="max_child_dosis";
        String MIN_CHILD_DOSIS="min_child_dosis";
        String DOSIS_CHILD_PARAMETER_ONE="dosis_child_parameter_one";
        String DOSIS_CHILD_PARAMETER_TWO="dosis_child_parameter_two";

    }
    /**
     * Same values as ColumnsFavorite, so the two tables share one layout.
     */
    public interface ColumnsHistory {
        String _ID="_id";
        String ID="id";
        String USER_ID="user_id";
        String MEDICINE_ID="medicine_id";
        String CREATED_AT="created_at";
        String VOLUME="volume";
        String DOSIS="dosis";
        String AMPULE="ampule";
        String WEIGHT="weight";
        String STATUS="status";

    }
    public interface ColumnsFavorite {
        String _ID="_id";
        String ID="id";
        String USER_ID="user_id";
        String MEDICINE_ID="medicine_id";
        String CREATED_AT="created_at";
        String VOLUME="volume";
        String DOSIS="dosis";
        String AMPULE="ampule";
        String WEIGHT="weight";
        String STATUS="status";

    }
    /**
     * The only set here without an ID, matching the payment table, which has no separate
     * identifier.
     */
    public interface ColumnsPayment {
        String _ID="_id";
        String CREATED_AT="created_at";
        String MESSAGE="message";
        String USER_ID="user_id";
        String STATUS="status";
    }

    public interface ColumnsDiagnostic {
        String _ID="_id";
        String ID="id";
        String NAME="name";
    }
}
