package com.pelnerex.whatsap.status.quote;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file copied from assets. The open handle lives in a static field shared
 * by every caller.
 */
public final class DatabaseHelper extends SQLiteOpenHelper{
	static SQLiteDatabase database;
	
	public Context context;

	/**
	 * Absolute path of the databases directory. The constructor points it at the one the context
	 * keeps, where getWritableDatabase creates the file.
	 */
	private static String databasePath = "/data/data/com.pelnerex.whatsap.status.quote/databases/";
	// database file's name
	private static String databaseFileName = "wpdb.sqlite";

	public DatabaseHelper(Context context) {
		super(context, databaseFileName, null, 1);
		this.context = context;
		databasePath = context.getDatabasePath(databaseFileName).getParent() + "/";
	}
	@Override
	public synchronized void close() {
		   // Closes the shared static handle as well, which affects every screen using it.
		   if(database != null)
			   database.close();
		   super.close();
	 }
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	@Override
	 public void onCreate(SQLiteDatabase db) {}
	 
	 
	 public void ensureDatabaseCopied() throws IOException {
		 File db =  new File(databasePath + databaseFileName);
	        // The copy happens only when the file is absent, so an existing file is never
	        // replaced. The version stays 1 and onUpgrade does nothing.
	        if (!db.exists()) {
	        	// Creates the databases directory and an empty file, so FileOutputStream can open
	        	// the path, and closes that handle. The copy then overwrites that file.
	        	this.getWritableDatabase().close();
	        	try {
	        		copyDatabaseFromAssets();
	        	} catch (IOException e) {
	        		// A failed copy leaves no file behind, so the next call copies again.
	        		db.delete();
	        		throw e;
	        	}
	        }
	    }
	 private void copyDatabaseFromAssets() throws IOException {

	    	InputStream is = context.getAssets().open(databaseFileName);
	    	String fullPathName = databasePath + databaseFileName;
	            
	    	OutputStream os = new FileOutputStream(fullPathName);
	    	try {
	    		byte[ ] buffer = new byte[1024];
	    		int length;
	    		while((length = is.read(buffer)) > 0)
	    		{
	    			os.write(buffer,0,length);
	    		}

	    		os.flush();
	    	} finally {
	    		// Both streams are closed whether or not the copy succeeded.
	    		os.close();
	    		is.close();
	    	}
	   }

	public static void openDatabase() throws SQLException{
		// Each call closes the shared static handle, reopens the file and replaces the handle.
		if (database != null)
			database.close();
		database = SQLiteDatabase.openDatabase(databasePath + databaseFileName, null,
				SQLiteDatabase.OPEN_READWRITE);

	}
}
