package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Subclasses call openReadable or openWritable before touching database, since each call replaces
 * it with the helper's current connection.
 */
public abstract class BaseDatabase {

	protected SQLiteDatabase database;
	protected final Context context;
	protected DatabaseOpenHelper helper;
	
	public BaseDatabase(Context context) {
		helper = new DatabaseOpenHelper(context);
		this.context = context;
	}

	public void close() {
		helper.close();
	}

	public BaseDatabase openReadable() {
		database = helper.getReadableDatabase();
		return this;
	}

	public BaseDatabase openWritable() {
		database = helper.getWritableDatabase();
		return this;
	}
	
	public class DatabaseOpenHelper extends SQLiteOpenHelper {
		
		private static final String DATABASE_NAME = "Oring.sqlite";
		/**
		 * Raising this makes the open in createDatabase call onUpgrade, after which the stored file
		 * is overwritten with the asset copy, dropping local changes such as chem_tick.
		 */
		private static final int DATABASE_VERSION = 6;
		/**
		 * Asset copies are written here, so this must be the directory the helper opens
		 * DATABASE_NAME from, or the copy is never read.
		 */
		private final String databasePath = Environment.getDataDirectory()+"/data/com.syterio.in.android.oring/databases/";
		private SQLiteDatabase database;
		private final Context context;
		/**
		 * Set by onUpgrade; createDatabase then copies the asset once the connection is closed.
		 */
		private boolean upgraded;
	 
		public DatabaseOpenHelper(Context context) {
	 
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}	
	 
		private boolean databaseExists() {
			try {
				String myPath = databasePath + DATABASE_NAME;
				File file = new File(myPath);
		        return file.exists();
				 
			} catch (SQLiteException e) {
				e.printStackTrace();
				return false;
			}
		}
	 
		private void copyDatabase() throws IOException {
			InputStream databaseInputStream = context.getAssets().open(DATABASE_NAME);
				 
			String outputFileName = databasePath + DATABASE_NAME;
			OutputStream databaseOutputStream = new FileOutputStream(outputFileName);
	 
			int length;
			byte[] buffer = new byte[1024];
			// read returns -1 at end of stream, so the loop stops there.
			while ((length = databaseInputStream.read(buffer)) > 0) {
				databaseOutputStream.write(buffer, 0, length);
			}
	 
			databaseOutputStream.flush();
			databaseOutputStream.close();
			databaseInputStream.close();
		}
	 
		@Override
		public synchronized void close() {
			SQLiteClosable closable = database;
			if (closable != null) {
				closable.close();
			}
			super.close();
		}
	 
		@Override
		public void onCreate(SQLiteDatabase db) {

		}
	 
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			// Copies only when the version rises.
			if (newVersion > oldVersion) {
				
				// The stored database is replaced with the copy bundled in the assets by
				// createDatabase, after this transaction has written the version and closed.
				upgraded = true;
				onCreate(db);
			}
		}
	 
		/**
		 * Copies the bundled database when no file exists yet, or when the stored one is of an
		 * older version.
		 */
		public void createDatabase() {
			
			boolean dbExist = databaseExists();
	 
			if (dbExist) {
				// An older stored version runs onUpgrade here, which marks it for the copy below.
				getWritableDatabase();
				close();
			}
			if (!dbExist || upgraded) {

				// Opening first creates the databases directory and an empty file, so
				// FileOutputStream has a directory to write into.
				getWritableDatabase();
	 
				try {
					copyDatabase();
				} catch (IOException e) {
					Log.i("info", "Error copying database: " + e.getMessage());
				} finally {
					// Closes even on a failed copy, so the next open reads the copied file rather
					// than the empty one.
					close();
				}
				
			}
		}
		
		@Override
		public void onOpen(SQLiteDatabase db) {

			super.onOpen(db);

			// Keeps all data in the single file that the asset copy overwrites.
			db.disableWriteAheadLogging();
		}

		public void copyDatabaseFromAssets() throws IOException  {
			 
			InputStream databaseInputStream = context.getAssets().open(DATABASE_NAME);

			String outputFileName = databasePath + DATABASE_NAME;
			OutputStream databaseOutputStream = new FileOutputStream(outputFileName);

			int length;
			byte[] buffer = new byte[1024];
			while ((length = databaseInputStream.read(buffer)) > 0) {
				databaseOutputStream.write(buffer, 0, length);
			}
	 
			databaseOutputStream.flush();
			databaseOutputStream.close();
			databaseInputStream.close();
		}
	}
	
}
