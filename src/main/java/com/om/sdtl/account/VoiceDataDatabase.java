/*
 * SQLite helper, shared as a lazily created singleton, that stores TTS recording records in the
 * TTSData table and download progress in download_info. The database file lives under
 * CommonConfig's voice data path. Readers open the database, map each row into a TTSData through
 * fillTtsData, then close the cursor and the database before returning. Writers go through
 * execute, which opens the database, runs one statement, closes it and reports success. Updates
 * find rows by the time column while deletes use ID, so time acts as the key for most writes.
 * Exceptions are caught and, apart from one log line in getDrafts, ignored.
 */
package com.om.sdtl.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.om.sdtl.manager.bean.TTSData;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.StringUtil;

import java.util.ArrayList;

public class VoiceDataDatabase extends SQLiteOpenHelper {
	private static VoiceDataDatabase instance = null;
	private static final int databaseVersion = 1;
	private static final String databaseName = "xzzj.db";
	private static final String logTag = "VoiceDataManage";
	/**
	 * Lazily creates the shared helper. The constructor is public, so separately built instances
	 * can still exist alongside it.
	 */
	public static synchronized VoiceDataDatabase getInstance(Context context){
		if(instance == null){
			instance = new VoiceDataDatabase(context);
		}
		return instance;
	}	
	/**
	 * Replaces the shared static instance with a new helper. The previous helper is not closed
	 * here.
	 */
	public void resetInstance(Context context){
		instance = new VoiceDataDatabase(context);
	}	
	/**
	 * The database name is a path built from CommonConfig's voice data directory, and version 1
	 * decides when onCreate and onUpgrade run.
	 */
	public VoiceDataDatabase(Context context){
		super(context,getDatabasePath(),null,databaseVersion);
	}
	private static String getDatabasePath(){
		return CommonConfig.getVoiceDataPath()+databaseName;
	}
	/**
	 * IF NOT EXISTS makes the call harmless on a file that already has the table. Boolean fields
	 * are stored as INTEGER 0/1 and turned back into booleans in fillTtsData. time is TEXT and
	 * serves as the key for updates.
	 */
	private void createTtsTable(SQLiteDatabase db){
		String createTable = "CREATE TABLE IF NOT EXISTS TTSData (" +
				"ID INTEGER PRIMARY KEY AUTOINCREMENT," +
				"type INTEGER," +
				"text TEXT," +
				"textLength INTEGER," +
				"title TEXT," +
				"desc TEXT," +
				"rawPcmFileName TEXT," +
				"mixPcmFileName TEXT," +              //混音文件
				"lrcFileName TEXT," +                 //歌词文件
				"voiceName TEXT," +
				"bgMusicName TEXT," +
				"time TEXT," +
				"duration REAL," +
				"ossMp3Url TEXT," +
				"ossLrcUrl TEXT," +
				"shareUrl TEXT," +
                "mp3Purchased INTEGER," +
                "lrcPurchased INTEGER," +
                "isVip INTEGER," +
				"mp3worksName TEXT," +
				"isCash INTEGER," +
				"orderId TEXT," +
				"uploadId INTEGER," +
				"authorid TEXT," +
				"status INTEGER" +
			")";		
		db.execSQL(createTable);		
	}
	/**
	 * Stores one row per download thread, with its start_pos, end_pos, compelete_size and url.
	 */
	private void createDownloadTable(SQLiteDatabase db){
		String createTable = "CREATE TABLE IF NOT EXISTS download_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, start_pos INTEGER, end_pos " + "INTEGER, compelete_size INTEGER, url TEXT);";
		db.execSQL(createTable);
	}

	/**
	 * Runs only when the file has no schema yet, and creates both tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTtsTable(db);
		createDownloadTable(db);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// for download file table		
		createDownloadTable(db);
	}
	/**
	 * Runs sql with bind arguments when objects is non-null, and returns true only if execSQL
	 * finished without an exception. The database is closed after every call. The close sits in
	 * its own try, so a failed close does not change the result.
	 */
	protected boolean execute(String sql,Object[] objects){
		SQLiteDatabase db = null;
		boolean result = false;
		try{
			db = getWritableDatabase();
			if(objects != null){
				db.execSQL(sql,objects);
			}
			else{
				db.execSQL(sql);
			}
			result = true;
		}
		catch(Exception e){
			
		}
		try{
			db.close();
		}
		catch(Exception e2){
			
		}
		return result;
	}
	/**
	 * Copies columns by name onto data, and the cursor must already be on a row. uploadId,
	 * authorid and status are queried by callers but not copied here.
	 */
	private void fillTtsData(TTSData data,Cursor cursor){
		data.ID = cursor.getInt(cursor.getColumnIndex("ID"));
		data.duration = cursor.getDouble(cursor.getColumnIndex("duration"));
		data.type = cursor.getInt(cursor.getColumnIndex("type"));
		data.text = cursor.getString(cursor.getColumnIndex("text"));
		data.textLength = cursor.getInt(cursor.getColumnIndex("textLength"));
		data.title = cursor.getString(cursor.getColumnIndex("title"));
		data.desc = cursor.getString(cursor.getColumnIndex("desc"));
		data.rawPcmFileName = cursor.getString(cursor.getColumnIndex("rawPcmFileName"));
		data.mixPcmFileName = cursor.getString(cursor.getColumnIndex("mixPcmFileName"));
		data.lrcFileName = cursor.getString(cursor.getColumnIndex("lrcFileName"));
		data.voiceName = cursor.getString(cursor.getColumnIndex("voiceName"));
		data.bgMusicName = cursor.getString(cursor.getColumnIndex("bgMusicName"));
		data.time = cursor.getString(cursor.getColumnIndex("time"));
		data.ossLrcUrl = cursor.getString(cursor.getColumnIndex("ossLrcUrl"));
		data.ossMp3Url = cursor.getString(cursor.getColumnIndex("ossMp3Url"));
		data.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
		// Any non-zero stored value becomes true, so 1 or 2 give true and 0 gives false.
		data.mp3Purchased = !(cursor.getInt(cursor.getColumnIndex("mp3Purchased"))==0);
		data.lrcPurchased =!(cursor.getInt(cursor.getColumnIndex("lrcPurchased"))==0);
        data.isVip = !(cursor.getInt(cursor.getColumnIndex("isVip"))==0);
		data.mp3worksName = cursor.getString(cursor.getColumnIndex("mp3worksName"));
		data.isCash = !(cursor.getInt(cursor.getColumnIndex("isCash"))==0);
		data.orderId = cursor.getString(cursor.getColumnIndex("orderId"));
	}
	
	/**
	 * Matches on the old time still held in ttsData, so every row with that time is changed.
	 * ttsData.time itself is not updated, so later time-keyed writes made with this object still
	 * target the old value.
	 */
	public void updateTime(TTSData ttsData, String newTime) {
		if (StringUtil.isEmpty(newTime)){
			return;
		}
		execute("update TTSData set time= ? where time = ?;", new Object[]{newTime, ttsData.time});
	}
	
	// ordered by time desc, newest first
	public ArrayList<TTSData> getAll(){
		// time is TEXT, so DESC order is lexical, and newest-first holds only if the stored time
		// format sorts like the date it encodes.
		ArrayList<TTSData> list = new ArrayList<TTSData>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			db = getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM TTSData order by time DESC",null);
			// If an exception is thrown partway through, the loop stops and the rows read so far
			// are still returned.
			while(cursor!=null&&cursor.moveToNext()){
				TTSData data = new TTSData();
				fillTtsData(data,cursor);
				list.add(data);
			}
		}
		catch(Exception e){
			
		}
		try{
			if(cursor!=null){
				cursor.close();
			}
			db.close();			
		}
		catch(Exception e){
		}
		return list;
	}

    // 获取草稿
    public ArrayList<TTSData> getDrafts() {
        // Drafts are rows whose type is 2, ordered by ID so the most recently inserted draft comes
        // first.
        ArrayList<TTSData> list = new ArrayList<TTSData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM TTSData WHERE type is '2' order by ID DESC",
                    null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                fillTtsData(data, cursor);
                list.add(data);
            }
        } catch (Exception e) {
            // This is the only reader that logs a failure, and the returned list still holds any
            // rows read before it.
            Log.e(logTag, "Get draft from database fail.");
        } finally {
            // Close database connection.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            } catch (Exception e) {
            }
        }
        return list;
    }
    // 获取草稿外的录音
    public ArrayList<TTSData> getNonDrafts() {
        // The complement of getDrafts. A row whose type is NULL matches neither query, because
        // NULL != 2 is not true.
        ArrayList<TTSData> list = new ArrayList<TTSData>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM TTSData WHERE type != 2 order by ID DESC",
                    null);
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                fillTtsData(data, cursor);
                list.add(data);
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
    /**
     * Returns this author's rows with status 0 or NULL, plus every row whose uploadId is NULL or
     * 0, whatever its author. For example, a row with uploadId 0 and another authorid is included.
     * A row with uploadId 5, this authorid and status 1 is not.
     */
    public ArrayList<TTSData> getByAuthor(String authorid) {
        ArrayList<TTSData> list = new ArrayList<TTSData>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM TTSData where ((status = 0 or status is null) and authorid = ?) or (uploadId is null or uploadId = 0 ) order by time DESC",
                    new String[]{authorid});
            while (cursor != null && cursor.moveToNext()) {
                TTSData data = new TTSData();
                fillTtsData(data, cursor);
                list.add(data);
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
	/**
	 * Stricter than getByAuthor: it needs uploadId > 0, a matching authorid and status exactly 0,
	 * so rows with a NULL status are left out.
	 */
	public ArrayList<TTSData> getUploadedByAuthor(String authorid) {
		ArrayList<TTSData> list = new ArrayList<TTSData>();

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM TTSData where uploadId>0 and authorid = ? and status = 0 order by time DESC ",
					new String[]{authorid});
			while (cursor != null && cursor.moveToNext()) {
				TTSData data = new TTSData();
				fillTtsData(data, cursor);
				list.add(data);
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

	/**
	 * Returns the first matching row, or null when there is no match or the query fails. The id is
	 * bound as text, and the column's INTEGER affinity lets it match numeric values.
	 */
	public TTSData getByUploadId(String uploadid) {
		TTSData resultData = null;

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM TTSData where uploadId=?",
                    new String[]{uploadid});

			if (cursor.moveToFirst()) {
				resultData = new TTSData();
				fillTtsData(resultData, cursor);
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
        return resultData;
	}
	
	/**
	 * Issues one UPDATE per field, each keyed on time, so a row is reached only if ttsData.time
	 * matches exactly. Null strings and false flags are skipped, so this method can set isVip,
	 * mp3Purchased, lrcPurchased or isCash to 1 but never back to 0.
	 */
	public void updateTtsData(TTSData ttsData){
		if(ttsData.title != null){
			execute("update TTSData set title= ? where time = ?;", new Object[]{ttsData.title, ttsData.time});
		}
		if(ttsData.mixPcmFileName != null){
			execute("update TTSData set mixPcmFileName= ? where time = ?;", new Object[]{ttsData.mixPcmFileName, ttsData.time});
		}
		if(ttsData.rawPcmFileName != null){
			execute("update TTSData set rawPcmFileName= ? where time = ?;", new Object[]{ttsData.rawPcmFileName, ttsData.time});
		}
		if(ttsData.desc != null){
			execute("update TTSData set desc= ? where time = ?;", new Object[]{ttsData.desc, ttsData.time});
		}
		if(ttsData.ossMp3Url != null){
			execute("update TTSData set ossMp3Url= ? where time = ?;", new Object[]{ttsData.ossMp3Url, ttsData.time});
		}
		if(ttsData.ossLrcUrl != null){
			execute("update TTSData set ossLrcUrl= ? where time = ?;", new Object[]{ttsData.ossLrcUrl, ttsData.time});
		}
        if(ttsData.shareUrl != null){
            execute("update TTSData set shareUrl= ? where time = ?;", new Object[]{ttsData.shareUrl, ttsData.time});
        }
        int isVip = ttsData.isVip?1:0;
        if(isVip != 0){
            execute("update TTSData set isVip= ? where time = ?;", new Object[]{isVip, ttsData.time});
        }
        int mp3Pur = ttsData.mp3Purchased?1:0;
        if(mp3Pur != 0){
            execute("update TTSData set mp3Purchased= ? where time = ?;", new Object[]{mp3Pur, ttsData.time});
        }
        int lrcPur = ttsData.lrcPurchased?1:0;
        if(lrcPur != 0){
            execute("update TTSData set lrcPurchased= ? where time = ?;", new Object[]{lrcPur, ttsData.time});
        }
        if(ttsData.lrcFileName != null){
            execute("update TTSData set lrcFileName= ? where time = ?;", new Object[]{ttsData.lrcFileName, ttsData.time});
        }
        if(ttsData.mp3worksName != null){
            execute("update TTSData set mp3worksName= ? where time = ?;", new Object[]{ttsData.mp3worksName, ttsData.time});
        }

		int isCash = ttsData.isCash?1:0;
		if(isCash != 0){
			execute("update TTSData set isCash= ? where time = ?;", new Object[]{isCash, ttsData.time});
		}

		if(ttsData.orderId != null){
			execute("update TTSData set orderId= ? where time = ?;", new Object[]{ttsData.orderId, ttsData.time});
		}
        // type is written every time, so changing it moves a record between getDrafts and
        // getNonDrafts.
        execute("update TTSData set type= ? where time = ?;", new Object[]{ttsData.type, ttsData.time});
	}
	
	/**
	 * Deletes the record's files first, then the row by ID. The mp3 is located through
	 * getMp3worksPath rather than through the stored name. ID must be the row's real ID, for
	 * example one from a read method. An ID of 0 deletes nothing because AUTOINCREMENT starts at
	 * 1.
	 */
	public void deleteTtsData(TTSData ttsData){
		if(ttsData.mixPcmFileName != null && ttsData.mixPcmFileName.length() > 0){
			FileUtil.delFile(ttsData.mixPcmFileName);
		}
		if(ttsData.rawPcmFileName != null && ttsData.rawPcmFileName.length() > 0){
			FileUtil.delFile(ttsData.rawPcmFileName);
		}
        if(ttsData.lrcFileName != null && ttsData.lrcFileName.length() > 0){
            FileUtil.delFile(ttsData.lrcFileName);
        }
        if(ttsData.mp3worksName != null && ttsData.mp3worksName.length() > 0){
            FileUtil.delFile(ttsData.getMp3worksPath());
        }
        execute(String.format("delete from TTSData where ID = %d;", ttsData.ID),null);
	}
	/**
	 * Inserts the core columns, then sets mixPcmFileName, lrcFileName and bgMusicName by time,
	 * then calls updateTtsData for the remaining fields. ID is not bound in the INSERT, so SQLite
	 * assigns it. The object's ID stays 0 or negative afterwards.
	 */
	public void insertTtsData(TTSData ttsData){
		if(ttsData.ID > 0){
			ttsData.ID = 0;
		}
		// A null or empty orderId is stored as "0".
		if(StringUtil.isEmpty(ttsData.orderId)){
			ttsData.orderId = "0";
		}
		// Double and single quotes are stripped before storing, so the stored text can differ from
		// ttsData.text while textLength is kept unchanged. text must be non-null.
		String txt = ttsData.text;
		txt = txt.replace("\"", "");
		txt = txt.replace("'", "");
		execute("insert into TTSData('type','duration','text', 'textLength', 'rawPcmFileName','voiceName','time', 'mp3Purchased','lrcPurchased','isVip','isCash','orderId') VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);"
		, new Object[]{ttsData.type,ttsData.duration,txt,ttsData.textLength,ttsData.rawPcmFileName,ttsData.voiceName,ttsData.time
		,ttsData.mp3Purchased?1:0,ttsData.lrcPurchased?1:0,ttsData.isVip?1:0,ttsData.isCash?1:0,ttsData.orderId});
		if(ttsData.mixPcmFileName != null){
			execute("update TTSData set mixPcmFileName= ? where time = ?;", new Object[]{ttsData.mixPcmFileName, ttsData.time});
		}
        if(ttsData.lrcFileName != null){
            execute("update TTSData set lrcFileName = ? where time = ?;", new Object[]{ttsData.lrcFileName, ttsData.time});
        }
		if(ttsData.bgMusicName != null){
			execute("update TTSData set bgMusicName = ? where time = ?;", new Object[]{ttsData.bgMusicName, ttsData.time});
		}
		// Needed for fields the INSERT leaves out, such as title, desc, the URLs and mp3worksName.
		// It also repeats some of the writes above.
		updateTtsData(ttsData);
	}
	
	/**
	 * Trimmed form of getTextById, so a missing row gives "".
	 */
	public String getTrimmedTextById(int id){
		return getTextById(String.valueOf(id)).trim();
	}
	/**
	 * Returns "" when the ID has no row or the query fails.
	 */
	public String getTextById(String id){
		String result = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			db = getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM TTSData where ID=?",new String[]{id});
			if(cursor.moveToFirst()){
				result = cursor.getString(cursor.getColumnIndex("text"));
			}
		}
		catch(Exception e){
			
		}
		try{
			if(cursor!=null){
				cursor.close();
			}
			db.close();			
		}
		catch(Exception e){
		}
		return result;
	}
}
