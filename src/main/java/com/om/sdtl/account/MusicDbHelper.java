/*
 * Opens a SQLite database at version 1 named from the voice data path plus "music.db", as a shared
 * instance. On creation it makes two tables with the same column layout, MusicData and
 * ChoiceMusic.
 */
package com.om.sdtl.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.om.sdtl.utils.CommonConfig;

public class MusicDbHelper extends SQLiteOpenHelper {

    private static MusicDbHelper instance;

    public MusicDbHelper(@Nullable Context context) {
        // "music.db" is appended directly to CommonConfig.getVoiceDataPath() with no separator
        // added.
        super(context, CommonConfig.getVoiceDataPath() + "music.db", null, 1);
    }

    /**
     * Synchronized, so only one helper is created; the context from the first call is kept.
     */
    public static synchronized MusicDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDbHelper(context);
        }
        return instance;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; both statements also use IF NOT
        // EXISTS.
        createMusicDataTable(db);
        createChoiceMusicTable(db);
    }

    /**
     * The version is fixed at 1 in the constructor, so this runs only after that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createMusicDataTable(SQLiteDatabase sqLiteDatabase) {
        // Each row holds singer, name, a local path, a URL, an integer duration and a size, keyed
        // by an autoincrement ID.
        String sql = "CREATE TABLE IF NOT EXISTS MusicData (ID INTEGER PRIMARY KEY AUTOINCREMENT,singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        sqLiteDatabase.execSQL(sql);


    }

    private void createChoiceMusicTable(SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE IF NOT EXISTS ChoiceMusic (ID INTEGER PRIMARY KEY AUTOINCREMENT,singer TEXT,name TEXT,path TEXT,pathUrl TEXT,duration INTEGER,size LONG)";
        sqLiteDatabase.execSQL(sql);
    }


}
