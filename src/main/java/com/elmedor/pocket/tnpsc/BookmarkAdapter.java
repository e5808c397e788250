/*
 * Reads and writes bookmarks and last-seen question ids in the UserData.db SQLite file, through a
 * DataBaseHelper. Callers must call createDatabase, then open, because open is where mDb gets
 * assigned, and every table method uses mDb. Calling a table method before open dereferences a
 * null mDb. Bookmarks rows are keyed by section, topic and question id. LastSeen holds a question
 * id per section and topic. The query methods pass any SQLException straight back to the caller.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class BookmarkAdapter {

	private SQLiteDatabase mDb;
	private final Context mContext;
	private DataBaseHelper mDbHelper;
	private static String DB_NAME="UserData.db";

	public BookmarkAdapter(Context context) {

		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext, DB_NAME);
	}

	// create and open the database

	public BookmarkAdapter createDatabase() throws SQLException {

		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			// Turns the checked IOException into an Error, so callers of createDatabase only see
			// SQLException in the signature.
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public BookmarkAdapter open() throws SQLException {

		try {
			// The helper's opened handle is closed straight away, and mDb comes from the next
			// call; insert, delete and update all run through that mDb.
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}

		return this;
	}

	// close database

	public void close() {
		mDbHelper.close();
	}

	//================================================================
	//table:bookmarks
	public void insertBookmark(String section, String topic, int ques_id){
		// With no column list, values fill the table's columns in order: section, topic, question
		// id. ques_id is an int, so the concatenated text is only digits.
		String sql= "INSERT INTO "+"Bookmarks"+" VALUES(?,?,"+ques_id+")";
		mDb.execSQL(sql, new Object[]{String.valueOf(section), String.valueOf(topic)});
	}
	
	public void deleteBookmark(String section, String topic, int ques_id){
		// Removes every row that matches all three values; no match changes nothing.
		String sql= "DELETE FROM "+"Bookmarks"+" WHERE Section=? AND Topic=? AND Ques_id="+ques_id;
		mDb.execSQL(sql, new Object[]{String.valueOf(section), String.valueOf(topic)});
	}
	
	public boolean checkBookmark(String section, String topic, int ques_id){

		boolean result=false;
		try {
			String sql="SELECT Section FROM "+"Bookmarks"+" WHERE Section=? AND Topic=? AND Ques_id="+ques_id;
			// Only whether at least one row exists matters.
			Cursor mCur = mDb.rawQuery(sql, new String[]{String.valueOf(section), String.valueOf(topic)});
			// moveToFirst returns false on an empty result, so result stays false.
			if(mCur.moveToFirst())
				result=true;
			mCur.close();
		} catch (SQLException mSQLException) {
			
			throw mSQLException;

		}

		return result;
	}

	/**
	 * The cursor is returned already on its first row, and the caller owns it and must close it;
	 * for an empty table moveToFirst simply returns false.
	 */
	public Cursor getBookmarks() {
		Cursor mCur = null;
		try {
			String sql="SELECT Section,Topic,Ques_id FROM "+"Bookmarks";
			mCur = mDb.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
			}
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return mCur;
	}
	
	public Cursor getBookmarks(String section) {
		Cursor mCur = null;
		try {
			String sql="SELECT Topic,Ques_id FROM "+"Bookmarks"+" WHERE Section=?";
			mCur = mDb.rawQuery(sql, new String[]{String.valueOf(section)});
			if (mCur != null) {
				mCur.moveToFirst();
			}
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return mCur;
	}
	
	
	public boolean bookmarkExists() {
		boolean result;
		try {
			String sql="SELECT Section FROM "+"Bookmarks";
			Cursor mCur = mDb.rawQuery(sql, null);
			// True exactly when the Bookmarks table holds at least one row.
			result=mCur.moveToFirst();
			mCur.close();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return result;
	}
	
	public boolean bookmarkExists(String section) {
		boolean result;
		try {
			String sql="SELECT Ques_id FROM "+"Bookmarks"+" WHERE Section=?";
			Cursor mCur = mDb.rawQuery(sql, new String[]{String.valueOf(section)});
			result=mCur.moveToFirst();
			mCur.close();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return result;
	}
	
	//=========================================================================
	//table:lastseen
	public int getLastSeen(String section, String topic){
		int last_id=0;
		try{
			String sql="SELECT Ques_id FROM "+"LastSeen"+" WHERE Section=? AND Topic=?";
			Cursor mCur=mDb.rawQuery(sql, new String[]{String.valueOf(section), String.valueOf(topic)});
			if(mCur!=null)
				mCur.moveToFirst();
			// The finally closes the cursor even when reading column 0 throws; last_id starts at
			// 0.
			try {
				last_id=mCur.getInt(0);
			} finally {
				mCur.close();
			}
			
		}catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return last_id;
	}
	
	public void setLastSeen(String section, String topic, int ques_id){
		// UPDATE only changes existing rows, so a section and topic with no LastSeen row stays
		// unrecorded.
		String sql="UPDATE "+"LastSeen"+" SET "+"Ques_id="+ques_id+" WHERE Section=? AND Topic=?";
		mDb.execSQL(sql, new Object[]{String.valueOf(section), String.valueOf(topic)});
	}

}
