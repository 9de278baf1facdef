/*
 * Serves game words from a bundled SQLite database that is copied from the app's assets whenever
 * the installed copy is older or unreadable. The constructor opens the file once so onOpen can
 * compare the stored version, then copies the asset after closing. getItem hands out one unsolved
 * item at a time, lowest level first, and remembers each served id so this instance does not
 * repeat it; setAcertada marks an item solved and setTodasNoAcertadas resets them all. Each query
 * opens and closes its own connection and logs errors instead of throwing.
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
import java.util.ArrayList;

public class JItemsBD extends SQLiteOpenHelper {

	private String DATABASE_NAME;
	private String DATABASE_ASSETS_FILE;
    private String DATABASE_PATH;
    private int DATABASE_VERSION;
	
	private Context mContext;
	/**
	 * Set by onOpen during the constructor's first open; true means the asset must be copied over
	 * the installed file.
	 */
	private boolean mCopiar;

    /**
     * Ids already returned by getItem, kept as strings ready to join into the NOT IN clause; the
     * list grows for the life of this object.
     */
    private ArrayList<String> mPalabrasJugadasId;

	public JItemsBD(Context context, String pDATABASE_NAME, int pDATABASE_VERSION) {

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

        mPalabrasJugadasId=new ArrayList<String>();

	}

	/**
	 * Every open compares the highest _id in versiones with DATABASE_VERSION. A lower value, an
	 * empty table (a NULL max reads as 0) or a missing table marks the asset to be copied again,
	 * which the constructor does after closing the file. Copy errors are only logged.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {

        // Comprobar si exite la BD y si el nÂº de version es menor. entonces hacer copia del asset
		boolean lCopiar;
        lCopiar=false;
        // Puede fallar porque no tiene una tabla versiones.
        try {

            int lVersionBD = 0;
            Cursor cursor = db.rawQuery("SELECT max(_id) as VERSION FROM versiones", null);
            if (cursor.moveToFirst()) lVersionBD = cursor.getInt(0);
            cursor.close();
            if (lVersionBD<DATABASE_VERSION) lCopiar=true;
        }
        catch (Exception ex)
        {   Log.e("JItemsBD","onOpen: "+ex.getMessage());
            lCopiar=true;
        }

        mCopiar=lCopiar;

		super.onOpen(db);

	}

	/**
	 * Left empty, as is onUpgrade: tables and data come from the copied asset, not from SQL here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	       
   	 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

      

	}

	/**
	 * Overwrites DATABASE_PATH + DATABASE_NAME with the bytes of the asset named DATABASE_NAME
	 * plus .sqlite; any error is logged and not rethrown.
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
		    // read returns -1 at the end of the stream, so the > 0 test ends the loop; full passes
		    // write 1024 bytes, the last only the remainder.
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
     * Counts all rows of items, solved or not; returns 0 if the query fails.
     */
    public int getTotalItems()
    {
        int lTotalItems;

        String  querySQL="SELECT count(*) as TOTAL FROM items";

        lTotalItems=0;
        try {

                SQLiteDatabase db = this.getReadableDatabase();

                Cursor cursor = db.rawQuery(querySQL, null);

                if (cursor.moveToFirst()) {
                    lTotalItems = cursor.getInt(0);
                }
                cursor.close();
                db.close();


        } catch (Exception ex) {

            Log.e("JItemsBD","getTotalItems: "+ex.getMessage());

        }
        return lTotalItems;
    }
	
	/**
	 * Returns one unsolved item (i_estado = -1) not yet served by this object, or null when none
	 * is left or the query fails.
	 */
	public JItem getItem() {
		
		JItem 	lItem;
		String	lwhereNotIn;

		// Lista Palabras ya jugadas
		lwhereNotIn		="";
		// With served ids 4 and 9 this builds AND _id not in (4,9); with none the clause stays
		// empty, so every unsolved item qualifies.
		if (mPalabrasJugadasId.size()>0)
		{   lwhereNotIn="AND _id not in (";
		    for (int i=0;i<mPalabrasJugadasId.size();i++)
            {
                if (i>0) lwhereNotIn+=",";
                lwhereNotIn+=mPalabrasJugadasId.get(i);
            }
            lwhereNotIn+=")";
		}

		// Sorting by i_nivel before RANDOM() picks a random item among those of the lowest
		// remaining level; LIMIT 1 keeps only that one.
		String  querySQL="SELECT * FROM items where i_estado=-1 "+lwhereNotIn+"  ORDER BY i_nivel, RANDOM()  LIMIT 1";

		lItem=null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();

		    Cursor cursor=db.rawQuery(querySQL, null);
		 
		    if (cursor.moveToFirst()) {

                // Reads columns by position: 0 id, 1 name, 3 info, 5 to 8 the four panels; columns
                // 2 and 4 are not used. Name and panels are upper-cased, so a NULL in any of them
                // throws before lItem is set and the method returns null.
                lItem=new JItem(
                        cursor.getInt(0), // id
                        cursor.getString(1).toUpperCase(), // nombre
                        cursor.getString(3), // info
                        cursor.getString(5).toUpperCase(), // Letras
                        cursor.getString(6).toUpperCase(), // Letras
                        cursor.getString(7).toUpperCase(), // Letras
                        cursor.getString(8).toUpperCase() // Letras
                );

				Log.e("Item",String.valueOf(cursor.getInt(0))+";"+cursor.getString(1));

				// Lista Palabras ya jugadas
				mPalabrasJugadasId.add(String.valueOf(cursor.getInt(0)));

            }
		    cursor.close();
		    db.close();
		} catch (Exception ex) {

	    	Log.e("getItem","getVideo: "+ex.getMessage());
		      
		}
		
		return lItem;
		
	}

	/**
	 * Setting i_estado to 1 takes the item out of getItem's i_estado = -1 filter until
	 * setTodasNoAcertadas runs.
	 */
	public void setAcertada(int ID) {

		try {

			String sqlCMD = String.format("update items set i_estado=1 where _id='%s'",ID);
			SQLiteDatabase db = this.getWritableDatabase();

			db.execSQL(sqlCMD);

			Log.e("Item",sqlCMD);

			db.close();


		} catch (Exception ex) {

			Log.e("setAcertada","setAcertada: "+ex.getMessage());

		}
	}

	/**
	 * Marks every item unsolved again; the in-memory list of served ids is not cleared, so items
	 * this object already served stay excluded.
	 */
	public void setTodasNoAcertadas() {

		try {

			String sqlCMD = String.format("update items set i_estado=-1");
			SQLiteDatabase db = this.getWritableDatabase();

			db.execSQL(sqlCMD);

			db.close();


		} catch (Exception ex) {

			Log.e("JItemsBD","getTotalItems: "+ex.getMessage());

		}
	}

    /**
     * Lists otrasapp rows in codapp order as icon, name and package; returns null, not an empty
     * list, when the table is empty or the query fails.
     */
    public JOtraApps getOtrasApp()
    {
        JOtraApps lOtrasApps;

        String  querySQL="SELECT resicon, nomapp, gplay from otrasapp order by codapp";

        lOtrasApps=null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(querySQL, null);

            if (cursor.moveToFirst()) {

                lOtrasApps=new JOtraApps();

                do {

                    lOtrasApps.add(new JOtraApp(cursor.getString(0),cursor.getString(1),cursor.getString(2)));

                } while (cursor.moveToNext());

            }
            cursor.close();

            db.close();


        } catch (Exception ex) {

            Log.e("JItemsBD","getOtrasApp: "+ex.getMessage());

        }
        return lOtrasApps;
    }

    /**
     * Same pattern for info rows in cod order: null when there are none or on error.
     */
    public JInfoJuegos getInfoJuego()
    {
        JInfoJuegos lInfoJuegos;

        String  querySQL="SELECT icon, desc from info order by cod";

        lInfoJuegos=null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(querySQL, null);

            if (cursor.moveToFirst()) {

                lInfoJuegos=new JInfoJuegos();

                do {

                    lInfoJuegos.add(new JInfoJuego(cursor.getString(0),cursor.getString(1)));

                } while (cursor.moveToNext());

            }
            cursor.close();

            db.close();


        } catch (Exception ex) {

            Log.e("JItemsBD","getInfoJuego: "+ex.getMessage());

        }
        return lInfoJuegos;
    }


	
	
}
