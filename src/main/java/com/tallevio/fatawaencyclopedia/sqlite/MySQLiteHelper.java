package com.tallevio.fatawaencyclopedia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The local copy of the service's tables. They are created empty; UpdateDataBaseClass fills them.
 * Every read returns rows as maps keyed by column name.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "FatawaEncyclopedia.db";
	private static final int DATABASE_VERSION = 1;
	private static final int PAGE_SIZE = 20;
	/** Group.Type of the fatawa groups and of the media groups. */
	private static final String GROUP_TYPE_FATAWA = "1";
	private static final String GROUP_TYPE_MEDIA = "2";
	/** NumOrder arrives as text, so it is ordered as a number. */
	private static final String ORDER = " ORDER BY CAST(NumOrder AS INTEGER)";

	/** Names are quoted because Group is a keyword. Keys are integers, other columns text. */
	private static final String[] TABLES = {
		"\"shaykh\"(ID_Shaykh INTEGER PRIMARY KEY, Name TEXT, NumOrder TEXT, BirthDate TEXT, DeathDate TEXT, Date TEXT)",
		"\"Article\"(ID_Article INTEGER PRIMARY KEY, Title TEXT, NumOrder TEXT, Description TEXT, DescriptionText TEXT, ID_Shaykh TEXT, Date TEXT)",
		"\"AudioLecture\"(ID_Lecture INTEGER PRIMARY KEY, Title TEXT, NumOrder TEXT, AudioLink TEXT, ID_Shaykh TEXT, Date TEXT)",
		"\"Book\"(ID_Book INTEGER PRIMARY KEY, Title TEXT, NumOrder TEXT, PDFLink TEXT, ID_Shaykh TEXT, Date TEXT)",
		"\"Group\"(ID_Group INTEGER PRIMARY KEY, Name TEXT, NumOrder TEXT, ID_ParentGroup TEXT, Type TEXT, Date TEXT)",
		"\"Lesson\"(ID_Lesson INTEGER PRIMARY KEY, Name TEXT, NumOrder TEXT, Question TEXT, Response TEXT, QuestionText TEXT, ResponseText TEXT, ID_Shaykh TEXT, ID_Group TEXT, AudioLink TEXT, Date TEXT)",
		"\"Library\"(ID_Media INTEGER PRIMARY KEY, Title TEXT, NumOrder TEXT, Type TEXT, PhotoLink TEXT, VideoLink TEXT, ID_Shaykh TEXT, ID_Group TEXT, Date TEXT)" };

	/**
	 * Search rows of every kind as Type, Id, Title, Shaykh (the scholar's name), plus ID_Shaykh and
	 * NumOrder for filtering and ordering. ?1 is the LIKE pattern.
	 */
	private static final String SEARCH = "SELECT '1' AS Type, t.ID_Article AS Id, t.Title AS Title, s.Name AS Shaykh, t.ID_Shaykh AS ID_Shaykh, t.NumOrder AS NumOrder"
			+ " FROM \"Article\" t LEFT JOIN \"shaykh\" s ON s.ID_Shaykh = t.ID_Shaykh WHERE t.Title LIKE ?1 OR t.DescriptionText LIKE ?1"
			+ " UNION ALL SELECT '2', t.ID_Lecture, t.Title, s.Name, t.ID_Shaykh, t.NumOrder"
			+ " FROM \"AudioLecture\" t LEFT JOIN \"shaykh\" s ON s.ID_Shaykh = t.ID_Shaykh WHERE t.Title LIKE ?1"
			+ " UNION ALL SELECT '3', t.ID_Book, t.Title, s.Name, t.ID_Shaykh, t.NumOrder"
			+ " FROM \"Book\" t LEFT JOIN \"shaykh\" s ON s.ID_Shaykh = t.ID_Shaykh WHERE t.Title LIKE ?1"
			+ " UNION ALL SELECT '4', t.ID_Lesson, t.Name, s.Name, t.ID_Shaykh, t.NumOrder"
			+ " FROM \"Lesson\" t LEFT JOIN \"shaykh\" s ON s.ID_Shaykh = t.ID_Shaykh"
			+ " WHERE t.Name LIKE ?1 OR t.QuestionText LIKE ?1 OR t.ResponseText LIKE ?1"
			+ " UNION ALL SELECT '5', t.ID_Media, t.Title, s.Name, t.ID_Shaykh, t.NumOrder"
			+ " FROM \"Library\" t LEFT JOIN \"shaykh\" s ON s.ID_Shaykh = t.ID_Shaykh WHERE t.Title LIKE ?1";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES)
			db.execSQL("CREATE TABLE " + table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	// ------------------------- writes -------------------------

	/** Returns the number of rows changed. */
	public int updateRow(String table, ContentValues values, String where) {
		return getWritableDatabase().update("\"" + table + "\"", values, where, null);
	}

	public void insertRow(String table, ContentValues values) {
		getWritableDatabase().insert("\"" + table + "\"", null, values);
	}

	public void deleteRow(String table, String keyColumn, String id) {
		getWritableDatabase().delete("\"" + table + "\"", keyColumn + " = ?", new String[] { id });
	}

	// ------------------------- reads -------------------------

	/** Runs sql with args bound as strings and returns every row, keyed by column name. */
	private ArrayList<HashMap<String, String>> query(String sql, Object... args) {
		String[] selectionArgs = new String[args.length];
		for (int i = 0; i < args.length; i++)
			selectionArgs[i] = String.valueOf(args[i]);
		Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.put(cursor.getColumnName(i), cursor.getString(i));
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	/** The row of table whose key column equals id, or an empty map. */
	private HashMap<String, String> byId(String table, String keyColumn, int id) {
		ArrayList<HashMap<String, String>> rows = query("SELECT * FROM \"" + table + "\" WHERE " + keyColumn + " = ?", id);
		return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
	}

	/** The page of PAGE_SIZE rows of table from offset; shaykhId 0 means all scholars. */
	private ArrayList<HashMap<String, String>> page(String table, int offset, int shaykhId) {
		if (shaykhId == 0)
			return query("SELECT * FROM \"" + table + "\"" + ORDER + " LIMIT ? OFFSET ?", PAGE_SIZE, offset);
		return query("SELECT * FROM \"" + table + "\" WHERE ID_Shaykh = ?" + ORDER + " LIMIT ? OFFSET ?", shaykhId, PAGE_SIZE, offset);
	}

	/** Rows of table in group groupId; shaykhId 0 means all scholars. */
	private ArrayList<HashMap<String, String>> inGroup(String table, int groupId, int shaykhId) {
		if (shaykhId == 0)
			return query("SELECT * FROM \"" + table + "\" WHERE ID_Group = ?" + ORDER, groupId);
		return query("SELECT * FROM \"" + table + "\" WHERE ID_Group = ? AND ID_Shaykh = ?" + ORDER, groupId, shaykhId);
	}

	/** Search rows matching word, page from offset; shaykhId 0 means all scholars. */
	private ArrayList<HashMap<String, String>> search(String word, int shaykhId, int offset) {
		String sql = "SELECT * FROM (" + SEARCH + ")" + (shaykhId == 0 ? "" : " WHERE ID_Shaykh = ?4")
				+ " ORDER BY Type, CAST(NumOrder AS INTEGER), Id LIMIT ?2 OFFSET ?3";
		if (shaykhId == 0)
			return query(sql, "%" + word + "%", PAGE_SIZE, offset);
		return query(sql, "%" + word + "%", PAGE_SIZE, offset, shaykhId);
	}

	/** Scholars (ID_Shaykh, Name, ...) in NumOrder. */
	public ArrayList<HashMap<String, String>> getAllShaykhData() {
		return query("SELECT * FROM \"shaykh\"" + ORDER);
	}

	/** The scholar's Name, or null when unknown. */
	public String getShaykhNameByID(int shaykhId) {
		return byId("shaykh", "ID_Shaykh", shaykhId).get("Name");
	}

	/** Top-level fatawa groups (under group 1). */
	public ArrayList<HashMap<String, String>> getAllFatawaGroups() {
		return query("SELECT * FROM \"Group\" WHERE ID_ParentGroup = ? AND Type = ?" + ORDER, 1, GROUP_TYPE_FATAWA);
	}

	/** Top-level media groups (under group 1). */
	public ArrayList<HashMap<String, String>> getAllMediaGroups() {
		return query("SELECT * FROM \"Group\" WHERE ID_ParentGroup = ? AND Type = ?" + ORDER, 1, GROUP_TYPE_MEDIA);
	}

	public ArrayList<HashMap<String, String>> getAllChildGroupsByParentID(int parentId) {
		return query("SELECT * FROM \"Group\" WHERE ID_ParentGroup = ?" + ORDER, parentId);
	}

	public HashMap<String, String> getGroupByID(int groupId) {
		return byId("Group", "ID_Group", groupId);
	}

	/** Lesson rows of a group. */
	public ArrayList<HashMap<String, String>> getAllFatawaByParentID(int groupId) {
		return inGroup("Lesson", groupId, 0);
	}

	public ArrayList<HashMap<String, String>> getAllFatawaByParentIDByShaykhID(int groupId, int shaykhId) {
		return inGroup("Lesson", groupId, shaykhId);
	}

	public HashMap<String, String> getFatawaByID(int lessonId) {
		return byId("Lesson", "ID_Lesson", lessonId);
	}

	public ArrayList<HashMap<String, String>> getAllArticles(int offset) {
		return page("Article", offset, 0);
	}

	public ArrayList<HashMap<String, String>> getAllArticlesByShaykhID(int offset, int shaykhId) {
		return page("Article", offset, shaykhId);
	}

	public HashMap<String, String> getArticleByID(int articleId) {
		return byId("Article", "ID_Article", articleId);
	}

	public ArrayList<HashMap<String, String>> getAllAudioConferenceData(int offset) {
		return page("AudioLecture", offset, 0);
	}

	public ArrayList<HashMap<String, String>> getAllAudioConferenceDataByShaykhID(int offset, int shaykhId) {
		return page("AudioLecture", offset, shaykhId);
	}

	public HashMap<String, String> getAudioConferenceDataByID(int lectureId) {
		return byId("AudioLecture", "ID_Lecture", lectureId);
	}

	public ArrayList<HashMap<String, String>> getAllEBooks(int offset) {
		return page("Book", offset, 0);
	}

	public ArrayList<HashMap<String, String>> getAllEBooksByShaykhID(int offset, int shaykhId) {
		return page("Book", offset, shaykhId);
	}

	public HashMap<String, String> getEBookByID(int bookId) {
		return byId("Book", "ID_Book", bookId);
	}

	/** Library rows of a group. */
	public ArrayList<HashMap<String, String>> getAllMediaByParentID(int groupId) {
		return inGroup("Library", groupId, 0);
	}

	public ArrayList<HashMap<String, String>> getAllMediaByParentIDByShaykhID(int groupId, int shaykhId) {
		return inGroup("Library", groupId, shaykhId);
	}

	public HashMap<String, String> getMediaByID(int mediaId) {
		return byId("Library", "ID_Media", mediaId);
	}

	/**
	 * Rows keyed Type ("1" article, "2" lecture, "3" book, "4" fatwa, "5" media), Id, Title and
	 * Shaykh whose titles or texts contain word, PAGE_SIZE from offset.
	 */
	public ArrayList<HashMap<String, String>> searchByWord(String word, int offset) {
		return search(word, 0, offset);
	}

	public ArrayList<HashMap<String, String>> searchByWordByShaykhID(String word, int shaykhId, int offset) {
		return search(word, shaykhId, offset);
	}
}
