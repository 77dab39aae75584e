/*
 * Stores transfer records in the downloadFile table and turns rows back into TransferInfo objects,
 * with the row id carried in the TransferInfo state field. createTable, toContentValues and
 * fromCursor must use the same column names. saveOrUpdate and deleteById both check for an
 * existing row with findId before writing. Queries go through the inherited queryList, which calls
 * fromCursor once per row.
 */
package com.nornenix.wifi160.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornenix.wifi160.model.TransferInfo;
import com.nornenix.wifi160.sqlite.helper.BaseDao;

import java.util.List;

/**
 * 断点下载文件
 */
public class SQLiteBreakpointDownload extends BaseDao{
	//表名称
	public static String tableName = "downloadFile";
	/**
	 * Lock object for saveOrUpdate, so callers sharing this Context cannot interleave the lookup
	 * and the insert.
	 */
	private Context context2;
	
	public SQLiteBreakpointDownload(Context context){
		super(context);
		this.context2=context; 
	}	
	// 将Cursor封装成为TransferInfo实体
	@Override
	protected final Object fromCursor(Cursor cursor) {
		// The mapping is the reverse of toContentValues: id goes to state, computerID to fileName,
		// fileName to filePath, pcFilePath to displayName, mobileFilePath to localPath, and
		// isDownloadOrUpload to speed.
		TransferInfo transferInfo=new TransferInfo();
		transferInfo.setState(cursor.getInt(cursor.getColumnIndex("id")));//数据库ID
		transferInfo.setFileName(cursor.getString(cursor.getColumnIndex("computerID")));//服务器ID
		transferInfo.setFilePath(cursor.getString(cursor.getColumnIndex("fileName")));//文件名称
		transferInfo.setDisplayName(cursor.getString(cursor.getColumnIndex("pcFilePath")));//服务器路径
		transferInfo.setLocalPath(cursor.getString(cursor.getColumnIndex("mobileFilePath")));//本地路径
		transferInfo.setTotalSize(cursor.getLong(cursor.getColumnIndex("fileSize")));//文件总大小
		transferInfo.setTransferred(cursor.getLong(cursor.getColumnIndex("downloadFileSize")));//已经下载的文件大小
		transferInfo.setSpeed(cursor.getInt(cursor.getColumnIndex("isDownloadOrUpload")));//是下载还是上传
		return transferInfo;
	} 
	// 保存或更新实体对象,插入时返回新记录ID,更新时返回0
	public final int saveOrUpdate(TransferInfo TransferInfo) {
		if (TransferInfo == null)
			return 0;
		synchronized (context2) {
			// A state with no matching row leads to an insert, and findId returns 0 in that case.
			// An example is 0 for a record never saved, since autoincrement ids start at 1. The
			// new row gets a fresh id, and a failed insert returns -1, which the cast keeps as -1.
			int transferInfoId=findId(TransferInfo.getState());
			long id = transferInfoId == 0 ? getDatabase().insert(tableName, null,toContentValues(TransferInfo)) : 0;
			if (transferInfoId != 0)
				update(TransferInfo);
			return (int) id;
		}
	}
	//更新实体对象
	public final void update(TransferInfo TransferInfo) {
		if (TransferInfo != null) {
			ContentValues cv = toContentValues(TransferInfo);
			
			// The id column is not among the values, so an update never changes a row's id, and a
			// state that matches no row updates nothing.
			getDatabase().update(tableName, cv, "id=?",
					new String[] {TransferInfo.getState() + ""});
		}
	}
	// 通过条件语句执行查询
	public final List<TransferInfo> queryByWhere(String strWhere) {
		String sSql = "";
		if (strWhere == null){
			strWhere = "";
		}
		// 构建SQL语句
		sSql = "Select * From " + tableName + " Where  1=1 " + strWhere;
		List<TransferInfo> ts=queryList(sSql);
		return ts;
	}
	
	// 得到插入数据库的 ContentValues
	private static ContentValues toContentValues(TransferInfo TransferInfo) {
		ContentValues cv = new ContentValues();
		cv.put("computerID", TransferInfo.getFileName());//文件ID
		cv.put("fileName", TransferInfo.getFilePath());//文件名称
		cv.put("pcFilePath", TransferInfo.getDisplayName());//服务器路径
		cv.put("mobileFilePath", TransferInfo.getLocalPath());//本地文件路径
		cv.put("fileSize", TransferInfo.getTotalSize());//文件大小
		cv.put("downloadFileSize", TransferInfo.getTransferred());//已经下载的文件大小
		cv.put("isDownloadOrUpload", TransferInfo.getSpeed());//是下载还是上传
		return cv;
	}
	//查询指定id的记录,存在返回该id,否则返回0
	private int findId(int _id){
		int tansferInfoId=0;
		String where=" id=" + _id ;
		String sql="select id from "+tableName +" Where "+where;
		Cursor cursor = rawQuery2(sql);
		// A failed query gives a null cursor, and an empty result makes getInt throw; both cases
		// end as 0.
		if (cursor != null ) {
			cursor.moveToFirst();
			try {
				tansferInfoId=cursor.getInt(0);
			} catch (Exception e) {
				tansferInfoId=0;
			}finally{
				cursor.close();
			}
		} 
		return tansferInfoId;
	}	
	//通过id删除
    public final Boolean deleteById(int _id){
    	Boolean isFlag = false; 
  	    int tansferInfoId=findId(_id);//判断是数据库中否已经存在文件ID
    	if(tansferInfoId != 0){
			String where=" id = " +_id ;
			// This is reached only when the row exists. Since delete's row count is never
			// negative, a found row yields true, while a missing row or an id of 0 yields false.
			isFlag=getDatabase().delete(tableName, "1=1 and "+where, null)>=0;
    	}
		return isFlag;
    }	
	@Override
	public final void createTable(SQLiteDatabase db) {
	String sql="" ; 
		 sql ="\t\tCreate TABLE " + tableName + "(";
		 sql +="\t\t\t\t [id] integer PRIMARY KEY AUTOINCREMENT NOT NULL";//数据库文件ID
		 sql +="\t\t\t\t,[computerID] Varchar(50)";//服务器上的文件ID
		 sql +="\t\t\t\t,[fileName] Varchar(50)";
		 sql +="\t\t\t\t,[pcFilePath] Varchar(256)";
		 sql +="\t\t\t\t,[mobileFilePath] Varchar(256)";
		 sql +="\t\t\t\t,[fileSize] BIGINT";//文件总大小
		 sql +="\t\t\t\t,[downloadFileSize] BIGINT";//已经下载文件的大小
		 sql +="\t\t\t\t,[isDownloadOrUpload] integer";//是下载还是上传
		 sql +="\t\t\t\t)";
		 db.execSQL(sql);
	}
}
