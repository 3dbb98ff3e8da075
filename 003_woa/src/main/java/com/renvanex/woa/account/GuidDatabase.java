/*
 * Caches GUID records in one SQLite table, "guids", whose schema is built from the COLUMNS array.
 * Every read or write holds the shared static lock while it opens the database, does its work and
 * closes it again, so each call stands alone. Writes run inside a transaction. queryFirstGuid
 * returns the row with the lowest _id, and deleteGuids removes rows by _id values.
 */
package com.renvanex.woa.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GuidDatabase extends SQLiteOpenHelper {
	
	private Context context;
	/**
	 * Static, so all GuidDatabase instances share it. It serializes open, use and close of the
	 * database across them.
	 */
	private static final Object lock = new Object();
	
	// 数据库字段
	private static final String[][] COLUMNS = {
		{"_id", "INTEGER PRIMARY KEY"},
	    {"guid", "TEXT NOT NULL"},
	    {"guidtime", "NUMBER"},
	    {"key", "TEXT"},
	    {"country", "TEXT"},
	    {"isDualCard", "INTEGER"},
	    {"isRegistered", "INTEGER"},
	    {"strongLogin", "INTEGER"},
	    {"timeoutToExp", "NUMBER"},
	    {"fastCallBack", "TEXT"},
	    {"create_time", "DATATIME NOT NULL"}
	};
	
	/**
	 * Version 1000 is passed to SQLiteOpenHelper. A database found at a lower version goes through
	 * onUpgrade, which discards every cached row.
	 */
	public GuidDatabase(Context context) {
		super(context, "guid_data.db", null, 1000);
		this.context = context;
	}

	@Override
	/**
	 * 首次创建时被调用
	 */
	public void onCreate(SQLiteDatabase db) {
		// Each name/type pair is prefixed with a comma, and substring(1) later strips the leading
		// one. For example, the first two entries give ",_id INTEGER PRIMARY KEY,guid TEXT NOT
		// NULL" before stripping.
		String colStr = "";
		for (int i = 0; i < COLUMNS.length; i++) {
			colStr += String.format(",%s %s", COLUMNS[i][0], COLUMNS[i][1]);
		}
		String sql = String.format("CREATE TABLE IF NOT EXISTS %s (%s)", 
				"guids", colStr.substring(1));
		db.execSQL(sql);
	}

	@Override
	/**
	 * 数据库版本升级时被调用
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration happens; the table is dropped and rebuilt empty from COLUMNS.
		db.execSQL(String.format("DROP TABLE IF EXISTS %s", "guids"));
		onCreate(db);
	}

	@Override
	public synchronized void close() {
		// Errors from closing are printed and swallowed, so close never throws.
		try {
			super.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除所有缓存的guid
	 */
	public void clearAll() {
		synchronized (lock) {
			// A failure is only printed. The finally block ends the transaction, which rolls back
			// unless it was marked successful, and then closes the database.
			SQLiteDatabase db = getWritableDatabase();
			try {
				String sql = String.format("DELETE FROM %s", "guids");
				db.beginTransaction();
				db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * 插入一条guid缓存
	 * @param record
	 * @return 插入成功返回true
	 */
	public boolean insertGuid(GuidRecord record) {
		boolean result = true;
		// Values are keyed by the COLUMNS names at indexes 1 through 10. _id is left out so SQLite
		// assigns it. These indexes must stay in step with COLUMNS and the GuidRecord fields.
		ContentValues values = new ContentValues();
		values.put(COLUMNS[1][0], record.guid);
		values.put(COLUMNS[2][0], record.guidTime);
		values.put(COLUMNS[3][0], record.key);
		values.put(COLUMNS[4][0], record.country);
		values.put(COLUMNS[5][0], record.isDualCard);
		values.put(COLUMNS[6][0], record.isRegistered);
		values.put(COLUMNS[7][0], record.strongLogin);
		values.put(COLUMNS[8][0], record.timeoutToExp);
		values.put(COLUMNS[9][0], record.fastCallBack);
		values.put(COLUMNS[10][0], record.createTime);
		
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				db.beginTransaction();
				long id = db.insert("guids", null, values);
				// insert signals failure by returning -1 rather than throwing. That case still
				// commits but turns the result to false.
				db.setTransactionSuccessful();
				if (id == -1) {
					result = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				db.endTransaction();
				db.close();
			}
			return result;
		}
	}
	
	/** 缓存一条新取得的guid */
	public boolean saveGuid(GuidRecord record) {
		// Delegates straight to insertGuid and returns its success flag.
		return insertGuid(record);
	}
	
	/**
	 * 删除以_id为标识的多条guid缓存
	 * @param ids
	 * @return 删除成功返回true
	 */
	public boolean deleteGuids(String ids) {
		boolean result = true;
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				// ids is placed verbatim inside IN (...), so it must be a comma-separated list of
				// _id values, such as "3,7".
				String sql = String.format("DELETE FROM %s WHERE %s IN (%s)", "guids", COLUMNS[0][0], ids);
				db.beginTransaction();
				db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				db.endTransaction();
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * 返回数据库中的第一条guid缓存
	 * @return 没有缓存或出错时返回null
	 */
	public GuidRecord queryFirstGuid() {
		GuidRecord record = null;
		synchronized (lock) {
			SQLiteDatabase db = getReadableDatabase();
			try {
				// ORDER BY _id with LIMIT 1 selects the single row with the smallest _id.
				String sql = String.format("SELECT * FROM %s ORDER BY %s LIMIT 1", 
						"guids", COLUMNS[0][0]);
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					record = new GuidRecord();
					// Columns are read by position. The order holds because SELECT * runs against
					// a table built from COLUMNS in that same order.
					record.id = cursor.getInt(0);
					record.guid = cursor.getString(1);
					record.guidTime = cursor.getLong(2);
					record.key = cursor.getString(3);
					record.country = cursor.getString(4);
					record.isDualCard = cursor.getInt(5);
					record.isRegistered = cursor.getInt(6);
					record.strongLogin = cursor.getInt(7);
					record.timeoutToExp = cursor.getLong(8);
					record.fastCallBack = cursor.getString(9);
					record.createTime = cursor.getString(10);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any error returns null, just as an empty table does. The finally block still
				// closes the database.
				return null;
			} finally {
				db.close();
			}
		}
		return record;
	}
}
