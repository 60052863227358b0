/*
 * Fetches every table change since the stored lastDate from the SOAP service and applies it to the
 * local SQLite database through StaticDataClass.myDbHelper. The constructor installs a
 * process-wide crash-logging handler and at once calls getUpdatesWS, which shows a spinner and
 * sends the request with this object as the callback target. On success, listed rows are deleted
 * first. Then each entity list is upserted by trying an update and inserting when no row matched.
 * A toast shows per-type counts, the pending-update badge is cleared and the server's currentDate
 * becomes the new lastDate. Every callback path dismisses the dialog.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.fatawaencyclopedia.generated.ArrayOfDeletedRow;
import com.tallevio.fatawaencyclopedia.generated.ArrayOfFatawa_Article;
import com.tallevio.fatawaencyclopedia.generated.ArrayOfFatawa_AudioLecture;
import com.tallevio.fatawaencyclopedia.generated.ArrayOfFatawa_Book;
import com.tallevio.fatawaencyclopedia.generated.ArrayOfFatawa_Group;
import com.tallevio.fatawaencyclopedia.generated.ArrayOfFatawa_Lesson;
import com.tallevio.fatawaencyclopedia.generated.ArrayOfFatawa_Library;
import com.tallevio.fatawaencyclopedia.generated.ArrayOfFatwa_shaykh;
import com.tallevio.fatawaencyclopedia.generated.DeletedRow;
import com.tallevio.fatawaencyclopedia.generated.Fatawa_Article;
import com.tallevio.fatawaencyclopedia.generated.Fatawa_AudioLecture;
import com.tallevio.fatawaencyclopedia.generated.Fatawa_Book;
import com.tallevio.fatawaencyclopedia.generated.Fatawa_Group;
import com.tallevio.fatawaencyclopedia.generated.Fatawa_Lesson;
import com.tallevio.fatawaencyclopedia.generated.Fatawa_Library;
import com.tallevio.fatawaencyclopedia.generated.Fatwa_shaykh;
import com.tallevio.fatawaencyclopedia.generated.TablesList;
import com.tallevio.fatawaencyclopedia.generated.TallevioSoapResultOfTablesList;
import com.tallevio.fatawaencyclopedia.generated.getALLTablesModifciations;
import com.tallevio.fatawaencyclopedia.generated.getALLTablesModifciationsResponse;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

public class UpdateDataBaseClass {

	private Context 					context;
	private TextView 					updateCountTV;
	/**
	 * Static, so it is shared by all instances; each getUpdatesWS call replaces it, and a callback
	 * dismisses whichever dialog was created last.
	 */
	private static ProgressDialog		mProgressDialog;
	/**
	 * Per-type counts for the success toast; each is set only when that list is non-null,
	 * otherwise it stays 0. Groups are applied but have no counter.
	 */
	private int libSize = 0;
	private int shSize = 0;
	private int artSize = 0;
	private int aLSize = 0;
	private int bSize = 0;
	private int lSize = 0;
	
	
	/** The process's default handler from before the first update, which ends the app. */
	private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	/**
	 * Installed in the constructor as the default handler for the whole process. It logs an
	 * uncaught exception on any thread, then hands it on to defaultHandler.
	 */
	private Thread.UncaughtExceptionHandler handleAppCrash = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex)
		{
			Log.e("update database error",ex.toString());
			// When no default handler existed at class load, the exception is only logged.
			if (defaultHandler != null)
				defaultHandler.uncaughtException(thread, ex);
		}
	};
	
	/**
	 * The context is used to show a ProgressDialog and toasts, so it must be able to host a
	 * dialog, in practice an Activity. updateCountTV is hidden after a successful update.
	 */
	public UpdateDataBaseClass(Context context, TextView updateCountTV){
		super();
		
		this.context = context;
		this.updateCountTV = updateCountTV;
		
		//Install a default handler that logs uncaught exceptions before the app ends
		Thread.setDefaultUncaughtExceptionHandler(handleAppCrash);
		
		// Constructing the object is enough to start the update; there is no separate start call.
		getUpdatesWS();
	}
	
	//shows the progress dialog and requests the modifications since the last update
	public void getUpdatesWS(){
		
		mProgressDialog = new ProgressDialog(context, R.style.MyTheme);
		// Window features must be requested before show(), which creates the dialog's views.
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mProgressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress));
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		// The message view only exists after show(), so this lookup has to come after it.
		TextView message = (TextView) mProgressDialog.findViewById(android.R.id.message);
		message.setTextSize(20);
		message.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		message.setTextColor(Color.WHITE);
		message.setText(context.getString(R.string.progress_dialog_body));

		getALLTablesModifciations wsParams = new getALLTablesModifciations();
		// The same lastDate the splash screen used to count pending changes, so this request
		// fetches the changes that were counted.
		wsParams.date = StaticDataClass.getFromSharedPreferences("lastDate");
		StaticDataClass.wsSoap.getALLTablesModifciations(wsParams, this);
		
	}
	
	public void getALLTablesModifciationsSuccessCallback(getALLTablesModifciationsResponse currentGetALLTablesModifciationsResponse)
	{
		TallevioSoapResultOfTablesList currentTallevioSoapResultOfTablesList = currentGetALLTablesModifciationsResponse.getALLTablesModifciationsResult;
		// Any resultNum other than 1 only logs; the database and lastDate stay as they were, so
		// the next attempt requests the same range.
		if(currentTallevioSoapResultOfTablesList.resultNum == 1)
		{
			TablesList tablelist = (TablesList) currentTallevioSoapResultOfTablesList.resultObject.get(0);
			// Deleting
			ArrayOfDeletedRow deletedRows = tablelist.deletedRows;
			// Deletions run before the upserts, so a row that is both deleted and re-sent in one
			// batch ends up present with the new values.
			if(deletedRows != null)
			{
				for (int i=0; i < deletedRows.size(); i++)
				{
					DeletedRow rowToDelete = (DeletedRow) deletedRows.get(i);
					// The server's table name chooses the local key column, for example a
					// "Library" row is deleted by ID_Media and an "AudioLecture" row by
					// ID_Lecture.
					String rowName = "";
					String key = rowToDelete.tableName;
					if (key.equals("Article"))
						rowName = "ID_Article";
					else if (key.equals("AudioLecture"))
						rowName = "ID_Lecture";
					else if (key.equals("Book"))
						rowName = "ID_Book";
					else if (key.equals("Group"))
						rowName = "ID_Group";
					else if (key.equals("Lesson"))
						rowName = "ID_Lesson";
					else if (key.equals("Library"))
						rowName = "ID_Media";
					else if (key.equals("Shaykh"))
						rowName = "ID_Shaykh";
					// The numeric row id becomes a string by concatenation, for example rowId 42
					// is passed as "42".
					StaticDataClass.myDbHelper.deleteRow(rowToDelete.tableName, rowName, "" + rowToDelete.rowId);
				}
			}
			// Insertion And Updates
			ArrayOfFatwa_shaykh  shaykhs = tablelist.shaykhs;
			if(shaykhs != null)
			{
				for(int i=0; i < shaykhs.size(); i++)
				{
					Fatwa_shaykh shaykh = (Fatwa_shaykh) shaykhs.get(i);
					// The key is concatenated into the where clause, for example ID 7 gives
					// "ID_Shaykh = 7".
					String updateWhereClause = "ID_Shaykh = " + shaykh.ID;
					ContentValues values = new ContentValues();
					values.put("Name", shaykh.Name);
					values.put("NumOrder", shaykh.Order);
					values.put("BirthDate", shaykh.BirthDate);
					values.put("DeathDate", shaykh.DeathDate);
					values.put("Date", shaykh.dateUpdated);
					// Upsert: the update reports how many rows matched. 0 means the row is not
					// stored locally, so the key column is added and the row is inserted. The key
					// is left out of the update so an existing row's id is never rewritten.
					int nRowsAffected = StaticDataClass.myDbHelper.updateRow("shaykh", values, updateWhereClause);
					if (nRowsAffected == 0) {
						values.put("ID_Shaykh", shaykh.ID);
						StaticDataClass.myDbHelper.insertRow("shaykh", values);
					}
				}
				// The count is the number of rows received, whether each one was updated or
				// inserted.
				shSize = shaykhs.size();
			}
			ArrayOfFatawa_Article  articles = tablelist.articles;
			if(articles != null)
			{
				for(int i=0; i < articles.size(); i++)
				{
					Fatawa_Article article = (Fatawa_Article) articles.get(i);
					String updateWhereClause = "ID_Article = " + article.articleId;
					ContentValues values = new ContentValues();
					values.put("Title", article.name);
					values.put("NumOrder", article.orderNum);
					values.put("Description", article.description);
					values.put("DescriptionText", article.descriptionText);
					values.put("ID_Shaykh", article.shaikhId);
					values.put("Date", article.dateUpdated);
					int nRowsAffected = StaticDataClass.myDbHelper.updateRow("Article", values, updateWhereClause);
					if (nRowsAffected == 0) {
						values.put("ID_Article", article.articleId);
						StaticDataClass.myDbHelper.insertRow("Article", values);
					}
				}
				artSize = articles.size();
			}
			ArrayOfFatawa_AudioLecture  audioLectures = tablelist.audioLectures;
			if(audioLectures != null)
			{
				for(int i=0; i < audioLectures.size(); i++)
				{
					Fatawa_AudioLecture audioLecture = (Fatawa_AudioLecture) audioLectures.get(i);
					String updateWhereClause = "ID_Lecture = " + audioLecture.audioLectureId;
					ContentValues values = new ContentValues();
					values.put("Title", audioLecture.name);
					values.put("NumOrder", audioLecture.orderNum);
					values.put("AudioLink", audioLecture.soundName);
					values.put("ID_Shaykh", audioLecture.shaikhId);
					values.put("Date", audioLecture.dateUpdated);
					int nRowsAffected = StaticDataClass.myDbHelper.updateRow("AudioLecture", values, updateWhereClause);
					if (nRowsAffected == 0) {
						values.put("ID_Lecture", audioLecture.audioLectureId);
						StaticDataClass.myDbHelper.insertRow("AudioLecture", values);
					}

				}
				aLSize = audioLectures.size();
			}
			ArrayOfFatawa_Book  books = tablelist.books;
			if(books != null)
			{
				for(int i=0; i < books.size(); i++)
				{
					Fatawa_Book book = (Fatawa_Book) books.get(i);
					String updateWhereClause = "ID_Book = " + book.bookId;
					ContentValues values = new ContentValues();
					values.put("Title", book.name);
					values.put("NumOrder", book.orderNum);
					values.put("PDFLink", book.pdfName);
					values.put("ID_Shaykh", book.shaikhId);
					values.put("Date", book.dateUpdated);
					int nRowsAffected = StaticDataClass.myDbHelper.updateRow("Book", values, updateWhereClause);
					if (nRowsAffected == 0) {
						values.put("ID_Book", book.bookId);
						StaticDataClass.myDbHelper.insertRow("Book", values);
					}
				}
				bSize = books.size();
			}
			ArrayOfFatawa_Group  groups = tablelist.groups;
			if(groups != null)
			{
				for(int i=0; i < groups.size(); i++)
				{
					Fatawa_Group group = (Fatawa_Group) groups.get(i);
					String updateWhereClause = "ID_Group = " + group.ID;
					ContentValues values = new ContentValues();
					values.put("Name", group.Name);
					values.put("NumOrder", group.OrderNum);
					values.put("ID_ParentGroup", group.Parent_GroupID);
					values.put("Type", group.type);
					values.put("Date", group.dateUpdated);
					// The table is named "Group", the same name the deletion mapping pairs with
					// ID_Group.
					int nRowsAffected = StaticDataClass.myDbHelper.updateRow("Group", values, updateWhereClause);
					if (nRowsAffected == 0) {
						values.put("ID_Group", group.ID);
						StaticDataClass.myDbHelper.insertRow("Group", values);
					}
				}
			}
			ArrayOfFatawa_Lesson  lessons = tablelist.lessons;
			if(lessons != null)
			{
				for(int i=0; i < lessons.size(); i++)
				{
					Fatawa_Lesson lesson = (Fatawa_Lesson) lessons.get(i);
					String updateWhereClause = "ID_Lesson = " + lesson.ID;
					ContentValues values = new ContentValues();
					values.put("Name", lesson.name);
					values.put("NumOrder", lesson.Order);
					values.put("Question", lesson.question);
					values.put("Response", lesson.response);
					values.put("QuestionText", lesson.questionText);
					values.put("ResponseText", lesson.responseText);
					values.put("ID_Shaykh", lesson.shyakhId);
					values.put("ID_Group", lesson.groupId);
					values.put("AudioLink", lesson.soundName);
					values.put("Date", lesson.dateUpdated);
					int nRowsAffected = StaticDataClass.myDbHelper.updateRow("Lesson", values, updateWhereClause);
					if (nRowsAffected == 0) {
						values.put("ID_Lesson", lesson.ID);
						StaticDataClass.myDbHelper.insertRow("Lesson", values);
					}
				}
				lSize = lessons.size();
			}
			ArrayOfFatawa_Library  libraries = tablelist.libraries;
			if(libraries != null)
			{
				for(int i=0; i < libraries.size(); i++)
				{
					Fatawa_Library media = (Fatawa_Library) libraries.get(i);
					// Library rows are keyed by ID_Media, the same column the deletion step uses
					// for "Library".
					String updateWhereClause = "ID_Media = " + media.libraryId;
					ContentValues values = new ContentValues();
					values.put("Title", media.name);
					values.put("NumOrder", media.orderNum);
					values.put("Type", media.type);
					values.put("PhotoLink", media.photoName);
					values.put("VideoLink", media.videoLink);
					values.put("ID_Shaykh", media.shaikhName);
					values.put("ID_Group", media.groupId);
					values.put("Date", media.updatedDate);
					int nRowsAffected = StaticDataClass.myDbHelper.updateRow("Library", values, updateWhereClause);
					if (nRowsAffected == 0) {
						values.put("ID_Media", media.libraryId);
						StaticDataClass.myDbHelper.insertRow("Library", values);
					}
				}
				libSize = libraries.size();
			}
			// The toast lists counts in a fixed order (scholars, articles, audio lectures, books,
			// fatawa, media); groups do not appear.
			String successMsg = context.getString(R.string.new_data) + "\n";
			successMsg += "*" + shSize + "-" + context.getString(R.string.olama_list_label) + "\n";
			successMsg += "*" + artSize + "-" + context.getString(R.string.articles_list_screen_title) + "\n";
			successMsg += "*" + aLSize + "-" + context.getString(R.string.audio_conferences_screen_title) + "\n";
			successMsg += "*" + bSize + "-" + context.getString(R.string.ebook_list_screen_title) + "\n";
			successMsg += "*" + lSize + "-" + context.getString(R.string.fatawa_screen_title) + "\n";
			successMsg += "*" + libSize + "-" + context.getString(R.string.media_library_list_screen_title);
			Toast.makeText(context, successMsg + "\n" + context.getText(R.string.data_update_successfull), Toast.LENGTH_LONG).show();
			// The local data now matches the server, so the pending count is reset and the badge
			// that showed it is hidden.
			StaticDataClass.updateCount = 0;
			updateCountTV.setVisibility(View.INVISIBLE);
			// The server's currentDate is stored, not the device clock, so the next request starts
			// where the server says this batch ended. It is saved last: if an earlier step throws,
			// the range is fetched again, and the update-or-insert steps can be applied twice
			// without duplicating rows.
			StaticDataClass.saveToSharedPreferences("lastDate", tablelist.currentDate);
		}
		else
		{
			Log.e("WSGetDataError","resultNum: "+ currentTallevioSoapResultOfTablesList.resultNum 
					+ " resultMessage: "+ currentTallevioSoapResultOfTablesList.resultMessage);
			
		}
		// Reached after both the applied result and a non-1 result, so the spinner never stays up
		// after a reply.
		mProgressDialog.dismiss();
	}

	/**
	 * On a connection failure nothing is written and lastDate is kept, so a retry asks for the
	 * same changes.
	 */
	public void getALLTablesModifciationsFailedCallback(Exception exception)
	{
		Toast.makeText(context, context.getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
		Log.e("WSConnError", exception.toString());
		mProgressDialog.dismiss();
	}
}
