package com.syterio.in.android.oring.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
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
 * Opens the prebuilt Oring.sqlite database. Subclasses run their queries on mDb after open() or
 * openWritable().
 */
public class OringDatabase {
	
	protected static final String TAG = "Oring Database";
	protected static final String DATABASE_NAME = "Oring.sqlite";
	
	protected static final int DATABASE_VERSION = 6;
	protected final Context mCtx;
	protected DataBaseHelper mDbHelper;
	protected SQLiteDatabase mDb;
    
    public OringDatabase(Context ctx) {
        this.mDbHelper = new DataBaseHelper(ctx);
        this.mCtx = ctx;
    }

	 public OringDatabase openWritable() throws SQLException {
			mDb = mDbHelper.getWritableDatabase();
			return this;
		}
    
	public OringDatabase open() throws SQLException {
		mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	public void close(){
		mDbHelper.close();
	}
	public class DataBaseHelper extends SQLiteOpenHelper {

		   
		   private final Context myContext;
		     /**
		      * Built from the data directory and a fixed package name. The copy only lands where
		      * SQLiteOpenHelper opens DATABASE_NAME if this matches the app's package.
		      */
		     private final String DB_PATH = Environment.getDataDirectory()+"/data/com.syterio.in.android.oring/databases/";
		    /**
		    * Database Name
		    */
		    private static final String DB_NAME = "Oring.sqlite";
		 
		    /** Constructor
		    * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
		    * @param context
		    */
		    public DataBaseHelper(Context context) {
		 
		        // The same version as BaseDatabase's helper on the same file. Raising it triggers
		        // onUpgrade, after which createDataBase overwrites the file from assets.
		        super(context, DATABASE_NAME, null, DATABASE_VERSION);
		        this.myContext = context;
		    }
		 
		    private SQLiteDatabase myDataBase;
		    /** Set by onUpgrade; createDataBase then copies the asset once the connection is closed. */
		    private boolean upgraded;
		 
		    /**
		     * Copies from assets when the file is absent or of an older version. getWritableDatabase
		     * runs first so that the databases directory and an empty file exist before the copy
		     * writes over them.
		     */
		    public void createDataBase() throws IOException{
		 
		        boolean dbExist = checkDataBase();
		 
		        if(dbExist){
		            // An older stored version runs onUpgrade here, which marks it for the copy below.
		            this.getWritableDatabase();
		            this.close();
		        }
		        if(!dbExist || upgraded){
		 
		            this.getWritableDatabase();
		            try {
		                copyDataBase();
		            } 
		            catch (IOException e) {
		                // A failed copy is only logged, and the empty database created above stays
		                // in place.
		                Log.i("info","Error copying database");
		            }
		            finally{
		            this.close();
		            }
		        }
		    }
		    
		    /**
		     * Checks only that the file exists, not that it holds valid tables.
		     */
		    private boolean checkDataBase(){
		    	 
		        SQLiteDatabase checkDB = null; 
		        boolean checkDatabaseExist = false;
		        try{
		            String myPath = DB_PATH + DB_NAME;
		            File dbFile = new File(myPath);
		            checkDatabaseExist = dbFile.exists();
		            }catch(SQLiteException e){
		        	e.printStackTrace();
		        }
		        finally{
		        	if(checkDB != null)
		        	
		            checkDB.close();
		        }
		      
		        return checkDatabaseExist;
		 
		    }
		     
		    /**
		    * Copies your database from your local assets-folder to the just created empty database in the
		    * system folder, from where it can be accessed and handled.
		    * This is done by transfering bytestream.
		    * */
		    private void copyDataBase() throws IOException{
		 
		        //Open your local db as the input stream
		        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
		 
		        // Path to the just created empty db
		        String outFileName = DB_PATH + DB_NAME;
		 
		        //Open the empty db as the output stream
		        OutputStream myOutput = new FileOutputStream(outFileName);
		 
		        //transfer bytes from the inputfile to the outputfile
		        byte[] buffer = new byte[1024];
		        int length;
		        // read returns -1 at end of stream. The asset is copied 1024 bytes at a time.
		        while ((length = myInput.read(buffer))>0){
		            myOutput.write(buffer, 0, length);
		        }
		          
		        //Close the streams
		        myOutput.flush();
		        myOutput.close();
		        myInput.close();
		    }
		     
		    public void openDataBase() throws SQLException{
		 
		        //Open the database
		        String myPath =DB_PATH + DB_NAME;		      
		        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		        
		        this.getWritableDatabase();
		 
		    }
		 
		    @Override
		    public synchronized void close() {
		 
		        // Also closes the database opened directly by openDataBase, which the base close()
		        // does not track.
		        if(myDataBase != null)
		            myDataBase.close();
		 
		        super.close();
		 
		    }
		 
		    @Override
		    public void onCreate(SQLiteDatabase db) {}
		 
		    @Override
		    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		    	// createDataBase rewrites the file from assets after this transaction has written
		    	// the version and closed.
		    	upgraded = true;
		        onCreate(db);
		    }
		    public void rewriteDataBase() throws IOException{
		        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
		        String outFileName = DB_PATH + DB_NAME;
		        OutputStream myOutput = new FileOutputStream(outFileName);
		        byte[] buffer = new byte[1024];
		        int length;
		        while ((length = myInput.read(buffer))>0){
		            myOutput.write(buffer, 0, length);
		        }
		             myOutput.flush();
		        myOutput.close();
		        myInput.close();
		    }
		    	
	}	

	public Cursor doquery(String selection, String[] selectionArgs,
			String[] columns) {
		// Always returns null.
		return null;
	}
}
