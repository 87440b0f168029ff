/*
 * Static entry points that let script-driven UMEventArgs calls work with SQLite databases and
 * return plain strings. One group of methods (ctxToSqlite, queryOld, queryByPageNo,
 * queryPageCount, queryAll, recordsToCtx) names a "dbfile" and calls UMDataBase.openDB before its
 * UMDataBase query or insert calls. A second group opens a database by the "db" name through the
 * activity, defaulting to uap.db, and closes it before returning. That group reports a JSON array
 * text, "success", a count or version, or "error - reason". queryByPage turns a page number into
 * the 1-based start/end range that query turns into a LIMIT clause. downloadDB and uploadDB
 * instead rewrite args into a request for UMService.
 */
package com.galnovex.uap.um.runtime;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.util.UMDataBase;
import com.galnovex.uap.um.util.UMJSONParserUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMSQLite {
	
	/**
	 * Name used whenever args has no "db" key, in every method that opens a database through the
	 * activity.
	 */
	private static final String DEF_DBNAME = "uap.db";
	
	/**
	 * Failures are reported as ERROR plus " - " and a reason, except deleteDB, which returns ERROR
	 * alone.
	 */
	private static final String SUCCESS = "success";
	private static final String ERROR = "error";
	
	/**
	 * Keys read by query. START and END are 1-based inclusive row positions; START_IDX and END_IDX
	 * are 0-based and get one added before use.
	 */
	private static final String SQL = "sql";
	private static final String START_IDX = "startIndex";
	private static final String END_IDX = "endIndex";
	private static final String START = "start";
	private static final String END = "end";
	private static final String VERSION = "version";
	
	
	/**
	 * Ignores args and closes whatever database UMDataBase currently holds.
	 */
	public static void close(UMEventArgs args){
		UMDataBase.close();
	}
	
	
	/**
	 * The args object itself becomes the service request, so any keys it already carries are sent
	 * along with serviceid and filename.
	 */
	public static void downloadDB(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "downloadDB", args);

		args.check("dbfile");
		
		String dbfile = args.getString("dbfile");
		
		args.put("serviceid", "umDownloadService");
		args.put("filename", dbfile);
		
		UMService.callService(args);
	}
	
	/**
	 * Parses the string form of the context value named by fieldname into a map and inserts it as
	 * one row of tablename in dbfile. If parsing throws JSONException, values is still null when
	 * insertSql runs.
	 */
	public static void ctxToSqlite(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "ctxToSqlite", args);

		args.check("dbfile");
		args.check("tablename");
		args.check("fieldname");

		String dbfile = args.getString("dbfile");
		String tablename = args.getString("tablename");
		String fieldname = args.getString("fieldname");

		HashMap<String, String> values = null;
		
		UMActivity activity = args.getUMActivity();
		
		Object ret = null;
		

		try {
			ret = activity.getUMContext().getValue(fieldname);
			
			values = UMJSONParserUtils.umGetMap(ret.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 打开数据库
		UMDataBase.openDB(dbfile,activity);

		UMDataBase.insertSql(tablename, values);

	}
	
	/**
	 * Reads a file from the UMDataBase folder on external storage and hands its bytes, Base64
	 * encoded, to umDownloadService with mimetypes "db".
	 */
	public static void uploadDB(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "uploadDB", args);

		args.check("dbfile");
		args.check("filename");
		args.check("isonlymodified");
		
		String dbfile = args.getString("dbfile");
		String filename = args.getString("filename");
		String isonlymodified = args.getString("isonlymodified");
		
		
		File sdcardDir = new File(Environment.getExternalStorageDirectory() + "/UMDataBase/");

		File file = new File(sdcardDir, dbfile);
		// Canonical paths resolve ".." and links, so a dbfile such as "../other.db" that lands
		// outside the folder stops the upload after only a log entry.
		if (!isInsideDir(sdcardDir, file)) {
			Log.e("UMSQLite", "uploadDB - dbfile is outside of " + sdcardDir.getPath());
			return;
		}
		
		args.put("serviceid", "umDownloadService");
		args.put("mimetypes", "db");
				
		FileInputStream inputStream = null;
		byte[] range = null;
		try {
			inputStream = new FileInputStream(file);
			range = new byte[(int) file.length()];
			inputStream.read(range);
			

			// Closing again in finally has no effect on an already closed stream, and it covers
			// the path where read throws.
			inputStream.close();

		} catch (IOException e) {
			e.printStackTrace();
			// Returning here keeps range from being used while it may still be null.
			return;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// "range" carries the byte count of the file, and "fields" carries the encoded content.
		args.put("range", range.length);
		args.put("fields", Base64.encodeToString(range, 0, range.length, Base64.DEFAULT));
		
		UMService.callService(args);
	}
	
	/**
	 * pagesize defaults to 10 and start to 0. Both are parsed with Integer.parseInt, so
	 * non-numeric text throws NumberFormatException. Nothing is returned to the caller.
	 */
	public static void queryOld(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "query", args);

		args.check("dbfile");
		args.check("sql");

		String dbfile = args.getString("dbfile");
		String sql = args.getString("sql");

		int pagesize = 10;
		int start = 0;

		if (args.containkey("pagesize")) {
			pagesize = Integer.parseInt(args.getString("pagesize"));
		}

		if (args.containkey("start")) {
			start = Integer.parseInt(args.getString("start"));
		}

		// 打开数据库
		UMDataBase.openDB(dbfile, args.getUMActivity());

		UMDataBase.query(sql, pagesize, start);

	}
	
	/**
	 * Same defaults as queryOld, plus pageno defaulting to 0, all passed on to
	 * UMDataBase.queryPageNo.
	 */
	public static void queryByPageNo(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "queryByPageNo", args);

		args.check("dbfile");
		args.check("sql");

		String dbfile = args.getString("dbfile");
		String sql = args.getString("sql");

		int pagesize = 10;
		int start = 0;
		int pageno = 0;
		
		if (args.containkey("pagesize")) {
			pagesize = Integer.parseInt(args.getString("pagesize"));
		}

		if (args.containkey("start")) {
			start = Integer.parseInt(args.getString("start"));
		}
		
		if (args.containkey("pageno")) {
			pageno = Integer.parseInt(args.getString("pageno"));
		}

		// 打开数据库
		UMDataBase.openDB(dbfile,args.getUMActivity());

		UMDataBase.queryPageNo(sql, pagesize, start,pageno);

	}
	
	/**
	 * pagesize defaults to 10 and is parsed like the others. The method returns nothing.
	 */
	public static void queryPageCount(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "queryPageCount", args);

		args.check("dbfile");
		args.check("sql");

		String dbfile = args.getString("dbfile");
		String sql = args.getString("sql");

		int pagesize = 10;

		if (args.containkey("pagesize")) {
			pagesize = Integer.parseInt(args.getString("pagesize"));
		}

		// 打开数据库
		UMDataBase.openDB(dbfile,args.getUMActivity());

		UMDataBase.queryPage(sql, pagesize);

		UMDataBase.queryPage(sql, pagesize);

	}

	/**
	 * Runs sql twice: the first cursor is closed at once, and the second is walked to log columns
	 * 0 to 3 of each row. Rows therefore need at least four columns.
	 */
	public static void queryAll(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "queryAll", args);

		args.check("dbfile");
		args.check("sql");

		String dbfile = args.getString("dbfile");
		String sql = args.getString("sql");

		
		// 打开数据库
		UMDataBase.openDB(dbfile,args.getUMActivity());
						
		UMDataBase.querySql(sql).close();

		// 检索数据
		Cursor cursor;
		
		cursor = UMDataBase.querySql(sql);

		while (cursor.moveToNext()) {
			int idx = 0;
			String key1 = cursor.getString(idx);

			idx = 1;
			String key2 = cursor.getString(idx);

			idx = 2;
			String key3 = cursor.getString(idx);

			idx = 3;
			String key4 = cursor.getString(idx);

			Log.i("dbqueryByPage", key1 + " " + key2 + " " + key3 + " " + key4);
		}
		cursor.close();
	}
	
	
	/**
	 * Returns the rows as JSON array text, optionally cut to a row range. An empty sql returns an
	 * error string. openOrCreateDatabase creates a missing file, so a query against an unknown db
	 * fails inside the try and comes back as "error - message".
	 */
	public static String query(UMEventArgs args){
		RTHelper.enterService(UMSQLite.class, "query", args);
		args.check(SQL);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			String db = args.getString("db", DEF_DBNAME);
			String sql = args.getString(SQL);
			if(TextUtils.isEmpty(sql)){
				result = ERROR + " - sql is empty.";
				return result;
			}

			long s = args.getLong(START, 0);
			long e = args.getLong(END, 0);
			
			// When present, the 0-based keys override START and END. A present key that cannot be
			// read becomes -1 + 1 = 0, which means "not set".
			if(args.containkey(START_IDX))
				s = args.getLong(START_IDX, -1) + 1;
			if(args.containkey(END_IDX))
				e = args.getLong(END_IDX, -1) + 1;
			
			
			
			
			SQLiteDatabase sqlDB = activity.openOrCreateDatabase(db, Activity.MODE_PRIVATE, null);
			if(sqlDB == null || !sqlDB.isOpen()){
				result = ERROR + " - The database failed to open.";
				return result;
			}
			
			Cursor cursor = null;
			try{
				String newSql = sql;
				// Example: start=1 and end=10 give "limit 0,10". start=5 alone sets e to
				// Integer.MAX_VALUE and gives "limit 4,2147483643". When both are 0, sql runs
				// unchanged.
				if(s > 0 || e > 0){
					if(e <= 0){e = Integer.MAX_VALUE;}
					if(s <= 0){s = 1;}
					// Wrapping sql as a subselect named t lets the range apply to any select,
					// including one with its own ORDER BY or LIMIT.
					newSql = StringFormat.format("select * from ({0}) t limit {1},{2}", sql, (s-1), (e-s+1));
				}
				
				cursor = sqlDB.rawQuery(newSql, null);
				JSONArray jsonArray = convertToJson(cursor);
				cursor.close();
				sqlDB.close();
				result = jsonArray.toString();
			}catch (Exception e1) {
				result = ERROR + " - " + e1.getMessage();
			}finally{
				// On the error path the cursor and database may still be open; these checks close
				// only what is still open.
				if(cursor != null && !cursor.isClosed()){cursor.close();}
				if(sqlDB.isOpen()){sqlDB.close();}
			}
			
		}
		
		return result;
	}
	
	/**
	 * 按页查询数据库记录
	 * @param args UMEventArgs参数列表
	 * @return String
	 * @param args.db db名称,全称，包括后缀，默认为uap.db,如：base.db
	 * @param args.sql 按页查询的sql 语句，不能为空,如：select * from a
	 * @param args.pageIndex 页号， 按pageSize大小分页,默认为0
	 * @param args.pageSize 页大小，记录条数,默认为15
	 * @returnvalue  JSONArray字符串
	 * @example-lite
	 * <umc:operation xpath="umDataSQLite.queryByPage($args)" var="itemlist">
	 * 	<umc:attribute name="sql" value="select * from a" />
	 * 	<umc:attribute name="db" value="base.db" />
	 * 	<umc:attribute name="pageIndex" value="1" />
	 * 	<umc:attribute name="pageSize" value="30" />
	 * </umc:operation>
	 * @apiname queryByPage
	 * @category 数据服务
	 * 
	 */
	public static String queryByPage(UMEventArgs args){
		// Example: pageIndex 2 and pageSize 15 give START 31 and END 45, which query turns into
		// "limit 30,15". A negative index becomes 0 and a size below 1 becomes 1. Any startIndex
		// or endIndex already in args still overrides these values inside query.
		RTHelper.enterService(UMSQLite.class, "queryByPage", args);
		
		long pageIndex = args.getLong("pageIndex", 0);
		long pageSize = args.getLong("pageSize", 15);
		
		if(pageIndex <0){pageIndex = 0;}
		if(pageSize < 1){pageSize = 1;}
		
		long e = pageIndex * pageSize + pageSize;
		
		args.put(START, 1 + pageIndex * pageSize);
		args.put(END, e);
				
		String result = query(args);
		
		RTHelper.exitService(UMSQLite.class, "queryByPage", args);
		return result;
	}
	
	/**
	 * 执行无返回数据的sql
	 * @param args UMEventArgs参数列表
	 * @return String
	 * @param args.db db名称,全称，包括后缀，默认为uap.db,如：base.db
	 * @param args.sql sql 语句,不能为空,如：insert/update/delete ....
	 * @returnvalue  "success" or "error - ..." 执行结果是否成功,如果失败，还会返回错误消息
	 * @example-lite
	 * <umc:operation xpath="umDataSQLite.execSql($args)"/>
	 * @apiname execSql
	 * @category 数据服务
	 * 
	 */
	public static String execSql(UMEventArgs args){
		// Runs one statement with execSQL and returns SUCCESS, or the exception message after
		// "error - ". Nothing is read back.
		RTHelper.enterService(UMSQLite.class, "execSql", args);
		
		args.check(SQL);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			String db = args.getString("db", DEF_DBNAME);
			String sql = args.getString(SQL);
			if(TextUtils.isEmpty(sql)){
				result = ERROR + " - sql is empty.";
				return result;
			}

		
			SQLiteDatabase sqlDB = activity.openOrCreateDatabase(db, Activity.MODE_PRIVATE, null);
			if(sqlDB == null || !sqlDB.isOpen()){
				result = ERROR + " - The database failed to open.";
				return result;
			}
			
			try{
				sqlDB.execSQL(sql);
				sqlDB.close();
				result = SUCCESS;
			}catch (Exception e1) {
				result = ERROR + " - " + e1.getMessage();
			}finally{
				if(sqlDB.isOpen()){sqlDB.close();}
			}
			
		}
		
		return result;
	}
	
	/**
	 * Creates the database file if it is absent, then closes it at once and reports success.
	 */
	public static String openDB(UMEventArgs args){
		RTHelper.enterService(UMSQLite.class, "openDB", args);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			String db = args.getString("db", DEF_DBNAME);
			SQLiteDatabase sqlDB = activity.openOrCreateDatabase(db, Activity.MODE_PRIVATE, null);
			sqlDB.close();
			result = SUCCESS;
		}
		return result;
	}
	
	
	/**
	 * Returns bare "error" whenever deleteDatabase returns false, for example when no such file
	 * exists.
	 */
	public static String deleteDB(UMEventArgs args){
		RTHelper.enterService(UMSQLite.class, "deleteDB", args);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			String db = args.getString("db", DEF_DBNAME);
			if(activity.deleteDatabase(db)){
				result = SUCCESS;
			}else{
				result = ERROR;
			}
		}
		return result;
	}
	
	/**
	 * Returns "true" or "false" as text. Opening read-only means a missing file throws instead of
	 * being created, and any exception counts as "false".
	 */
	public static String exist(UMEventArgs args){
		RTHelper.enterService(UMSQLite.class, "exist", args);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			String db_s = args.getString("db", DEF_DBNAME);
			
			File db = activity.getDatabasePath(db_s);
			result = "false";
			try{		
				// NO_LOCALIZED_COLLATORS skips setting up the localized collator, so opening needs
				// nothing beyond the file itself.
				SQLiteDatabase sqlDB = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				if(sqlDB == null){
					result = "false";
					return result;
				}else{
					sqlDB.close();
					result = "true";
				}
			}catch (Exception e1) {
				result = "false";
			}
		}
		return result;
	}
	
	/**
	 * Returns the database's user_version as decimal text, or "-1" when the file cannot be opened.
	 * Because the open is read-only, no file is created.
	 */
	public static String getVersion(UMEventArgs args){
		RTHelper.enterService(UMSQLite.class, VERSION, args);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			String db_s = args.getString("db", DEF_DBNAME);
			File db = activity.getDatabasePath(db_s);
			
			try{		
				SQLiteDatabase sqlDB = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				if(sqlDB == null){
					result = "-1";
				}else{
					result = sqlDB.getVersion() + "";
					sqlDB.close();
				}
			}catch (Exception e1) {
				RTHelper.enterService(UMSQLite.class, VERSION, args);
				result = "-1";
			}
		}
		return result;
	}
	
	/**
	 * version defaults to 1. A missing database is created before its version is written.
	 */
	public static String setVersion(UMEventArgs args){
		RTHelper.enterService(UMSQLite.class, "setVersion", args);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			int version = args.getInt(VERSION,1);
			String db = args.getString("db", DEF_DBNAME);
			SQLiteDatabase sqlDB = activity.openOrCreateDatabase(db, Activity.MODE_PRIVATE, null);
			sqlDB.setVersion(version);
			sqlDB.close();
			result = SUCCESS;
		}
		return result;
	}
	
	/**
	 * Runs sql through UMDataBase and turns each row into an object keyed by column name. With a
	 * fieldname, the whole array is stored under that name in the context. Without one, the
	 * context is replaced by the first row. With no rows and no fieldname, the context is left as
	 * it was. Returns the context's string form.
	 */
	public static String recordsToCtx(UMEventArgs args) {
		RTHelper.enterService(UMSQLite.class, "recordsToCtx", args);

		args.check("dbfile");
		args.check("sql");

		String dbfile = args.getString("dbfile");
		String sql = args.getString("sql");

		String fieldname = "";
		if (args.containkey("fieldname")) {
			fieldname = args.getString("fieldname");
		}
		
		
		UMActivity activity = args.getUMActivity();
		
		

		// 打开数据库
		UMDataBase.openDB(dbfile,activity);

		Cursor cursor = UMDataBase.querySql(sql);
		JSONObject j = null;
		JSONArray rs = null;
		
		try {
			j = new JSONObject();
			rs = new JSONArray();
			
			while (cursor.moveToNext()) {
				JSONObject o = new JSONObject();

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// JSONObject.put replaces an existing key, so when two columns share a name
					// the later column's value is kept.
					o.put(cursor.getColumnName(i), cursor.getString(i));
				}

				rs.put(o);
			}

			cursor.close();

			j.toString();
			if (fieldname != null && !fieldname.equalsIgnoreCase("")){
				activity.getUMContext().setValue(fieldname, rs);
				
				activity.setUMContext(activity.getUMContext());
				
			}
			else if (rs != null && rs.length() > 0) {
				JSONObject r1 = (JSONObject) rs.get(0);

				activity.setUMContext(new XJSON(r1));
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return activity.getUMContext().toString();

	}
	


	/**
	 * 取得记录条数
	 * @param args UMEventArgs参数列表
	 * @return String
	 * @param args.db db名称,全称，包括后缀，默认为uap.db,如：base.db
	 * @param args.sql select sql 语句,不能为空,如：select 语句（可包括条件）
	 * @returnvalue  String 记录条数
	 * @example-lite
	 * <umc:operation xpath="umDataSQLite.queryRecordCount($args)" var="recount"/>
	 * @apiname queryRecordCount
	 * @category 数据服务
	 * 
	 */
	public static String queryRecordCount(UMEventArgs args){
		// Counts rows by running sql as given and taking the cursor's getCount, so the full result
		// is built rather than rewritten as COUNT(*).
		RTHelper.enterService(UMSQLite.class, "queryRecordCount", args);
		
		args.check(SQL);
		
		UMActivity activity = args.getUMActivity();
		String result = null;
		if(activity == null){
			result = ERROR + " - context is null";
		}else{
			String db = args.getString("db", DEF_DBNAME);
			String sql = args.getString(SQL);
			if(TextUtils.isEmpty(sql)){
				result = ERROR + " - sql is empty.";
				return result;
			}

			SQLiteDatabase sqlDB = activity.openOrCreateDatabase(db, Activity.MODE_PRIVATE, null);
			if(sqlDB == null || !sqlDB.isOpen()){
				result = ERROR + " - The database failed to open.";
				return result;
			}
			
			Cursor cursor = null;
			try{
				cursor = sqlDB.rawQuery(sql, null);
				int count = cursor.getCount();
				cursor.close();
				
				sqlDB.close();
				
				result = count + "";
			}catch (Exception e1) {
				result = ERROR + " - " + e1.getMessage();
			}finally{
				if(cursor != null && !cursor.isClosed()){cursor.close();}
				if(sqlDB.isOpen()){sqlDB.close();}
			}
			
		}
		
		return result;
	}
	
	/**
	 * True only when file resolves strictly below dir. Adding the separator keeps
	 * "/x/UMDataBase2/a.db" from matching "/x/UMDataBase". The directory itself, and any
	 * IOException, give false.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String dirPath = dir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * A null cursor gives an empty array. Every value is read with getString, so numbers arrive as
	 * strings. SQL NULL reaches put as null, which removes the key, so such columns are absent
	 * from the row object. A JSONException keeps the rows built so far.
	 */
	private static JSONArray convertToJson(Cursor cursor){
		JSONArray jSONArray = new JSONArray();
		if(cursor != null){
			try{
				while (cursor.moveToNext()) {
					JSONObject json = new JSONObject();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						json.put(cursor.getColumnName(i), cursor.getString(i));
					}
					jSONArray.put(json);
				}
				
			}catch (JSONException e){e.printStackTrace();}
		}
		return jSONArray;
	}
	
	
}
