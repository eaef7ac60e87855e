package it.ralbevel.omino.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.model.Matches;
import it.ralbevel.omino.model.Result;
import it.ralbevel.omino.model.Results;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Operations on database
 *
 */
public class DbAdapter {
	
	// Table name
	private static final String TABLE_RESULTS = "results";

	// Field names
	private static final String KEY_ID = "id";
	private static final String KEY_HOME_TEAM = "home_team";
	private static final String KEY_AWAY_TEAM = "away_team";
	private static final String KEY_HOME_SCORE = "home_score";
	private static final String KEY_AWAY_SCORE = "away_score";
	private static final String KEY_HOME_DETAILS = "home_details";
	private static final String KEY_AWAY_DETAILS = "away_details";
	
	/**
	 * Single shared adapter. Only the context passed on the first getInstance call is used; later
	 * calls return the same instance and ignore their context.
	 */
	private static DbAdapter mInstance = null;  // singletone
	private DatabaseHelper mDBHelper;
	private SQLiteDatabase mDb;

	/**
	 * Constructor
	 * 
	 * 
	 * @param ctx the context
	 */
	private DbAdapter(Context ctx) 
	{
		// The helper copies the asset db/RSA_DB.sqlite when no database file with this name exists
		// yet, so this name must match the asset file name.
		mDBHelper = new DatabaseHelper(ctx, ResBundle.DB_NAME);
	}
	
	/**
	 * singletone
	 * 
	 * @param ctx the context
	 * @return the singletone instance
	 */
	public static DbAdapter getInstance(Context ctx)
	{
		if (mInstance == null)
		{
			mInstance = new DbAdapter(ctx);
		}
		return mInstance;
	}
	
	/**
	 * Open the database
	 * 
	 * @return the instance of the database adapter
	 * @throws SQLException
	 */
	public DbAdapter openDb() throws SQLException 
	{
		// Every public query and update opens the database before its work and closes it
		// afterwards, so callers never need openDb or closeDb themselves.
		mDb = mDBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Close the db
	 * 
	 * 
	 */
	public void closeDb() 
	{
		mDBHelper.close();
	}
	
	/**
	 * Create an Results valued object by cursor query
	 * 
	 * @param c the cursor
	 * @return the filled Results object
	 */
	private Results getResultsFromCursor(Cursor c)
	{
	    Results results = new Results();
	    
	    // On an empty cursor setResults is never called, so the returned object keeps whatever
	    // Results holds by default.
	    if (c.moveToFirst()) 
	    {
	    	ArrayList<Result> resArray = new ArrayList<Result>();
	    	do 
	    	{
	    		Result result = new Result();
	    		
	    		// Columns are read by position and index 0 is skipped. This relies on the table's
	    		// column order being id, home_team, away_team, home_score, away_score; reordering
	    		// the columns breaks the mapping.
	    		result.setHomeTeam(c.getString(1));
	    		result.setAwayTeam(c.getString(2));
	    		result.setHomeScore(c.getString(3));
	    		result.setAwayScore(c.getString(4));

	    		resArray.add(result);
	    	} while (c.moveToNext());
	    	results.setResults(resArray);
	    }

	    return results;
	}
	
	/**
	 * Create a Matches object by cursor query
	 *   
	 * @param c the cursor
	 * @return the filled Matches object
	 */
	private Matches getMatchesFromCursor(Cursor c)
	{
	    Matches results = new Matches();
	    
	    if (c.moveToFirst()) 
	    {
	    	ArrayList<Match> resArray = new ArrayList<Match>();
	    	do 
	    	{
	    		Match result = new Match();
	    		
	    		result.setHometeam(c.getString(1));
	    		result.setAwayteam(c.getString(2));
	    		result.setHomeGoals(c.getString(3));
	    		result.setAwayGoals(c.getString(4));
	    		// Indices 5 and 6 are home_details and away_details, in that column order.
	    		result.setHomeGoalDetails(c.getString(5));
	    		result.setAwayGoalDetails(c.getString(6));
	    		
	    		
	    		resArray.add(result);
	    	} while (c.moveToNext());
	    	results.setList(resArray);
	    }

	    return results;
	}
	
	/**
	 * Get all the saved Results
	 * 
	 * @return the results Results object found
	 */
	public Results selectAllResults()
	{	
		openDb();
		
		String query = "select * from " + TABLE_RESULTS;
		Cursor c = mDb.rawQuery(query, null);
    	Results results = getResultsFromCursor(c);
    	c.close();
    	
    	closeDb();

		return results;
	}
	
	/**
	 * Remove all the Results from the database
	 * 
	 * 
	 * @return the validation of the action
	 */
	private boolean deleteResults()
	{
		openDb();
		
		// Passing "1" as the where clause deletes every row and makes delete return the number of
		// rows removed.
		int ret = mDb.delete(TABLE_RESULTS, "1", null);
		
		closeDb();
		
		// Returns false both when the delete fails and when the table was already empty.
		return ret > 0;
	}
	
	/**
	 * Update the database adding all the results
	 * 
	 * @param results the values to add
	 * @return the validation of the action
	 */
	public boolean updateResults(Results results) 
	{
		boolean ret = true;
		
		// The table is replaced, not merged: old rows go first, then the new ones are inserted.
		// The delete result is ignored, so an empty table is not treated as an error.
		deleteResults();

		openDb();
		
		for (Result result : results.getResults())
		{
			ContentValues values = new ContentValues();
			values.put(KEY_HOME_TEAM, result.getHomeTeam());
			values.put(KEY_AWAY_TEAM, result.getAwayTeam());
			values.put(KEY_HOME_SCORE, result.getHomeScore());
			values.put(KEY_AWAY_SCORE, result.getAwayScore());

			// insert returns -1 on failure. The loop stops at the first failure, and the rows
			// inserted before it stay, because no transaction wraps them.
			long entryID = mDb.insert(TABLE_RESULTS, null, values);
			if (entryID == -1)
			{
				ret = false;
				break;
			}
		} 
		
		closeDb();
		
		return ret;
	}
	
	/**
	 * Get all the saved Matches
	 * 
	 * @return the Matches object found
	 */
	public Matches selectAllMatches()
	{	
		openDb();
		
		String query = "select * from " + TABLE_RESULTS;
		Cursor c = mDb.rawQuery(query, null);
    	Matches results = getMatchesFromCursor(c);
    	c.close();
    	
    	closeDb();

		return results;
	}
	
	/**
	 * Update the database adding all the matches
	 * 
	 * @param matches the values to add
	 * @return the validation of the action
	 */
	public boolean updateMatches(Matches matches) 
	{
		boolean ret = true;
		
		// Matches are stored in the same table as results, so this also clears any saved results.
		deleteResults();

		openDb();
		
		for (Match result : matches.getMatchList())
		{
			ContentValues values = new ContentValues();
			values.put(KEY_HOME_TEAM, result.getHometeam());
			values.put(KEY_AWAY_TEAM, result.getAwayteam());
			values.put(KEY_HOME_SCORE, result.getHomeGoals());
			values.put(KEY_AWAY_SCORE, result.getAwayGoals());
			values.put(KEY_HOME_DETAILS, result.getHomeGoalDetails());
			values.put(KEY_AWAY_DETAILS, result.getAwayGoalDetails());

			long entryID = mDb.insert(TABLE_RESULTS, null, values);
			if (entryID == -1)
			{
				ret = false;
				break;
			}
		} 
		
		closeDb();
		
		return ret;
	}
	
	/*
	 *	INNER CLASS database helper
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

	    private Context mContext;
	    
	    private String mDbName;

	    /**
	     * Constructor
	     * @param context
	     */
	    public DatabaseHelper(Context context, String databaseName) 
	    {
	        // Version 1 with empty onCreate and onUpgrade: the schema comes entirely from the
	        // copied asset file.
	        super(context, databaseName, null, ResBundle.DB_VERSION);
	        mContext = context;
	        mDbName = databaseName;
	        try 
	        {
	        	// Runs during construction, so the copy happens when the singleton is first built.
	        	// An IOException here is only printed.
	        	createDataBase();
			} 
	        catch (IOException e) 
			{
				e.printStackTrace();
			}
	    }	

	    /**
	     * Creates a empty database on the system and rewrites it with your own database.
	     * 
	     */
	    public void createDataBase() throws IOException
	    {	
	    	boolean dbExist = checkDataBase();
	    	if (dbExist)
	    	{
	    		Utils.log("w", "Database already exists");
	    	}
	    	else
	    	{
	    		Utils.log("w", "Database doesn't exists");
	    		//By calling this method and empty database will be created into the default system path
	    		//of your application so we are gonna be able to overwrite that database with our database.
	    		SQLiteDatabase emptyDb = this.getReadableDatabase();
	    		try 
	    		{
	    			emptyDb.close();
	    			Utils.log("i", "Copying database");
	    			copyDataBase();
	    		} 
	    		catch (IOException e) 
	    		{
	    			e.printStackTrace();
	    			// Copy failures are rethrown as Error, which the constructor's IOException
	    			// catch does not intercept.
	    			throw new Error("OMINO | Error copying database");
	    		}
	    	}
	    }

	    //Check database
	    private boolean checkDataBase()
	    {
	    	SQLiteDatabase checkDB = null;
	    	boolean ret = false;

	    	try
	    	{
	    		// getReadableDatabase places a database named mDbName at this path.
	    		String myPath = mContext.getDatabasePath(mDbName).getPath();
	    		Utils.log("i", "Check DB: " + myPath);
	    		// If the open fails, the exception is swallowed, checkDB stays null and the method
	    		// reports that the database is missing.
	    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
	    	}
	    	catch(SQLiteException e)
	    	{
	    	}
	
	    	if(checkDB != null)
	    	{
	    		ret = true;
	    		checkDB.close();
	    	}
	
	    	return ret;
	    }

	    /**
	     * Copies your database from your local assets-folder to the just created empty database in the
	     * system folder, from where it can be accessed and handled.
	     * This is done by transferring bytestream.
	     */
	    private void copyDataBase() throws IOException
	    {
	    	Utils.log("i", "copy db from: db/" + mDbName + ".sqlite");
	    	//Open your local db as the input stream
	    	InputStream myInput = mContext.getAssets().open("db/" + mDbName + ".sqlite");
	 
	    	String outFileName = mContext.getDatabasePath(mDbName).getPath();
	    	Utils.log("i", "copy db to: " + outFileName);
	    	//Open the empty db as the output stream
	    	OutputStream myOutput = new FileOutputStream(outFileName);
	 
	    	//transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	int length;
	    	// read returns -1 at end of stream, which ends the loop. Up to 1024 bytes are copied
	    	// per pass.
	    	while ((length = myInput.read(buffer))>0)
	    	{
	    		myOutput.write(buffer, 0, length);
	    	}
	 
	    	//Close the streams
	    	myOutput.flush();
	    	myOutput.close();
	    	myInput.close();
	    }

	    /**
	     * This constructor skips the existence check and the asset copy.
	     */
	    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	    {
	        super(context, name, factory, version);
	    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}}
}
