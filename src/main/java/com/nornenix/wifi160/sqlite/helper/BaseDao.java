/*
 * Base for table classes: it keeps a Context, lazily opens the shared writable database through
 * DatabaseHelper, and runs raw SQL whose rows each subclass converts in fromCursor.
 */
package com.nornenix.wifi160.sqlite.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/***
 * 数据层基类
 */
public abstract class BaseDao implements TableCreator {
	private Context context;
	public SQLiteDatabase database;

	protected abstract Object fromCursor(Cursor cursor);

	public BaseDao(Context context) {
		this.context = context;
	}

	// 获取数据库对象，可读写
	public final SQLiteDatabase getDatabase() {
		// Opened on first use and cached in the field, so every later call returns the same
		// handle.
		if (database == null)
			database = DatabaseHelper.getInstance(context).getWritableDatabase();
		return database;
	}

	// 通过SQL语句执行查询,返回列表类型结果,每行由fromCursor转换
	protected final List queryList(String sSql){
		List list = new ArrayList();
		Cursor cursor = null;
		// Any exception ends reading and is swallowed, so the list holds whatever rows were
		// converted before it; the cursor is still closed.
		try {
			cursor = rawQuery2(sSql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Object obj = fromCursor(cursor);
					list.add(obj);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	// 执行sql,出错时返回null
	public final Cursor rawQuery2(String sql){
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, null);
		} catch (Exception e) {
		}						
		return cursor;
	}
}
