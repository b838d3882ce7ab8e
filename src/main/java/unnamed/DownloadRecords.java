/*
 * Stores download records in an SQLite table through SQLiteOpenHelper, with one instance for the
 * downloads.db file and one in memory for private downloads. addRecord inserts a row and reads it
 * back by id, updateRecord changes progress fields by id, and the findRecord overloads turn the
 * first matching row into a DownloadRecord. Both instances use LemonUtilities.appContext, so it
 * must be set before the first getInstance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;

/**
 * The download records: kept in the app's database, or for private downloads in memory only.
 */
public class DownloadRecords extends SQLiteOpenHelper {

    static final String TABLE = "downloads";
    /**
     * The read order that findRecord's column indices rely on: index 0 is _id and index 11 is
     * error. user_agent is written but not listed here, so it is never read back.
     */
    static final String[] COLUMNS = {"_id", "url", "path", "filename", "mime_type", "size",
            "downloaded", "status", "start_time", "profile_id", "port", "error"};

    static DownloadRecords sRecords;
    static DownloadRecords sPrivateRecords;

    /**
     * Synchronized so that two threads cannot each create an instance; every caller of one kind
     * shares the same helper.
     */
    public static synchronized DownloadRecords getInstance(boolean isPrivate) {
        if (isPrivate) {
            if (sPrivateRecords == null) {
                // A database without a name lives in memory only.
                sPrivateRecords = new DownloadRecords(null);
            }
            return sPrivateRecords;
        }
        if (sRecords == null) {
            sRecords = new DownloadRecords("downloads.db");
        }
        return sRecords;
    }

    DownloadRecords(String name) {
        super(LemonUtilities.appContext, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
                + " path TEXT, filename TEXT, mime_type TEXT, size INTEGER, downloaded INTEGER,"
                + " status TEXT, start_time INTEGER, user_agent TEXT, profile_id INTEGER,"
                + " port INTEGER, error TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Records a download of {@code size} bytes to the file, in START state.
     */
    public DownloadRecord addRecord(DownloadInfo info, File file, long size, long startTime,
            String userAgent) {
        // The stored filename is the file's name, not info.filename; the url, mime type, profile
        // and port come from info.
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("path", file.getAbsolutePath());
        values.put("filename", file.getName());
        values.put("mime_type", info.mimeType);
        values.put("size", size);
        values.put("downloaded", 0);
        values.put("status", DownloadStatus.START.name());
        values.put("start_time", startTime);
        values.put("user_agent", userAgent);
        values.put("profile_id", info.profileId);
        values.put("port", info.port);
        // insert returns -1 when it fails, and no row has id -1, so the lookup then returns null.
        long id = getWritableDatabase().insert(TABLE, null, values);
        return findRecord(new QueryBuilder().and("_id = ?"), String.valueOf(id));
    }

    /**
     * Sets the bytes downloaded; a null size, status or error leaves that value as it was.
     */
    public void updateRecord(long id, long downloaded, Long size, DownloadStatus status,
            String error) {
        // The downloaded count is always written. For example, updateRecord(5, 300, null, RUNNING,
        // null) sets downloaded to 300 and status to RUNNING and leaves size and error as they
        // were stored.
        ContentValues values = new ContentValues();
        values.put("downloaded", downloaded);
        if (size != null) {
            values.put("size", size);
        }
        if (status != null) {
            values.put("status", status.name());
        }
        if (error != null) {
            values.put("error", error);
        }
        getWritableDatabase().update(TABLE, values, new QueryBuilder().and("_id = ?").toString(),
                new String[]{String.valueOf(id)});
    }

    /**
     * The record of a download from the source to the file, or null.
     */
    public DownloadRecord findRecord(File file, Uri source) {
        // Both the absolute path and the source's text form must match.
        return findRecord(new QueryBuilder().and("path = ?").and("url = ?"),
                file.getAbsolutePath(), source.toString());
    }

    DownloadRecord findRecord(QueryBuilder where, String... values) {
        // The values bind in order to the clauses' question marks; try-with-resources closes the
        // cursor on every path.
        try (Cursor cursor = getReadableDatabase().query(
                TABLE, COLUMNS, where.toString(), values, null, null, null)) {
            // Only the first matching row is used; when nothing matches, the result is null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadRecord record = new DownloadRecord();
            record.id = cursor.getLong(0);
            record.url = cursor.getString(1);
            record.path = cursor.getString(2);
            record.filename = cursor.getString(3);
            record.mimeType = cursor.getString(4);
            record.size = cursor.getLong(5);
            record.downloaded = cursor.getLong(6);
            // The stored status must be a DownloadStatus name; valueOf throws otherwise.
            record.status = DownloadStatus.valueOf(cursor.getString(7));
            record.startTime = cursor.getLong(8);
            record.profileId = cursor.getInt(9);
            record.port = cursor.getLong(10);
            record.error = cursor.getString(11);
            return record;
        }
    }
}
