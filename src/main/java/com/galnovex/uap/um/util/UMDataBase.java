/*
 * Wraps a single SQLiteDatabase handle, its name and its Context, all held in static fields that
 * static and instance methods share. openDB stores the name and context and opens the file.
 * ensureOpen reopens from those stored values, so openDB must run before the static query methods,
 * or they fail on a null context. execute closes the handle again only if it opened it itself; the
 * query methods leave it open, and the caller owns the cursors they return. insertSql, delSql,
 * updateSql, queryAllSql and querySql(sql, ref) do nothing, or return null, when the handle is
 * closed.
 */
package com.galnovex.uap.um.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMDataBase {
	private static SQLiteDatabase db = null;
	private static String dbName = null;
	private static Context mContext = null;

	/**
	 * Only sets the shared context; the instance openDB(String) relies on it.
	 */
	public UMDataBase(Context context) {
		mContext = context;
	}

	public static void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Removes only the database file; the shared handle and dbName are left as they are.
	 */
	public static void delDB(String dbName, Context mContext) {
		UMDataBase.mContext = mContext;
		UMDataBase.mContext.deleteDatabase(dbName);
	}

	public static void execute(String sql) {
		// Recorded before ensureOpen so that only a handle opened by this call gets closed; a
		// handle that was already open stays open for other callers.
		boolean opened = db == null || !db.isOpen();
		ensureOpen();
		if (db != null && db.isOpen()) {
			db.execSQL(sql);
		}
		if (opened) {
			db.close();
		}
	}

	/** Opens the current database unless its handle is still open. */
	private static void ensureOpen() {
		if (db == null || !db.isOpen()) {
			db = mContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		}
	}

	/**
	 * Each value is converted with toString(), so a null value throws NullPointerException.
	 */
	public static void insertSql(String tableName, HashMap<String, String> map) {
		if (db != null && db.isOpen()) {
			ContentValues cv = new ContentValues();
			Iterator<?> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				cv.put(entry.getKey().toString(), entry.getValue()
						.toString());
			}
			db.insert(tableName, null, cv);
		}
	}

	public static void openDB(String dbName, Context mContext) {
		UMDataBase.dbName = dbName;
		UMDataBase.mContext = mContext;
		db = UMDataBase.mContext.openOrCreateDatabase(UMDataBase.dbName,
				Context.MODE_PRIVATE, null);
	}

	public static Cursor query(String sql, int pageCount, int limit) {
	     // 分页查询
	     Cursor cursor = null;
	     String lowerCaseSQL = sql.toLowerCase();
	     // The case-insensitive substring test also rejects any SQL containing these words
	     // elsewhere, such as a column named offset_x. It throws an Error, which catch (Exception)
	     // does not catch.
	     if (lowerCaseSQL.indexOf("limit") >= 0
	       || lowerCaseSQL.indexOf("offset") >= 0) {
	      throw new Error("参数每页显示数据数或者起始索引和sql语句中的limit或者offset有冲突！");
	     }
	     int index = sql.lastIndexOf(";");
	     StringBuffer sb = new StringBuffer(sql);
	     // 去掉结尾的分号后再拼接limit和offset
	     if (index >= 0) {
	      sb.deleteCharAt(index);
	     }
	     // pageCount becomes the LIMIT and limit becomes the OFFSET: "select * from t;" with 10
	     // and 20 gives "select * from t limit 10 offset 20".
	     String newsql = sb.toString() + " limit " + String.valueOf(pageCount)
	       + " offset " + String.valueOf(limit);

	     ensureOpen();
	     if (db != null && db.isOpen()) {
	      cursor = db.rawQuery(newsql, null);
	     } 
	     return cursor;
	}
	
	public static int queryCount(String sql) {
	     // 查询记录数
	     Cursor cursor = null;
	     ensureOpen();
	     if (db != null && db.isOpen()) {
	      cursor = db.rawQuery(sql, null);
	     } 
	     // The count covers the full result set of the given SQL.
	     int count = cursor.getCount();
	     cursor.close();
	     return count;
	}

	public static int queryPage(String sql, int limit) {
		// 返回页数
		Cursor cursor = null;
		int totalPageCount;
		ensureOpen();
		if (db != null && db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		}
		// Rounds up: 25 rows with limit 10 give 3 pages, 20 rows give 2. A limit of 0 throws
		// ArithmeticException.
		if (cursor.getCount() % limit == 0) {
			totalPageCount = cursor.getCount() / limit;
		} else {
			totalPageCount = cursor.getCount() / limit + 1;
		}
		cursor.close();
		return totalPageCount;
	}
	
	public static Cursor queryPageNo(String sql, int limit,
			int Offset, int currentPageIndex) {
		// 返回某页的记录
		Cursor cursor = null;
		// 设计用户提交的sql比较安全,不能包含limit和offset的部分
		String lowerCaseSQL = sql.toLowerCase();
		if (lowerCaseSQL.indexOf("limit") >= 0
				|| lowerCaseSQL.indexOf("offset") >= 0) {
			throw new Error("参数每页显示数据数或者起始索引和sql语句中的limit或者offset有冲突！");
		}
		// 起始索引在下一页，或者索引和页的关系不是顺序关系而是跳跃关系
		if (Offset > currentPageIndex * limit
				&& Offset <= (currentPageIndex + 1) * limit) {
			// With limit 10 and page 2, an Offset of 25 falls in (20, 30] and is used as is; an
			// Offset of 5 falls outside and gives offset 20. Unlike query, a trailing semicolon is
			// not removed here.
			sql = sql + " Limit " + String.valueOf(limit) + " Offset "
					+ String.valueOf(Offset);
		} else {
			sql = sql + " Limit " + String.valueOf(limit) + " Offset "
					+ String.valueOf(currentPageIndex * limit);
		}

		ensureOpen();
		if (db != null && db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		}
		return cursor;
	}

	public static Cursor querySql(String sql) {
		Cursor cursor = null;
		ensureOpen();
		if (db != null && db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		}
		return cursor;
	}

	public void closeDB() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * On Android, a null where clause deletes every row in the table.
	 */
	public void delSql(String tableName, String ref1, String[] ref2) {
		if (db != null && db.isOpen()) {
			db.delete(tableName, ref1, ref2);
		}
	}

	public void openDB(String dbName) {
		UMDataBase.dbName = dbName;
		db = mContext.openOrCreateDatabase(UMDataBase.dbName,
				Context.MODE_PRIVATE, null);
	}

	public Cursor queryAllSql(String sql) {
		Cursor cursor = null;
		// The parameter is a table name. This method does not call ensureOpen, so it returns null
		// when the handle is closed.
		String sqlStr = "SELECT * FROM " + sql;
		if (db != null && db.isOpen()) {
			cursor = db.rawQuery(sqlStr, null);
		}
		return cursor;
	}

	public Cursor querySql(String sql, String[] ref) {
		Cursor cursor = null;
		if (db != null && db.isOpen()) {
			cursor = db.rawQuery(sql, ref);
		}
		return cursor;
	}

	public void updateSql(String tableName, HashMap<String, String> map, String ref1,
			String[] ref2) {
		if (db != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			for (Iterator<?> iterator = map.entrySet().iterator(); iterator
					.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				values.put(entry.getKey().toString(), entry.getValue()
						.toString());
			}
			db.update(tableName, values, ref1, ref2);
		}
	}
	
}
