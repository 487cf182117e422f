package com.zenrevia.objects;

import android.content.ContentValues;

/**
 * One row of the payment table. It has no id column; rows are keyed by _id.
 */
public class Payment {

    public String created_at;
    public String message;
    public String user_id;
    public String status;

    /**
     * Columns of the payment table (Models.ColumnsPayment). message and status are NOT NULL there.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("created_at", this.created_at);
        cv.put("message", this.message);
        cv.put("user_id", this.user_id);
        cv.put("status", this.status);
        return cv;
    }
}
