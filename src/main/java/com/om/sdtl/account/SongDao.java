/*
 * Reads and writes Song rows in SQLite tables named by the caller on each call, through the shared
 * MusicDbHelper. Each method opens a database, runs one statement and closes it again, swallowing
 * every exception: reads return whatever they collected, possibly an empty list or false, and
 * writes silently do nothing. The column names ID, singer, name, path, pathUrl, duration and size
 * must match across queries, insert and update.
 */
package com.om.sdtl.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.om.sdtl.manager.bean.Song;

import java.util.ArrayList;
import java.util.List;

public class SongDao {

    MusicDbHelper dbHelper;
    private static SongDao instance;

    /**
     * Synchronized, so concurrent first callers share one instance; the constructor is public, so
     * other instances can still be made.
     */
    public static synchronized SongDao getInstance(Context context) {
        if (instance == null) {
            instance = new SongDao(context);
        }
        return instance;
    }

    public SongDao(Context context) {
        dbHelper = MusicDbHelper.getInstance(context);
    }

    /**
     * Returns every row, highest ID first. The table name is concatenated into the SQL, so it must
     * be a table the schema defines.
     */
    public List<Song> querySongs(String table) {
        List<Song> list = new ArrayList<Song>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + table + " order by ID DESC";
            cursor = db.rawQuery(sql, null);

            // Each row becomes a new Song; columns are found by name, so their order in the table
            // does not matter.
            while (cursor != null && cursor.moveToNext()) {
                Song song = new Song();
                song.ID = cursor.getInt(cursor
                        .getColumnIndex("ID"));
                song.singer = cursor.getString(cursor
                        .getColumnIndex("singer"));
                song.name = cursor.getString(cursor
                        .getColumnIndex("name"));
                song.path = cursor.getString(cursor
                        .getColumnIndex("path"));
                song.pathUrl = cursor.getString(cursor.getColumnIndex("pathUrl"));
                song.duration = cursor.getInt(cursor
                        .getColumnIndex("duration"));
                song.size = cursor.getLong(cursor
                        .getColumnIndex("size"));
                list.add(song);
            }
        } catch (Exception e) {
        }
        // Closing runs after the read; if opening failed, db is null and the exception from
        // close() is swallowed like the rest.
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * The song's own ID is not written. insert() reports an error by returning -1 rather than
     * throwing, and that result is dropped.
     */
    public void insertSong(Song song, String table) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("singer", song.singer);
            values.put("path", song.path);
            values.put("pathUrl", song.pathUrl);
            values.put("name", song.name);
            values.put("duration", song.duration);
            values.put("size", song.size);
            db.insert(table, null, values);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * An exact match on name, bound as a parameter; it is true as soon as one row exists,
     * duplicates included.
     */
    public boolean existsByName(String name, String table) {
        boolean exist = false;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + table + " where name=?";
            cursor = db.rawQuery(sql, new String[]{
                    name
            });
            if (cursor != null && cursor.moveToFirst()) {
                exist = true;
            }
        } catch (Exception e) {
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return exist;
    }

    public void deleteSong(Song song, String table) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Rows are matched by the numeric ID alone; the other fields of song are not compared.
            db.delete(table, "ID=" + song.ID, null);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Overwrites every column of the row whose ID equals song.ID; if no row has that ID, nothing
     * changes.
     */
    public void updateSong(Song song, String table) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ID", song.ID);
            values.put("singer", song.singer);
            values.put("name", song.name);
            values.put("path", song.path);
            values.put("pathUrl", song.pathUrl);
            values.put("duration", song.duration);
            values.put("size", song.size);
            db.update(table, values, "ID=" + song.ID, null);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void clearTable(String table) {
        SQLiteDatabase db = null;
        try {
            // A readable handle is enough, since getReadableDatabase normally returns the writable
            // database; every row of the table is removed.
            db = dbHelper.getReadableDatabase();
            String sql = "delete from " + table;
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * A substring match: name "love" becomes the pattern "%love%", which matches "Lovely" because
     * SQLite LIKE ignores ASCII case; a % or _ in name acts as a wildcard.
     */
    public List<Song> searchSongs(String table, String name) {
        List<Song> list = new ArrayList<Song>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + table + " where name like ?";
            cursor = db.rawQuery(sql, new String[]{
                    "%" + name + "%"
            });

            while (cursor != null && cursor.moveToNext()) {
                Song song = new Song();
                song.ID = cursor.getInt(cursor
                        .getColumnIndex("ID"));
                song.singer = cursor.getString(cursor
                        .getColumnIndex("singer"));
                song.name = cursor.getString(cursor
                        .getColumnIndex("name"));
                song.path = cursor.getString(cursor
                        .getColumnIndex("path"));
                song.pathUrl = cursor.getString(cursor
                        .getColumnIndex("pathUrl"));
                song.duration = cursor.getInt(cursor
                        .getColumnIndex("duration"));
                song.size = cursor.getLong(cursor
                        .getColumnIndex("size"));
                list.add(song);
            }
        } catch (Exception e) {
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
        return list;
    }
}
