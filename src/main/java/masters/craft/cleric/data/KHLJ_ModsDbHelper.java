/*
 * Stores mods in one SQLite table and returns them as model lists. Each method opens the database,
 * does its work and closes it again, and any error is printed and swallowed. A mod's favourite
 * state is kept in the favs column as 1 or 0 and is changed by title. The read methods fill only
 * title, file, image and description, so callers find the favourites by comparing titles with the
 * khlj_getListFavs result. getInstance keeps one helper built on the application context.
 */
package masters.craft.cleric.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import masters.craft.cleric.other.KHLJ_ModModel;

public class KHLJ_ModsDbHelper extends SQLiteOpenHelper implements KHLJ_ModsHelperInterface {
	
	static final String DB_NAME = "mods.db";
    static final int DB_VERSION = 1;
    
    /**
     * Table and column names are joined into every query as text. A rename only reaches databases
     * created afterwards unless DB_VERSION is raised, because onCreate runs only for a new
     * database.
     */
    private String TABLE_MODS = "table_mods";
    private String SQL_ID = "_sql_id";
    private String _MOD_TITLE = "title";
    private String _MOD_FILE = "file";
    private String _MOD_IMAGE = "image";
    private String _MOD_DESC = "desc";
    private String _MOD_FAVS = "favs";
    
	/**
	 * Each method assigns this to the database it opens, and closes it at the end of its try
	 * block.
	 */
	SQLiteDatabase db;

    private static KHLJ_ModsDbHelper mInstance;

    public KHLJ_ModsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    
    /**
     * Returns the shared instance of this helper.
     */
    public static KHLJ_ModsDbHelper getInstance(Context context) {
        if (mInstance == null) {
            // Built on the application context, so the single shared helper is not tied to
            // whichever activity asked for it first.
            mInstance = new KHLJ_ModsDbHelper(context.getApplicationContext());
        }

        return mInstance;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE " + TABLE_MODS + "( "
				+ SQL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ _MOD_TITLE + " TEXT, "
				+ _MOD_FILE + " TEXT, "
				+ _MOD_IMAGE + " TEXT, "
				+ _MOD_DESC + " TEXT, "
				+ _MOD_FAVS + " INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION drops the table and recreates it empty, so every stored row and
		// favourite flag is lost.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODS);
		onCreate(db);
	}

	@Override
	public void khlj_saveListMods(ArrayList<KHLJ_ModModel> listMods) {
		// Appends one row per model inside a single transaction, and existing rows are kept.
		// Saving the same list twice therefore leaves two rows per mod. SQLiteDatabase.insert
		// returns -1 rather than throwing when a row fails, so that row is skipped and the others
		// still commit.
		try{
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (KHLJ_ModModel mod : listMods) {
				ContentValues cv=new ContentValues();
				cv.put(_MOD_TITLE, mod.getKhlj_mTitle());
				cv.put(_MOD_FILE, mod.getKhlj_mFile());
				cv.put(_MOD_IMAGE, mod.getKhlj_mImage());
				cv.put(_MOD_DESC, mod.getKhlj_mDesc());
				cv.put(_MOD_FAVS, mod.getKhlj_mFavs());
				db.insert(TABLE_MODS, null, cv);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void khlj_addModToFavs(String title) {
		try{
			db = this.getWritableDatabase();
			// Sets favs to 1 on every row whose title matches exactly, so mods that share a title
			// change together. An unknown title changes no rows.
			String query = "UPDATE " + TABLE_MODS + " SET " +
				_MOD_FAVS + " = 1" + " WHERE " +
				_MOD_TITLE + "=?";
			db.execSQL(query, new Object[] { title });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void khlj_remModFromFavs(String title) {
		try{
			db = this.getWritableDatabase();
			// Works like khlj_addModToFavs but writes 0 to every row with a matching title.
			String query = "UPDATE " + TABLE_MODS + " SET " +
				_MOD_FAVS + " = 0 WHERE " + _MOD_TITLE + " = ?;";
			db.execSQL(query, new Object[] { title });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public ArrayList<KHLJ_ModModel> khlj_getListFavs() {
		
		ArrayList<KHLJ_ModModel> listFavs = new ArrayList<KHLJ_ModModel>();
		
		try{
			db = this.getReadableDatabase();
			// Only rows flagged 1 count as favourites.
			String query = "SELECT  * FROM " + TABLE_MODS + " WHERE " + _MOD_FAVS + " = 1";
            Cursor cursor = db.rawQuery(query, null);
            // moveToFirst returns false when there are no rows, so the list comes back empty. It
            // is also empty if the query throws, because the exception is caught below.
            if (cursor.moveToFirst()) {
                do {
                	KHLJ_ModModel fav = new KHLJ_ModModel();
                	// The favs column is not read, so each returned model keeps its default favs
                	// of 0.
                	fav.setKhlj_mTitle(cursor.getString(cursor.getColumnIndex(_MOD_TITLE)));
                	fav.setKhlj_mFile(cursor.getString(cursor.getColumnIndex(_MOD_FILE)));
                	fav.setKhlj_mImage(cursor.getString(cursor.getColumnIndex(_MOD_IMAGE)));
                	fav.setKhlj_mDesc(cursor.getString(cursor.getColumnIndex(_MOD_DESC)));
                	listFavs.add(fav);
                } while (cursor.moveToNext());
            }
            cursor.close();
            
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return listFavs;
	}

	@Override
	public ArrayList<KHLJ_ModModel> khlj_getListAll() {
		ArrayList<KHLJ_ModModel> allMods = new ArrayList<KHLJ_ModModel>();
		
		try{
			db = this.getReadableDatabase();
			// No filter and no ORDER BY are given, so rows come in whatever order SQLite returns
			// them.
			String query = "SELECT  * FROM " + TABLE_MODS;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                	KHLJ_ModModel mod = new KHLJ_ModModel();
                	mod.setKhlj_mTitle(cursor.getString(cursor.getColumnIndex(_MOD_TITLE)));
                	mod.setKhlj_mFile(cursor.getString(cursor.getColumnIndex(_MOD_FILE)));
                	mod.setKhlj_mImage(cursor.getString(cursor.getColumnIndex(_MOD_IMAGE)));
                	mod.setKhlj_mDesc(cursor.getString(cursor.getColumnIndex(_MOD_DESC)));
                	allMods.add(mod);
                } while (cursor.moveToNext());
            }
            cursor.close();
            
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return allMods;
	}

	

	
}
