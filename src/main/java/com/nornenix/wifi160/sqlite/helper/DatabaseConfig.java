package com.nornenix.wifi160.sqlite.helper;

import android.content.Context;

import com.nornenix.wifi160.R;

import java.util.ArrayList;

/***
 * 数据库配置
 */
 public final class DatabaseConfig {
	private static Context appContext;
	//实例化该类对象,传入上下文对象
	private static DatabaseConfig instance;
	public static DatabaseConfig getInstance(Context context) {
		// Only the first call's context is stored. Later contexts are ignored.
		if (instance == null) {
			appContext = context;
			instance = new DatabaseConfig();
		}
		return instance;
	}
	private DatabaseConfig() {
	}
	//返回数据库名称
	static public String getDatabaseName() { 
		return "LifeCalendarDatabase"; 
	}
	//数据库版本
	public static int version = 1;
	//获取数据库版本号
	static public int getVersion() { return version; }
	//从资源数组获取数据层类的完整类名
	static public ArrayList<String> getDALClassNames() { 
		ArrayList<String> lstDALClassName = new ArrayList<String>();		 
		// Requires getInstance to have run first, otherwise appContext is null.
		String[] daConfig = appContext.getResources().getStringArray(R.array.SQLiteDALClassName);
		String preClassDir = appContext.getPackageName() + ".sqlite.";
		for (int i = 0; i < daConfig.length; i++) {
			// Each resource entry is a class name relative to "<package>.sqlite.". For example
			// "SQLiteBreakpointDownload" becomes
			// "com.nornenix.wifi160.sqlite.SQLiteBreakpointDownload" when the package matches.
			lstDALClassName.add(preClassDir + daConfig[i]);
		}
		return lstDALClassName;
	}
}
