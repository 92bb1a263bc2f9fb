/*
 * Stores push notifications in one SQLite table and reads them back. Rows go in through
 * addNotifications, come out as Notifications objects sorted by date and then id, are counted by
 * read flag, and have only their read flag rewritten by id. Each call opens a readable or writable
 * database from the helper. A Notifications instance doubles as the query, carrying the flag, id
 * or sort direction that the call uses.
 */
package com.belrolin.five;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrolin.five.Object.Notifications;

import java.util.ArrayList;

/**
 * The notifications table. A Notifications object serves as the query: its read flag, id and
 * order choose the rows.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE_NOTIFICATIONS = "notifications";

    public DatabaseHandler(Context context) {
        // The schema in onCreate runs only when novel.db does not yet exist at version 1.
        super(context, "novel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id; read holds the "0"/"1" flag as text, and download may be null.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " body TEXT, mydate TEXT, read TEXT, download TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addNotifications(Notifications notification) {
        ContentValues values = new ContentValues();
        values.put("body", notification.getBody());
        values.put("mydate", notification.getMydate());
        values.put("read", notification.getRead());
        values.put("download", notification.getDownload());
        // No id is put, so any id set on the object is ignored and AUTOINCREMENT picks the next
        // one.
        getWritableDatabase().insert(TABLE_NOTIFICATIONS, null, values);
    }

    /**
     * All rows, newest first when the query asks for descending order.
     */
    public ArrayList<Notifications> getNotifications(Notifications query) {
        ArrayList<Notifications> list = new ArrayList<>();
        // Only orderDesc is used here; the read flag and id of the query don't filter rows. Both
        // sort keys take the same direction, so in descending order two rows with equal mydate
        // come out latest-inserted first.
        String order = query.isOrderDesc() ? " DESC" : " ASC";
        try (Cursor cursor = getReadableDatabase().query(TABLE_NOTIFICATIONS, null, null, null, null, null,
                "mydate" + order + ", id" + order)) {
            while (cursor.moveToNext()) {
                Notifications notification = new Notifications();
                notification.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                notification.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")));
                notification.setMydate(cursor.getString(cursor.getColumnIndexOrThrow("mydate")));
                notification.setRead(cursor.getString(cursor.getColumnIndexOrThrow("read")));
                notification.setDownload(cursor.getString(cursor.getColumnIndexOrThrow("download")));
                list.add(notification);
            }
        }
        return list;
    }

    public int getCountNotifications(Notifications query) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE_NOTIFICATIONS + " WHERE read = ?", new String[]{query.getRead()})) {
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds, and no match reads
            // as 0.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    public void updateNotifications(Notifications query) {
        ContentValues values = new ContentValues();
        values.put("read", query.getRead());
        // Only the read column changes; an id with no matching row updates nothing.
        getWritableDatabase().update(TABLE_NOTIFICATIONS, values, "id = ?", new String[]{"" + query.getId()});
    }
}
