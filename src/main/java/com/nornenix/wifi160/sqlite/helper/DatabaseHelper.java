/*
 * Keeps one SQLiteOpenHelper for the app's database, named and versioned by DatabaseConfig. When
 * the database is first created, onCreate loads each table class listed by DatabaseConfig through
 * reflection. It builds each one with the stored Context and has it create its table on the
 * database being opened.
 */
package com.nornenix.wifi160.sqlite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/***
 * 数据库帮助类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance;// 数据库帮助类实例
	private static DatabaseConfig config;// 数据库配置类
	private DatabaseStub placeholder;// DatabaseStub对象

	/***
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 */
	private DatabaseHelper(Context context) {
		super(context, DatabaseConfig.getDatabaseName(), null, DatabaseConfig.getVersion());
		this.context = context;
	}

	private Context context;

	/**
	 * 单例模式，获取DatabaseHelper实例
	 * 
	 * @param context
	 *            上下文对象
	 * @return DatabaseHelper
	 */
	public static DatabaseHelper getInstance(Context context) {
		// The first caller's Context is used for both DatabaseConfig and the helper; contexts
		// passed in later calls are ignored.
		if (instance == null) {
			config = DatabaseConfig.getInstance(context);
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		//通过反射实例化各数据层类来创建数据表
		placeholder = new DatabaseStub();
		ArrayList<String> listDAClassName = config.getDALClassNames();
	    for (int i = 0; i < listDAClassName.size(); i++) {
	    	try {
				Class<? extends TableCreator> tbCreatorClass=
						(Class<? extends TableCreator>)Class.forName(listDAClassName.get(i));
				// Each listed class needs a public constructor taking a Context. A class that
				// fails to load or build is logged and skipped, and the remaining tables are still
				// created.
				Constructor<? extends TableCreator> cons = tbCreatorClass.getConstructor(new Class[]{Context.class});
			    TableCreator tbc = (TableCreator) cons.newInstance(new Object[] {context});
				tbc.createTable(db);
			} catch (Exception e) {
				e.printStackTrace();
		    } 
		}
	}

	/**
	 * Empty, so raising the version leaves existing tables unchanged.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
