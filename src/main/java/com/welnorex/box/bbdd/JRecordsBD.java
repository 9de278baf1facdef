/*
 * Keeps high scores in a SQLite database seeded from an app asset. As in JItemsBD, the constructor
 * opens once, lets onOpen decide whether to copy, closes, then copies the asset; here the copy
 * happens only when the versiones table cannot be queried, whatever version it holds. getRecords
 * reads the best five scores and addRecord appends one; both open and close their own connection
 * and log errors instead of throwing.
 */
package com.welnorex.box.bbdd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JRecordsBD extends SQLiteOpenHelper {

	private String DATABASE_NAME;
	private String DATABASE_ASSETS_FILE;
    private String DATABASE_PATH;
    private int DATABASE_VERSION;
	
	private Context mContext;
	/**
	 * Set by onOpen during the constructor's first open.
	 */
	private boolean mCopiar;


	public JRecordsBD(Context context, String pDATABASE_NAME, int pDATABASE_VERSION) {

		super(context, pDATABASE_NAME, null, pDATABASE_VERSION);

		mContext=context;

        DATABASE_NAME       =pDATABASE_NAME;
        DATABASE_ASSETS_FILE=String.format("%s.sqlite",pDATABASE_NAME);
        DATABASE_VERSION    =pDATABASE_VERSION;
        DATABASE_PATH       = mContext.getApplicationInfo().dataDir + "/databases/";

        // onOpen only checks; the asset is copied once the file is closed, so that no open
        // connection holds it while it is overwritten.
        try { getReadableDatabase(); close(); if (mCopiar) copyDB(); }
        catch (Exception ex) { Log.e("JDiarioBD","onOpen-copiarBD: "+ex.getMessage());}

	}

	/**
	 * Runs the version query only to test that versiones can be read; the value is discarded, so
	 * only a failing query sets the copy flag.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {

        // Si la BD no tiene la tabla versiones, hacer copia del asset
		boolean lCopiar;
        lCopiar=false;
        // Puede fallar porque no tiene una tabla versiones.
        try {

            Cursor cursor = db.rawQuery("SELECT max(_id) as VERSION FROM versiones", null);
            if (cursor.moveToFirst()) cursor.getInt(0);
            cursor.close();
        }
        catch (Exception ex)
        {   Log.e("JItemsBD","onOpen: "+ex.getMessage());
            lCopiar=true;
        }

        mCopiar=lCopiar;

		super.onOpen(db);

	}

	/**
	 * Left empty, as is onUpgrade: the tables come from the asset copy.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {



	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {



	}

	/**
	 * Same byte copy as JItemsBD.copyDB: the asset named DATABASE_NAME plus .sqlite goes to the
	 * helper's database file, and errors are only logged.
	 */
	private void copyDB() throws IOException
	{   
		
		try {

			//New database path
		    String lNombreFichero = DATABASE_PATH + DATABASE_NAME;
		  
		    //Open your local db as the input stream
		    InputStream myInput = mContext.getAssets().open(DATABASE_ASSETS_FILE);
		    
		    //Open the empty db as the output stream
		    OutputStream myOutput = new FileOutputStream(lNombreFichero);
		    
		    //transfer bytes from the inputfile to the outputfile
		    byte[] buffer   =new byte[1024];
		    int length      =0;
		    while ((length = myInput.read(buffer))>0){
		    	myOutput.write(buffer, 0, length);
		    }
		    
		    //Close the streams
		    myOutput.flush();
		    myOutput.close();
		    myInput.close();

		    }
		
		catch (Exception ex)
		{
                Log.e("JItemsBD","copyDB: "+ex.getMessage());
		}
		
		
	}


	/**
	 * Returns up to five scores, highest first, numbered 1 to 5 in that order; points 90, 70, 70
	 * give (1,90), (2,70), (3,70). Returns null when there are no records or the query fails.
	 */
	public JRecords getRecords()
    {
        JRecords lRecords;

        String  querySQL="SELECT puntos from records order by puntos Desc limit 5";

        lRecords=null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(querySQL, null);

            if (cursor.moveToFirst()) {

                lRecords=new JRecords();
                int lPosicion=0;
                do {

                    lPosicion++;

                    lRecords.add(new JRecord(lPosicion,cursor.getInt(0)));

                } while (cursor.moveToNext());

            }
            cursor.close();

            db.close();


        } catch (Exception ex) {

            Log.e("JItemsBD","getTotalItems: "+ex.getMessage());

        }
        return lRecords;
    }

	/**
	 * Inserts one row into records with the given points; errors are only logged.
	 */
	public void addRecord(int pPuntos) {
	 
	try { 

		 String sql = String.format("insert into records(puntos) values ('%s')",pPuntos);
		 SQLiteDatabase db = this.getReadableDatabase();
		 db.execSQL(sql);
		 db.close();

		} catch (Exception ex) {
	
	    	Log.e("JDiarioBD","AddDiarioItem: "+ex.getMessage());
	      
		}
	}



	
	
}
