package com.nornenix.wifi160.sqlite.helper;

import android.database.sqlite.SQLiteDatabase;

/***
 * 创建表接口 
 */
public interface TableCreator {
	//创建数据表
	void createTable(SQLiteDatabase db);
}
