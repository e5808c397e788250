/*
 * Gives read access to a bundled SQLite question database named TNPSC.db through DataBaseHelper.
 * Callers call createDatabase, then open, then any query methods, then close, because mDb stays
 * null until open runs. Each query binds language, exam, year and topic values as ? arguments and
 * joins the table name and the numeric id straight into the SQL text. Methods that return a Cursor
 * leave it on its first row, and the caller must close it. Methods that return lists, counts,
 * strings or arrays read and close their own cursor. SQLException is always rethrown unchanged.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class DataBaseAdapter {
	private final Context mContext;
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;
	private static String DB_NAME = "TNPSC.db";

	public DataBaseAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext, DB_NAME);
	}

	/**
	 * An IOException from the helper becomes an Error, not an Exception, so a caller catching
	 * Exception will not catch a failed copy or create.
	 */
	public DataBaseAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	/**
	 * The connection from openDataBase is closed right away, and the handle that the queries use
	 * is the readable one from getReadableDatabase. Query only between open and close, since close
	 * leaves mDb pointing at the closed handle.
	 */
	public DataBaseAdapter open() throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * type is used as the table name. The list keeps the order the cursor returns, with duplicates
	 * removed by DISTINCT.
	 */
	public ArrayList<String> getTopics(String type, String language) {
		try {
			String sql = "SELECT DISTINCT Topic FROM "
					+ type + " WHERE "
					+ "Language=?";
			// An empty result gives an empty list.
			Cursor cursor = mDb.rawQuery(sql, new String[]{language});
			ArrayList<String> list = new ArrayList<>();
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
			cursor.close();
			return list;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}
	}

	/**
	 * topic is the table name. Only the Aptitude table also selects Solution, at column 6. Columns
	 * 0 to 5 are Question, the four options and Answer. For topic Aptitude and id 5, the SQL ends
	 * "FROM Aptitude WHERE Language=? AND Ques_id=5", with ? bound to language.
	 */
	public Cursor getQuestion(String topic, int id, String language) {
		try {
			String sql;
			if (topic.equals("Aptitude"))
				sql = "SELECT Question,"
						+ "Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM "
						+ topic + " WHERE Language=?"
						+ " AND Ques_id=" + id;
			else
				sql = "SELECT Question,"
						+ "Option_1,Option_2,Option_3,Option_4,Answer FROM "
						+ topic + " WHERE Language=?"
						+ " AND Ques_id=" + id;
			Cursor cursor = mDb.rawQuery(sql, new String[]{language});
			if (cursor != null) {
				// If no row matches, moveToFirst returns false and reading a column throws.
				// Callers should check getCount first.
				cursor.moveToFirst();
			}
			return cursor;

		} catch (SQLException SQLexception) {
			throw SQLexception;
		}

	}

	public Cursor getPreviousQuestion(String exam, String year, String topic,
									  String language, int id) {
		try {
			String sql = "SELECT Question,"
					+ "Option_1,Option_2,Option_3,Option_4,Answer FROM "
					+ "Previous" + " WHERE Language=?"
					+ " AND Exam=?" + " AND Year=?"
					+ " AND Topic=?" + " AND Ques_id="
					+ id;
			// The argument order must follow the ? order in the SQL: language, exam, year, topic.
			Cursor cursor = mDb.rawQuery(sql, new String[]{language, exam, year, topic});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}

	}

	public Cursor getModelQuestion(String exam, String topic, String language,
			int id) {
		String sql;
		try {
			sql = "SELECT Question,"
					+ "Option_1,Option_2,Option_3,Option_4,Answer FROM "
					+ "Model" + " WHERE Language=? AND Exam=?"
					+ " AND Topic=?"
					+ " AND Ques_id=" + id;
			Cursor cursor = mDb.rawQuery(sql, new String[]{language, exam, topic});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}

	}

	/**
	 * type is the table and topic filters rows. The argument order is topic, then language.
	 */
	public Cursor getEnglishQuestion(String type, int id, String topic,
			String language) {
		try {
			String sql;
			if (type.equals("Aptitude"))
				sql = "SELECT Question,"
						+ "Option_1,Option_2,Option_3,Option_4,Answer,Solution FROM "
						+ type + " WHERE " + "Topic=?"
						+ " AND Language=?"
						+ " AND Ques_id=" + id;
			else
				sql = "SELECT Question,"
						+ "Option_1,Option_2,Option_3,Option_4,Answer FROM "
						+ type + " WHERE " + "Topic=?"
						+ " AND Language=?"
						+ " AND Ques_id=" + id;
			Cursor cursor = mDb.rawQuery(sql, new String[]{topic, language});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;

		} catch (SQLException SQLexception) {
			throw SQLexception;
		}
	}

	/**
	 * There is no Language filter, so rows in every language are counted.
	 */
	public int getEnglishQuestionCount(String type, String topic) {
		try {
			String sql = "SELECT COUNT(Ques_id) FROM " + type + " WHERE "
					+ "Topic=?";
			Cursor cursor = mDb.rawQuery(sql, new String[]{topic});
			// COUNT always yields exactly one row, so moveToFirst succeeds and an empty match
			// gives 0.
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}
	}

	public int getPreviousQuestionCount(String exam, String year, String topic,
			String language) {
		try {
			String sql = "SELECT COUNT(Ques_id) FROM "+"Previous"+" WHERE "
					+ "Language=? AND Exam=?"
					+ " AND Year=?" + " AND Topic=?";
			Cursor cursor = mDb.rawQuery(sql, new String[]{language, exam, year, topic});
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}
	}

	public int getModelQuestionCount(String exam, String topic, String lang) {
		try {
			String sql = "SELECT COUNT(Ques_id) FROM "+"Model"+" WHERE " + "Language=?"
					+ " AND Exam=? AND Topic=?";
			Cursor cursor = mDb.rawQuery(sql, new String[]{lang, exam, topic});
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}
	}

	/**
	 * Always reads the Aptitude table, whatever topic is.
	 */
	public Cursor getSolution(String topic, int id) {
		String sql;
		try {
			sql = "SELECT Question,Solution FROM " + "Aptitude WHERE "
					+ "Topic=? " + "AND Ques_id=" + id;
			Log.d("ContentValues", "getSolution: " + sql);
			Cursor cursor = mDb.rawQuery(sql, new String[]{topic});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;

		} catch (SQLException SQLexception) {
			throw SQLexception;
		}

	}

	public Cursor getSyllabus(String exam, String lang) {
		String sql;
		try {
			sql = "SELECT Portion FROM " + "Syllabus WHERE Exam=?"
					+ " AND Language=?";
			Log.d("ContentValues", "getSyllabus" + sql);
			Cursor cursor = mDb.rawQuery(sql, new String[]{exam, lang});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;

		} catch (SQLException SQLexception) {
			throw SQLexception;
		}

	}

	/**
	 * Only the first matching row's Tips is returned. The finally block closes the cursor even
	 * when getString throws because nothing matched.
	 */
	public String getTips(String section, String topic) {
		String sql;
		try {
			sql = "SELECT Tips FROM " + "FORMULAS WHERE Section=?"
					+ " AND " + "Topic=?";
			Log.d("ContentValues", "getTips: " + sql);
			Cursor cursor = mDb.rawQuery(sql, new String[]{section, topic});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			try {
				return cursor.getString(0);
			} finally {
				cursor.close();
			}

		} catch (SQLException SQLexception) {
			throw SQLexception;
		}

	}

	/**
	 * section names the table, and rows are counted for the one language only.
	 */
	public int getQuestionCount(String section, String lang) {
		try {
			String sql = "SELECT COUNT(Ques_id) FROM " + section + " WHERE "
					+ "Language=?";
			Cursor cursor = mDb.rawQuery(sql, new String[]{lang});
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}
	}

	/**
	 * The array has one slot per matching row, filled in cursor order: three rows give ans[0] to
	 * ans[2]. No match gives an empty array because the loop never runs.
	 */
	public String[] getPrevCorrectAnswers(String exam, String year,
			String topic, String language) {
		String sql = "SELECT Answer FROM "+"Previous"+" WHERE "
				+ "Language=? AND Exam=?"
				+ " AND Year=?" + " AND Topic=?";
		Cursor cursor = mDb.rawQuery(sql, new String[]{language, exam, year, topic});
		if (cursor != null) {
			cursor.moveToFirst();
		}
		String[] ans = new String[cursor.getCount()];

		for (int i = 0; i < cursor.getCount(); i++) {
			ans[i] = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return ans;
	}

	/**
	 * Same as getPrevCorrectAnswers but against the Model table. The ? arguments are lang, exam,
	 * topic.
	 */
	public String[] getModelAnswers(String exam, String topic, String lang) {
		try {
			String sql = "SELECT Answer FROM "+"Model"+" WHERE " + "Language=?"
					+ " AND Exam=? AND Topic=?";
			Cursor cursor = mDb.rawQuery(sql, new String[]{lang, exam, topic});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			String[] ans = new String[cursor.getCount()];

			for (int i = 0; i < cursor.getCount(); i++) {
				ans[i] = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
			return ans;
		} catch (SQLException SQLexception) {
			throw SQLexception;
		}
	}

}
