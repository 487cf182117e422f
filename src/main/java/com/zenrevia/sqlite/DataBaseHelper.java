/*
 * Keeps the app's local SQLite store of medicines, medicine types, presentations, diagnostics,
 * history, favorites and payments. SQLiteOpenHelper calls onCreate to build the seven tables on
 * first open, and onUpgrade to drop and rebuild them when the stored version differs from the
 * requested one. Objects go in through the save methods, each of which inserts the object's own
 * ContentValues. They come back out through the cursorTo mappers, which read columns by name using
 * the constants in Models. Reading a medicine pulls in its presentations and its type with further
 * queries, and each history and favorite row pulls in its medicine, so one list call fans out into
 * many queries. Rows are linked by the stored id column, not by SQLite's _id, so a link resolves
 * only if a row with that id exists when it is read.
 */
package com.zenrevia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenrevia.objects.Diagnostic;
import com.zenrevia.objects.Favorite;
import com.zenrevia.objects.History;
import com.zenrevia.objects.Medicine;
import com.zenrevia.objects.MedicineType;
import com.zenrevia.objects.Payment;
import com.zenrevia.objects.Presentation;

import java.util.ArrayList;

/**
 * Holds no database handle of its own. Each method asks SQLiteOpenHelper for one, which opens the
 * file, runs onCreate or onUpgrade if needed, and hands back the same cached connection on later
 * calls until it is closed.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the next open call onUpgrade, which wipes and rebuilds every
     * table, history, favorites and payments included. Setting it below the stored version makes
     * SQLiteOpenHelper's default onDowngrade throw, since this class does not override it.
     */
    public static final int DATABASE_VERSION = 2;
    /**
     * File name inside the app's database directory; a different name gives a separate store,
     * created empty on first open.
     */
    public static final String DATABASE_NAME = "InfusionesDB.db";

    /**
     * Lets the caller pick the file, cursor factory and version. A version other than the one
     * already stored in that file runs onUpgrade on first open, with the same full wipe.
     */
    public DataBaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Usual entry point: fixed file name, DATABASE_VERSION and the default cursor factory (null).
     */
    public DataBaseHelper(Context contexto) {
        super(contexto, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite keeps the foreign-key setting per connection, so it is applied again on every
        // open, and only for writable connections. None of the tables created below declares a
        // foreign key, so the setting has no effect on the current schema.
        if (!db.isReadOnly()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    /**
     * Runs once, when the file has no tables yet, inside the transaction SQLiteOpenHelper opens
     * for it, so a failing statement leaves no half-built schema behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table but payment follows one pattern: _id is SQLite's own autoincrement key, and
        // a separate nullable id column holds the identifier the stored object carries, which the
        // lookups in this class match on. Nothing stops two rows from sharing an id. Any NOT NULL
        // column that is absent or null in an object's ContentValues makes insert fail and return
        // -1 instead of saving the row.
        String CREATE_MEDICINE_TABLE = "CREATE TABLE " + Tablas.MEDICINE + "(" +
                Models.ColumnsMedicine._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                Models.ColumnsMedicine.ID + " INTEGER, " +
                Models.ColumnsMedicine.NAME + " TEXT NOT NULL ," +
                Models.ColumnsMedicine.STATUS + " TEXT NOT NULL, " +
                Models.ColumnsMedicine.DILUENT + " TEXT NOT NULL, " +
                Models.ColumnsMedicine.INCOMPATIBILITY + " TEXT NOT NULL, " +
                Models.ColumnsMedicine.RECOMMENDATIONS + " TEXT NOT NULL, " +
                Models.ColumnsMedicine.PERSON_TYPE + " TEXT NOT NULL, " +
                Models.ColumnsMedicine.ID_MEDICINE_TYPE + " INTEGER NOT NULL," +
                Models.ColumnsMedicine.IS_NEW + " INTEGER NOT NULL," +
                Models.ColumnsMedicine.IS_SC + " INTEGER NOT NULL," +
                Models.ColumnsMedicine.RULE + " INTEGER NOT NULL " +
                ")";
        db.execSQL(CREATE_MEDICINE_TABLE);
        // cursorToMedicine looks up a type row by id for every medicine it reads, which is what
        // the index created next serves.
        String CREATE_TYPE_MEDICINE_TABLE   = "CREATE TABLE " + Tablas.TYPE_MEDICINE + "(" +
                Models.ColumnsMedicineType._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                Models.ColumnsMedicineType.ID + " INTEGER, " +
                Models.ColumnsMedicineType.NAME + " TEXT NOT NULL " +
                ")";
        db.execSQL(CREATE_TYPE_MEDICINE_TABLE);
        // Index names share one namespace across the whole database, so this generic name cannot
        // be reused for another table's index. execSQL accepts the trailing semicolon as the end
        // of a single statement.
        String CREATE_INDEX_TYPE_MEDICINE = "CREATE INDEX index_id ON " +
                Tablas.TYPE_MEDICINE + " (" +
                Models.ColumnsMedicineType.ID + "); ";
        db.execSQL(CREATE_INDEX_TYPE_MEDICINE);
        ////////////TABLE PRESENTATION ////////////////////
        String CREATE_PRESENTATION_TABLE = "CREATE TABLE "
                + Tablas.PRESENTATION + "("
                + Models.ColumnsPresentation._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Models.ColumnsPresentation.ID + " INTEGER, "
                + Models.ColumnsPresentation.NAME + " TEXT NOT NULL ,"
                + Models.ColumnsPresentation.BOLO + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.MIN_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.MAX_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.ADULT_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.CHILD_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.DOSIS_PARAMETER_ONE + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.DOSIS_PARAMETER_TWO + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.UNITY_PRESENTATION + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.BOLO_CHILD + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.MAX_ADULT_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.MIN_ADULT_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.MAX_CHILD_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.MIN_CHILD_DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.DOSIS_CHILD_PARAMETER_ONE + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.DOSIS_CHILD_PARAMETER_TWO + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.WEIGHT + " BOOLEAN NOT NULL,"
                + Models.ColumnsPresentation.WEIGHT_CHILD + " BOOLEAN NOT NULL,"
                + Models.ColumnsPresentation.MEDICINE_ID + " INTEGER NOT NULL,"
                + Models.ColumnsPresentation.VOLUMENES + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.VOLUMENES_CHILD + " TEXT NOT NULL, "
                + Models.ColumnsPresentation.TIME_MIN + " REAL NOT NULL, "
                + Models.ColumnsPresentation.TIME_MAX + " REAL NOT NULL, "
                + Models.ColumnsPresentation.AMOUNT + " REAL NOT NULL)";
        // The BOOLEAN columns have numeric affinity in SQLite, so true and false are stored as 1
        // and 0 and read back with getInt() > 0. Neither medicine nor presentation gets an index,
        // so each per-medicine presentation lookup scans this table.
        db.execSQL(CREATE_PRESENTATION_TABLE);
        ////////////TABLE HISTORY ////////////////////
        String CREATE_HISTORY_TABLE = "CREATE TABLE "
                + Tablas.HISTORY + "("
                + Models.ColumnsHistory._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Models.ColumnsHistory.ID + " INTEGER, "
                + Models.ColumnsHistory.MEDICINE_ID + " INTEGER, "
                + Models.ColumnsHistory.USER_ID + " INTEGER, "
                + Models.ColumnsHistory.CREATED_AT + " DATETIME, "
                + Models.ColumnsHistory.VOLUME + " TEXT NOT NULL, "
                + Models.ColumnsHistory.DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsHistory.AMPULE + " TEXT NOT NULL, "
                + Models.ColumnsHistory.WEIGHT + " TEXT, "
                + Models.ColumnsHistory.STATUS + " TEXT NOT NULL "
                + ")";
        // created_at is declared DATETIME, but SQLite has no date type: the value keeps whatever
        // form the object supplies and is read back unchanged as a string. weight is the only
        // nullable text column here.
        db.execSQL(CREATE_HISTORY_TABLE);
        final String CREATE_HISTORY_INDEX_ID = "CREATE INDEX index_history_id ON " +
                Tablas.HISTORY + " (" + Models.ColumnsHistory.ID + "); ";
        db.execSQL(CREATE_HISTORY_INDEX_ID);
        final String CREATE_HISTORY_INDEX_CREATED_AT = "CREATE INDEX index_history_created_at ON " +
                Tablas.HISTORY + " (" + Models.ColumnsHistory.CREATED_AT + "); ";
        db.execSQL(CREATE_HISTORY_INDEX_CREATED_AT);
        /////////////FAVORITE//////////////////
        String CREATE_FAVORITE_TABLE = "CREATE TABLE "
                + Tablas.FAVORITE + "("
                + Models.ColumnsFavorite._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Models.ColumnsFavorite.ID + " INTEGER, "
                + Models.ColumnsFavorite.MEDICINE_ID + " INTEGER, "
                + Models.ColumnsFavorite.USER_ID + " INTEGER, "
                + Models.ColumnsFavorite.CREATED_AT + " DATETIME, "
                + Models.ColumnsFavorite.VOLUME + " TEXT NOT NULL, "
                + Models.ColumnsFavorite.DOSIS + " TEXT NOT NULL, "
                + Models.ColumnsFavorite.AMPULE + " TEXT NOT NULL, "
                + Models.ColumnsFavorite.WEIGHT + " TEXT, "
                + Models.ColumnsFavorite.STATUS + " TEXT NOT NULL "
                + ")";
        // Same column layout as history, which is why cursorToFavorite reads the same fields as
        // cursorToHistory.
        db.execSQL(CREATE_FAVORITE_TABLE);
        final String CREATE_FAVORITE_INDEX_ID = "CREATE INDEX index_favorite_id ON " +
                Tablas.FAVORITE + " (" + Models.ColumnsFavorite.ID + "); ";
        db.execSQL(CREATE_FAVORITE_INDEX_ID);
        final String CREATE_FAVORITE_INDEX_CREATED_AT = "CREATE INDEX index_favorite_created_at ON " +
                Tablas.FAVORITE + " (" + Models.ColumnsFavorite.CREATED_AT + "); ";
        db.execSQL(CREATE_FAVORITE_INDEX_CREATED_AT);
        // Payment rows have no separate id column, so the _id returned by savePayment is the only
        // key they have.
        String CREATE_PAYMENT_TABLE = "CREATE TABLE "
                + Tablas.PAYMENT + "("
                + Models.ColumnsPayment._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Models.ColumnsPayment.CREATED_AT + " DATETIME, "
                + Models.ColumnsPayment.MESSAGE + " TEXT NOT NULL, "
                + Models.ColumnsPayment.USER_ID + " TEXT, "
                + Models.ColumnsPayment.STATUS + " TEXT NOT NULL "
                + ")";
        db.execSQL(CREATE_PAYMENT_TABLE);
        final String CREATE_PAYMENT_INDEX_CREATED_AT = "CREATE INDEX index_payment_created_at ON " +
                Tablas.PAYMENT + " (" + Models.ColumnsPayment.CREATED_AT + "); ";
        db.execSQL(CREATE_PAYMENT_INDEX_CREATED_AT);
        // No other table stores a diagnostic id, so diagnostic rows stand alone and are fetched
        // only by their own id.
        String CREATE_DIAGNOSTIC_TABLE = "CREATE TABLE " + Tablas.DIAGNOSTIC + "(" +
                Models.ColumnsDiagnostic._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                Models.ColumnsDiagnostic.ID + " INTEGER, " +
                Models.ColumnsDiagnostic.NAME + " TEXT NOT NULL " +
                ")";
        db.execSQL(CREATE_DIAGNOSTIC_TABLE);
        String CREATE_DIAGNOSTIC_INDEX_ID = "CREATE INDEX index_diagnostic_id ON " +
                Tablas.DIAGNOSTIC + " (" + Models.ColumnsDiagnostic.ID + "); ";
        db.execSQL(CREATE_DIAGNOSTIC_INDEX_ID);
    }


    /**
     * Drops all seven tables and rebuilds them empty whatever oldVersion and newVersion are, so
     * history, favorites and payments on the device are lost along with the medicine data.
     * Dropping a table also drops its indexes, which lets onCreate create indexes with the same
     * names again. The plain CREATE TABLE statements in onCreate would fail if any table were left
     * in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DatabaseHelper","state_onUppgrade===");
        // No table references another, so the drop order does not matter even with foreign keys
        // enabled.
        final String SQL_DROP_MEDICINE = "DROP TABLE IF EXISTS " + Tablas.MEDICINE;
        db.execSQL(SQL_DROP_MEDICINE);
        final String SQL_DROP_MEDICINE_TYPE = "DROP TABLE IF EXISTS " + Tablas.TYPE_MEDICINE;
        db.execSQL(SQL_DROP_MEDICINE_TYPE);
        final String SQL_DROP_PRESENTATION = "DROP TABLE IF EXISTS " + Tablas.PRESENTATION;
        db.execSQL(SQL_DROP_PRESENTATION);
        final String SQL_DROP_HISTORY = "DROP TABLE IF EXISTS " + Tablas.HISTORY;
        db.execSQL(SQL_DROP_HISTORY);
        final String SQL_DROP_FAVORITE = "DROP TABLE IF EXISTS " + Tablas.FAVORITE;
        db.execSQL(SQL_DROP_FAVORITE);
        final String SQL_DROP_DIAGNOSTIC = "DROP TABLE IF EXISTS " + Tablas.DIAGNOSTIC;
        db.execSQL(SQL_DROP_DIAGNOSTIC);
        final String SQL_DROP_PAYMENT = "DROP TABLE IF EXISTS " + Tablas.PAYMENT;
        db.execSQL(SQL_DROP_PAYMENT);
        // se vuelven a crear las tablas
        onCreate(db);
    }

    /**
     * These table names appear both in the CREATE statements and in every query. Changing one here
     * without raising DATABASE_VERSION leaves existing installs holding the old table, and queries
     * on the new name fail.
     */
    public interface Tablas {
        String MEDICINE = "medicine";
        String TYPE_MEDICINE = "type_medicine";
        String PRESENTATION = "presentation";
        String HISTORY = "history";
        String FAVORITE = "favorite";
        String PAYMENT = "payment";
        String DIAGNOSTIC = "diagnostic";
    }

    /**
     * Returns the new row's _id, or -1 when the insert fails, because SQLiteDatabase.insert
     * catches the error instead of throwing. The same holds for every save method here, so callers
     * must check for -1.
     */
    public long savePayment(Payment payment){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues valuesPayment = payment.toContentValues();
        return db.insert(Tablas.PAYMENT, null, valuesPayment);
    }

    /**
     * The medicine's type and presentations are separate rows saved through their own methods;
     * they are joined back to the medicine only when it is read.
     */
    public long saveMedecine(Medicine medicine) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues valuesMedicine = medicine.toContentValues();
        return db.insert(Tablas.MEDICINE, null, valuesMedicine);
    }

    /**
     * The returned value is the row's _id, not the type's id column. Medicines find their type
     * through the id column, so the row can be found later only through the id value its
     * ContentValues carry.
     */
    public long saveTypeMedecine(MedicineType medicineType) {
        Log.e("asd", "indice_type_medicine=" + medicineType.name);
        long medicineTypeId = 0L;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues valuesTypeMedicine = medicineType.toContentValues();
        medicineTypeId = db.insert(Tablas.TYPE_MEDICINE, null, valuesTypeMedicine);
        // After the insert it reads back the first row of the whole table, which is the oldest
        // type rather than the one just added, and logs that row's name. If the insert failed and
        // the table is still empty, the reads on the unpositioned cursor throw instead of the
        // method returning -1.
        SQLiteDatabase dbRead = getReadableDatabase();
        Cursor resultQueryMedicineType = dbRead.query(Tablas.TYPE_MEDICINE, null, null, null, null, null, null, null);
        resultQueryMedicineType.moveToFirst();
        MedicineType medicineTypeTemp = cursorToMedicineType(resultQueryMedicineType);
        // The column is looked up with the medicine table's NAME constant. It still finds the type
        // table's column because both constants are the string name.
        Log.e("asd", "indice_type_medicine00=" + resultQueryMedicineType.getString(resultQueryMedicineType.getColumnIndex(Models.ColumnsMedicine.NAME)));
        resultQueryMedicineType.close();
        return medicineTypeId;
    }

    /**
     * A presentation is tied to a medicine only by the medicine_id value it carries, which is
     * matched later against the medicine's id column, not its _id.
     */
    public long savePresentation(Presentation presentation) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues valuesPresentation = presentation.toContentValues();
        return db.insert(Tablas.PRESENTATION, null, valuesPresentation);
    }


    /**
     * Only the medicine's id is stored with the favorite. That medicine must exist when favorites
     * are listed, or the listing throws.
     */
    public long saveFavorite(Favorite favorite) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues valuesFavorite = favorite.toContentValues();
        return db.insert(Tablas.FAVORITE, null, valuesFavorite);
    }

    public long saveDiagnostic(Diagnostic diagnostic) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues valuesDiagnostic = diagnostic.toContentValues();
        long diagnosticId = db.insert(Tablas.DIAGNOSTIC, null, valuesDiagnostic);

        // lee de nuevo la primera fila de la tabla
        SQLiteDatabase dbRead = getReadableDatabase();
        // Same reread as saveTypeMedecine: the whole table is queried and only its first row is
        // mapped. The cursor is then closed and diagnosticId, the new _id or -1, is returned.
        Cursor resultQueryDiagnostic = dbRead.query(Tablas.DIAGNOSTIC, null, null, null, null, null, null, null);
        resultQueryDiagnostic.moveToFirst();
        Diagnostic diagnostic2 = cursorToDiagnostic(resultQueryDiagnostic);
        String indice_diagnostic = resultQueryDiagnostic.getString(resultQueryDiagnostic.getColumnIndex(Models.ColumnsDiagnostic.NAME));
        resultQueryDiagnostic.close();
        return diagnosticId;
    }

    /**
     * Builds each Favorite with its Medicine resolved. N rows cost 1 + 3N queries: one here, then
     * per row getMedicineById plus the presentation and type lookups inside cursorToMedicine. For
     * 10 favorites that is 31 queries. A favorite whose medicine_id matches no medicine row makes
     * the whole call throw.
     */
    public ArrayList<Favorite> getAllFavorite() {
        ArrayList<Favorite> favoriteArrayList = new ArrayList<Favorite>();
        SQLiteDatabase db = getReadableDatabase();
        // Passing null for the columns selects all of them, which the mappers need because they
        // find every field by name.
        Cursor cursor = db.query(Tablas.FAVORITE, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // moveToFirst on an empty result leaves isAfterLast true, so an empty table yields an
            // empty list rather than an error.
            while (!cursor.isAfterLast()) {
                Favorite temporalFavorite = cursorToFavorite(cursor);
                favoriteArrayList.add(temporalFavorite);
                cursor.moveToNext();
            }
            // Asegurarse de cerrar el cursor
            cursor.close();
        }
        return favoriteArrayList;
    }


    /**
     * History rows keep only the medicine's id; the Medicine object is attached again on every
     * read.
     */
    public long saveHistory(History history) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues valuesHistory = history.toContentValues();
        return db.insert(Tablas.HISTORY, null, valuesHistory);
    }

    /**
     * The query has no ORDER BY, so rows come back in no guaranteed order. The same 1 + 3N query
     * cost and the same exception on a missing medicine apply as in getAllFavorite.
     */
    public ArrayList<History> getAllHistory() {
        ArrayList<History> historyArrayList = new ArrayList<History>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(Tablas.HISTORY, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                History temporalHistory = cursorToHistory(cursor);
                historyArrayList.add(temporalHistory);
                cursor.moveToNext();
            }
            // Asegurarse de cerrar el cursor
            cursor.close();
        }
        return historyArrayList;
    }
    ////******* Funcion que consulta el history **********/////
    protected History cursorToHistory(Cursor cursor) {
        // The cursor must already sit on a row. Columns are found by name, so column order does
        // not matter, but a name the table lacks gives index -1 and the getter throws.
        History history = new History();
        history.setId(cursor.getLong((int)
                cursor.getColumnIndex(Models.ColumnsHistory.ID)));
        history.setCreated_at(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsHistory.CREATED_AT)));
        history.setStatus(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsHistory.STATUS)));
        history.setVolume(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsHistory.VOLUME)));
        history.setDosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsHistory.DOSIS)));
        history.setAmpule(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsHistory.AMPULE)));
        // weight is nullable in this table; getString then returns null rather than failing.
        history.setWeight(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsHistory.WEIGHT)));
        //buscar el medicamento con id de medicamento
         Medicine medicine = getMedicineById(cursor.getLong((int)
                cursor.getColumnIndex(Models.ColumnsHistory.MEDICINE_ID)));
        history.setMedicine(medicine);
        return history;
    }

    ////******* Funcion que consulta el favorite **********/////
    protected Favorite cursorToFavorite(Cursor cursor) {
        Favorite favorite = new Favorite();
        favorite.setId(cursor.getLong((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.ID)));
        favorite.setCreated_at(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.CREATED_AT)));
        favorite.setStatus(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.STATUS)));
        favorite.setVolume(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.VOLUME)));
        favorite.setDosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.DOSIS)));
        favorite.setAmpule(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.AMPULE)));
        favorite.setWeight(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.WEIGHT)));
        //buscar el medicamento con id de medicamento
        Medicine medicine = getMedicineById(cursor.getLong((int)
                cursor.getColumnIndex(Models.ColumnsFavorite.MEDICINE_ID)));
        favorite.setMedicine(medicine);
        return favorite;
    }

    /**
     * The query has no WHERE clause, so every medicine row is returned, including those with
     * person_type 2.
     */
    public ArrayList<Medicine> getAllMedicinesAdults() {
        ArrayList<Medicine> medicines = new ArrayList<Medicine>();
        SQLiteDatabase dbUp = getReadableDatabase();
        if (dbUp.isOpen()) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(Tablas.MEDICINE, null, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Each medicine costs two more queries inside cursorToMedicine, so 20
                    // medicines mean 41 queries in all.
                    Medicine tempMedicine = cursorToMedicine(cursor);
                    medicines.add(tempMedicine);
                    cursor.moveToNext();
                }
                // Asegurarse de cerrar el cursor
                cursor.close();
            }
        }
        return medicines;
    }

    public ArrayList<Medicine> getAllMedicinesChildren() {
        ArrayList<Medicine> medicines = new ArrayList<Medicine>();
        SQLiteDatabase db = getReadableDatabase();
        // person_type is a TEXT column and the argument is bound as the text 2. TEXT affinity
        // stores a numeric 2 as that same text, so it matches, while a stored 2.0 or a value with
        // spaces does not.
        Cursor cursor = db.query(Tablas.MEDICINE, null,Models.ColumnsMedicine.PERSON_TYPE+" = ?",new String[]{"2"}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Medicine tempMedicine = cursorToMedicine(cursor);
                medicines.add(tempMedicine);
                cursor.moveToNext();
            }
            // Asegurarse de cerrar el cursor
            cursor.close();
        }
        return medicines;
    }


    /**
     * The cursor must sit on a row. Each medicine costs two more queries: its presentations by
     * medicine.id, and its type by id_medicine_type. Types must be stored before the medicines that
     * point to them; with no type row of that id (a medicine sent without one), the type is empty.
     */
    protected Medicine cursorToMedicine(Cursor cursor) {
        Medicine medicine = new Medicine();
        medicine.setId(cursor.getLong((int)
                 cursor.getColumnIndex(Models.ColumnsMedicine.ID)));
        medicine.setName(cursor.getString((int)
                 cursor.getColumnIndex(Models.ColumnsMedicine.NAME)));
        medicine.setStatus(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.STATUS)));
        medicine.setDiluent(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.DILUENT)));
        medicine.setIncompatibility(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.INCOMPATIBILITY)));
        medicine.setRecommendations(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.RECOMMENDATIONS)));
        medicine.setPerson_type(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.PERSON_TYPE)));
        medicine.setMedicine_type_id(cursor.getLong((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.ID_MEDICINE_TYPE)));
        medicine.setRule(cursor.getInt((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.RULE)));
        medicine.setIs_new(cursor.getInt((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.IS_NEW)));
        medicine.setIs_sc(cursor.getInt((int)
                cursor.getColumnIndex(Models.ColumnsMedicine.IS_SC)));
        // The presentation query uses the id just read from the row, so setId must run before this
        // line. The type lookup likewise depends on setMedicine_type_id above.
        medicine.setPresentations(getPresentationsByMedicineId(medicine.getId()));
        medicine.setMedicineType(getTypeMedicineById(medicine.getMedicine_type_id()));
        return medicine;
    }



    /**
     * idMedicine is bound as a string, but medicine_id has INTEGER affinity, so SQLite turns the
     * text 5 into the integer 5 before comparing and the match works. With no matching
     * presentation the list is empty.
     */
    public ArrayList<Presentation> getPresentationsByMedicineId(long idMedicine){
        ArrayList<Presentation> presentations = new ArrayList<Presentation>();
        Log.e("database","idMedicine=="+idMedicine);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(Tablas.PRESENTATION, null,  Models.ColumnsPresentation.MEDICINE_ID + "=?", new String[]{String.valueOf(idMedicine)}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Presentation presentation = cursorToPresentation(cursor);
                presentations.add(presentation);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return presentations;
    }

    protected Presentation cursorToPresentation(Cursor cursor) {

        Presentation presentation = new Presentation();
        presentation.setId(cursor.getLong((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.ID)));
        presentation.setName(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.NAME)));
        presentation.setBolo(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.BOLO)));
        presentation.setMin_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.MIN_DOSIS)));
        presentation.setMax_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.MAX_DOSIS)));
        presentation.setAdult_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.ADULT_DOSIS)));
        presentation.setChild_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.CHILD_DOSIS)));
        presentation.setDosis_parameter_one(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.DOSIS_PARAMETER_ONE)));
        presentation.setDosis_parameter_two(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.DOSIS_PARAMETER_TWO)));
        presentation.setUnity_presentation(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.UNITY_PRESENTATION)));
        // medicine_id is an INTEGER column read with getString, so it comes back as its decimal
        // text, e.g. 12 becomes "12".
        presentation.setMedicine_id(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.MEDICINE_ID)));
        // weight and weight_child are true for any stored value above 0 and false for 0 or a
        // negative value.
        presentation.setWeight(cursor.getInt(cursor.getColumnIndex(Models.ColumnsPresentation.WEIGHT))>0);
        presentation.setWeight_child(cursor.getInt(cursor.getColumnIndex(Models.ColumnsPresentation.WEIGHT_CHILD))>0);
        presentation.setAmount(cursor.getDouble(cursor.getColumnIndex(Models.ColumnsPresentation.AMOUNT)));
        presentation.setTime_min(cursor.getDouble(cursor.getColumnIndex(Models.ColumnsPresentation.TIME_MIN)));
        presentation.setTime_max(cursor.getDouble(cursor.getColumnIndex(Models.ColumnsPresentation.TIME_MAX)));
        presentation.setVolumenes(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.VOLUMENES)));
        presentation.setVolumenes_child(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.VOLUMENES_CHILD)));
        presentation.setBolo_child(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.BOLO_CHILD)));
        presentation.setMax_adult_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.MAX_ADULT_DOSIS)));
        presentation.setMin_adult_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.MIN_ADULT_DOSIS)));
        presentation.setMax_child_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.MAX_CHILD_DOSIS)));
        presentation.setMin_child_dosis(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.MIN_CHILD_DOSIS)));
        presentation.setDosis_child_parameter_one(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.DOSIS_CHILD_PARAMETER_ONE)));
        presentation.setDosis_child_parameter_two(cursor.getString((int)
                cursor.getColumnIndex(Models.ColumnsPresentation.DOSIS_CHILD_PARAMETER_TWO)));
        return presentation;
    }

    /**
     * Returns the open cursor itself, positioned before the first row; the caller owns it and must
     * close it. It includes the _id column that Android's CursorAdapter requires.
     */
    public Cursor getAllTypeMedicines() {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(Tablas.TYPE_MEDICINE, null, null, null, null, null, null, null);
    }

    /**
     * One query with no per-row lookups, unlike the medicine, history and favorite lists; rows
     * come back in no guaranteed order.
     */
    public ArrayList<Diagnostic> getAllDiagnostics() {
        ArrayList<Diagnostic> diagnostics = new ArrayList<Diagnostic>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(Tablas.DIAGNOSTIC, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Diagnostic diagnostic = cursorToDiagnostic(cursor);
                diagnostics.add(diagnostic);
                cursor.moveToNext();
            }
            // Asegurarse de cerrar el cursor
            cursor.close();
        }
        return diagnostics;
    }

    /**
     * Matches the id column, not _id. With duplicate ids the first row returned wins. With no
     * match moveToFirst fails, and reading the unpositioned cursor in cursorToMedicine throws
     * instead of returning null. The cursor is closed before returning.
     */
    public Medicine getMedicineById(long id) {
        SQLiteDatabase db = getReadableDatabase();
        String args[] = {String.valueOf(id)};
        Cursor cursor = db.query(Tablas.MEDICINE, null, Models.ColumnsMedicine.ID + " = ?", args, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        Medicine medicine = cursorToMedicine(cursor);
        cursor.close();
        return medicine;
    }

    /**
     * First match wins. A medicine stored without a type (id 0) matches no row and gets an empty
     * MedicineType, so it still lists. The cursor is closed before returning.
     */
    public MedicineType getTypeMedicineById(long id) {
        Log.e("database","medicine_type_id=="+id);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(Tablas.TYPE_MEDICINE,null,Models.ColumnsMedicineType.ID+"=?",new String[]{String.valueOf(id)}, null, null, null);
        MedicineType medicineType = new MedicineType();
        if(cursor!=null && cursor.moveToFirst()){
            medicineType = cursorToMedicineType(cursor);
        }
        cursor.close();
        return medicineType;
    }

    /**
     * Same single-row rule as getMedicineById (first match wins, no match throws), matched on the
     * diagnostic id column.
     */
    public Diagnostic getDiagnosticById(long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(Tablas.DIAGNOSTIC, null, Models.ColumnsDiagnostic.ID+"=?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        Diagnostic diagnostic = cursorToDiagnostic(cursor);
        cursor.close();
        return diagnostic;
    }

    ////******* Funcion que consulta el MedicineType **********/////
    protected MedicineType cursorToMedicineType(Cursor cursor) {
        // With all columns selected, positions 0 and 1 are _id and id, because onCreate declares
        // them first in type_medicine. These log lines read by position, while the fields below
        // are read by name.
        Log.e("tag","medicineTypeName0=====>"+cursor.getLong(0));
        Log.e("tag","medicineTypeName1=====>"+cursor.getLong(1));
        MedicineType medicineType = new MedicineType();
        medicineType.setId(cursor.getLong(cursor.getColumnIndex(Models.ColumnsMedicineType.ID)));
        medicineType.setName(cursor.getString(cursor.getColumnIndex(Models.ColumnsMedicineType.NAME)));
        return medicineType;
    }

    ////******* Funcion que consulta el Diagnostic **********/////
    protected Diagnostic cursorToDiagnostic(Cursor cursor) {
        // Reads id and name by column name, so it works on any cursor over the diagnostic table
        // that sits on a row.
        Diagnostic diagnostic = new Diagnostic();
        diagnostic.setId(cursor.getLong(cursor.getColumnIndex(Models.ColumnsDiagnostic.ID)));
        diagnostic.setName(cursor.getString(cursor.getColumnIndex(Models.ColumnsDiagnostic.NAME)));
        return diagnostic;
    }

    /**
     * Empties all seven tables through the handle it is given, then closes that handle. No
     * transaction wraps the deletes, so each one commits on its own and an error midway leaves the
     * earlier tables empty and the later ones untouched. Deleting rows does not reset
     * AUTOINCREMENT counters, so new rows keep getting _id values above the old ones.
     */
    public void updateMedicalPlanData(SQLiteDatabase db){
        db.delete(Tablas.MEDICINE, null, null);
        db.delete(Tablas.TYPE_MEDICINE, null, null);
        db.delete(Tablas.PRESENTATION, null, null);
        db.delete(Tablas.HISTORY, null, null);
        db.delete(Tablas.FAVORITE, null, null);
        db.delete(Tablas.PAYMENT, null, null);
        db.delete(Tablas.DIAGNOSTIC, null, null);
        // If the handle came from this helper, the next getReadableDatabase or getWritableDatabase
        // call opens a fresh connection. Any other holder of the same handle can no longer use it.
        db.close();

    }
}
