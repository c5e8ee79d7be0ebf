/*
 * Keeps the app's local SQLite store: one LOGIN_INFO row for the remembered login and, in two
 * parallel tables, the last game played per user and lobby game type. getInstance builds one
 * shared helper and registers it with DatabaseProvider. Callers then obtain a database, usually
 * through DatabaseProvider.getDatabase, and pass it to one of the static methods. Every static
 * method closes the database it receives in a finally block, so each call needs a freshly obtained
 * database. Readers that find no rows return empty strings rather than null.
 */
package com.torranix.rummyking.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.torranix.rummyking.LoginActivity;
import com.torranix.rummyking.common.CommonMethods;

import java.util.HashMap;

public class LoginDatabaseHelper extends SQLiteOpenHelper 
{
	private Context 				context;
	/**
	 * Created on the first getInstance call and returned unchanged afterwards; the context passed
	 * to later calls is ignored.
	 */
	private static LoginDatabaseHelper 	instance;
		
	private LoginDatabaseHelper(Context context) 
	{
		// Schema version 2 decides whether SQLiteOpenHelper runs onCreate on a new file or
		// onUpgrade on a file with an older version.
		super(context, "ace.sqlite", null, 2);		
		this.context = context;
	}
	
	public static LoginDatabaseHelper getInstance(Context context)
	{
		if (instance == null) 
		{
			instance = new LoginDatabaseHelper(context);
		}
		// Registration happens on every call, not only on creation, so DatabaseProvider holds the
		// shared instance after any getInstance call.
		DatabaseProvider.setHelper(instance);
		
		return instance;
	}

	/** The same shared helper as getInstance. */
	public static LoginDatabaseHelper getLoginInstance(Context context)
	{
		return getInstance(context);
	}
	
	public SQLiteDatabase getDatabase(int IO) 
	{		
		// Only 1 selects the writable database; 0 or any other value gives the readable one.
		if(IO == 1) {
			return this.getWritableDatabase();
		}else{
			return this.getReadableDatabase();
		}			
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{	    
		try {			
			// Every table's date column is filled with the local time at insert when no value is
			// given; the inserts below never set it.
			db.execSQL("CREATE TABLE LOGIN_INFO (username VARCHAR, password VARCHAR, usercode VARCHAR, gstid VARCHAR, guestlogin VARCHAR,  version VARCHAR,"
							+ "rememberme VARCHAR, osid VARCHAR, date DATETIME DEFAULT ((datetime('now','localtime'))) )");
			
			db.execSQL("CREATE TABLE lastPlayedGames (gamedefid VARCHAR, betamount VARCHAR, bettype VARCHAR, selectedbet VARCHAR, maxplayers VARCHAR, " +
						" lobbygametype VARCHAR, usercode VARCHAR, date DATETIME DEFAULT ((datetime('now','localtime'))) )");
			
			db.execSQL("CREATE TABLE lastPlayedPTGames (gamedefid VARCHAR, betamount VARCHAR, bettype VARCHAR, selectedbet VARCHAR, maxplayers VARCHAR, " +
						" lobbygametype VARCHAR, usercode VARCHAR, date DATETIME DEFAULT ((datetime('now','localtime'))) )");
		}catch(SQLException e) {
			CommonMethods.displayStackTrace(e);
		}	    
	}//onCreate()
	 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Only an upgrade to version 2 is handled. A version 1 file gains the usercode column on
		// lastPlayedGames, and IF NOT EXISTS keeps the second step from failing when
		// lastPlayedPTGames is already present. New installs skip this and get usercode from
		// onCreate.
		if (newVersion == 2) 
		{
			try 
			{
				db.execSQL("ALTER TABLE lastPlayedGames ADD COLUMN usercode VARCHAR");
				db.execSQL("create table if not exists lastPlayedPTGames (gamedefid VARCHAR, betamount VARCHAR, bettype VARCHAR, selectedbet VARCHAR, maxplayers VARCHAR, " +
						" lobbygametype VARCHAR, usercode VARCHAR, date DATETIME DEFAULT ((datetime('now','localtime'))) )");
			} 
			catch (Exception e) {CommonMethods.displayStackTrace(e);}
		}
	}//onUpgrade()
	
	/**
	 * Replaces the whole table with one row, so the readers below see a single login. The usercode
	 * and gstid values come from the rs map, and version is fixed at 1.0.
	 */
	public static void saveLoginInfo(HashMap<String, String> rs, SQLiteDatabase db, String username, String password, String osid, String rmbme, String gstrqust)
	{
		SQLiteStatement sqlStmt = null;
				
		try
		{			
			sqlStmt  = db.compileStatement("DELETE FROM LOGIN_INFO");
			sqlStmt.execute();
			
			sqlStmt  = db.compileStatement("INSERT INTO LOGIN_INFO (username, password, version, osid, rememberme,usercode,gstid, guestlogin)  values (?,?,?,?,?,?,?,?)");
			sqlStmt.bindString(1, username);
			sqlStmt.bindString(2, "");
			sqlStmt.bindString(3, "1.0");
			sqlStmt.bindString(4, osid);
			sqlStmt.bindString(5, rmbme);
			// bindString throws on a null value, so a missing usercode or gstid key in rs lands in
			// the catch after the DELETE has already run, which leaves LOGIN_INFO empty.
			sqlStmt.bindString(6, rs.get("usercode"));
			sqlStmt.bindString(7, rs.get("gstid"));
			sqlStmt.bindString(8, gstrqust);
			sqlStmt.executeInsert();
		}catch(Exception e) {CommonMethods.displayStackTrace(e);} finally {db.close();}
	}//saveLoginInfo()
	
	public static void saveLastPlayedPTGame(SQLiteDatabase db, String gameDefId, String betAmount, String betType, String lobbyGameType, String selectedBet, String maxplayers)
	{
		SQLiteStatement sqlStmt = null;
			
		try
		{
			// The stored row is tagged with the usercode of the current user, read from
			// LoginActivity.userDetails.
			String usercode = LoginActivity.userDetails.get("usercode");
						
			// Removing the earlier row for the same lobby type and user first keeps at most one
			// row per (lobbygametype, usercode) pair. For example, two saves for the same lobby
			// type leave only the second game.
			sqlStmt  = db.compileStatement("DELETE FROM lastPlayedPTGames where lobbygametype=? AND usercode=?");
			sqlStmt.bindString(1, lobbyGameType);
			sqlStmt.bindString(2, usercode);
			sqlStmt.execute();
			
			sqlStmt  = db.compileStatement("INSERT INTO lastPlayedPTGames  (gamedefid, betamount, bettype, lobbygametype, selectedbet, maxplayers, usercode)  values (?,?,?,?,?,?,?)");
			sqlStmt.bindString(1, gameDefId);
			sqlStmt.bindString(2, betAmount);
			sqlStmt.bindString(3, betType);
			sqlStmt.bindString(4, lobbyGameType);
			sqlStmt.bindString(5, selectedBet);
			sqlStmt.bindString(6, maxplayers);
			sqlStmt.bindString(7, usercode);
			sqlStmt.executeInsert();
		}catch(Exception e) {CommonMethods.displayStackTrace(e);} finally {db.close();}
	}
	
	public static void saveLastPlayedGame(SQLiteDatabase db, String gameDefId, String betAmount, String betType, String lobbyGameType, String selectedBet, String maxplayers)
	{
		SQLiteStatement sqlStmt = null;
			
		try
		{
			String usercode = LoginActivity.userDetails.get("usercode");
						
			// Same replace-then-insert pattern as saveLastPlayedPTGame, applied to
			// lastPlayedGames.
			sqlStmt  = db.compileStatement("DELETE FROM lastPlayedGames where lobbygametype=? AND usercode=?");
			sqlStmt.bindString(1, lobbyGameType);
			sqlStmt.bindString(2, usercode);
			sqlStmt.execute();
			
			sqlStmt  = db.compileStatement("INSERT INTO lastPlayedGames  (gamedefid, betamount, bettype, lobbygametype, selectedbet, maxplayers, usercode)  values (?,?,?,?,?,?,?)");
			sqlStmt.bindString(1, gameDefId);
			sqlStmt.bindString(2, betAmount);
			sqlStmt.bindString(3, betType);
			sqlStmt.bindString(4, lobbyGameType);
			sqlStmt.bindString(5, selectedBet);
			sqlStmt.bindString(6, maxplayers);
			sqlStmt.bindString(7, usercode);
			sqlStmt.executeInsert();
		}catch(Exception e) {CommonMethods.displayStackTrace(e);} finally {db.close();}
	}
		
	public static String getOsid(SQLiteDatabase db)
	{
		String osid = "";
		
		try
		{
			Cursor cursor = db.rawQuery("select osid from LOGIN_INFO", null);
			
			// With several rows the loop keeps the last row's osid; after saveLoginInfo there is
			// only one. An empty table returns the empty string.
			if(cursor != null && cursor.getCount() > 0) 
			{
				int idx_osid = cursor.getColumnIndex("osid");
				
				cursor.moveToFirst();
				do 
				{
					osid = cursor.getString(idx_osid);
				}while (cursor.moveToNext());
			}
			
			cursor.close();
		}catch(SQLiteException e) {CommonMethods.displayStackTrace(e);} finally {if(db != null) db.close();}
		
		return osid;
	}//getOsid()
	
	// Returns { username, gstid, guestlogin } of the stored login, empty strings if none
	public static String[] getLoginDetails(SQLiteDatabase db)
	{
		String   username   = "";
		String   gstid      = "";
		String   guestlogin = "";
		String[] details    = {"", "", ""};
		
		try
		{
			// Counting first lets an empty table skip the second query, so the result is then
			// three empty strings.
			Cursor cursor = db.rawQuery("select count(*) from LOGIN_INFO", null);
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			
			if(count > 0)
			{
				try
				{
					cursor = db.rawQuery("select username, gstid, guestlogin  from LOGIN_INFO", null);
					
					int idx_username   = cursor.getColumnIndex("username");
					int idx_gstid      = cursor.getColumnIndex("gstid");
					int idx_guestlogin = cursor.getColumnIndex("guestlogin");
					
					cursor.moveToFirst();
					// Like the single-column readers, each pass overwrites the three values, so
					// the last row wins.
					do 
					{
						username   = cursor.getString(idx_username);
						gstid      = cursor.getString(idx_gstid);
						guestlogin = cursor.getString(idx_guestlogin);
					}while (cursor.moveToNext());
					
					cursor.close();
				}catch(SQLiteException e) {CommonMethods.displayStackTrace(e);} finally {db.close();}
			}
		}catch(Exception e) {CommonMethods.displayStackTrace(e);} finally {if(db != null) db.close();}
		
		details[0] = username;
		details[1] = gstid;
		details[2] = guestlogin;
		
		return details;
	}//getLoginDetails()

	public static String getUserCode(SQLiteDatabase db)
	{
		String usercode = "";
		
		try
		{
			Cursor cursor = db.rawQuery("select usercode from LOGIN_INFO", null);
			
			// Same last-row-wins pattern as getOsid, applied to usercode.
			if(cursor != null && cursor.getCount() > 0) 
			{
				int idx_usercode = cursor.getColumnIndex("usercode");
				
				cursor.moveToFirst();
				do 
				{
					usercode = cursor.getString(idx_usercode);
				}while (cursor.moveToNext());
			}
			
			cursor.close();
		}catch(SQLiteException e) {CommonMethods.displayStackTrace(e);} finally {if(db != null) db.close();}
		
		return usercode;
	}

	public static String getGuestLogin(SQLiteDatabase db)
	{
		String guestlogin = "";
		
		try
		{
			Cursor cursor = db.rawQuery("select guestlogin from LOGIN_INFO", null);
			
			// Same last-row-wins pattern as getOsid, applied to guestlogin.
			if(cursor != null && cursor.getCount() > 0) 
			{
				int idx_guestlogin = cursor.getColumnIndex("guestlogin");
				
				cursor.moveToFirst();
				do 
				{
					guestlogin = cursor.getString(idx_guestlogin);
				}while (cursor.moveToNext());
			}
			
			cursor.close();
		}catch(SQLiteException e) {CommonMethods.displayStackTrace(e);} finally {if(db != null) db.close();}
		
		return guestlogin;
	}
	
	public static String getUserName(SQLiteDatabase db)
	{
		String username = "";
		
		try
		{
			Cursor cursor = db.rawQuery("select username from LOGIN_INFO", null);
			
			// Same last-row-wins pattern as getOsid, applied to username.
			if(cursor != null && cursor.getCount() > 0) 
			{
				int idx_username = cursor.getColumnIndex("username");
				
				cursor.moveToFirst();
				do 
				{
					username = cursor.getString(idx_username);
				}while (cursor.moveToNext());
			}
			
			cursor.close();
		}catch(SQLiteException e) {CommonMethods.displayStackTrace(e);} finally {if(db != null) db.close();}
		
		return username;
	}//getUserName()
	
	public static void clearOsid(SQLiteDatabase db) 
	{ 
		SQLiteStatement sqlStmt = null;
		
		try
		{
			// With no WHERE clause, every LOGIN_INFO row has its osid set to the empty string.
			sqlStmt  = db.compileStatement("UPDATE LOGIN_INFO SET osid=?");
			sqlStmt.bindString(1, "");
			sqlStmt.execute();
		}catch(SQLException e) {
			CommonMethods.displayStackTrace(e);
		}catch(Exception e) {
			CommonMethods.displayStackTrace(e);
		}finally{
			db.close();
		}
	}//clearOsid()
	
	public static boolean updateRememberMe(SQLiteDatabase db, String rem_me)
	{
		// True only when the UPDATE ran without throwing; it stays true even if the table had no
		// rows to change.
		boolean update = false;
		
		SQLiteStatement sqlStmt = null;
				
		try
		{			
			// With no WHERE clause, the new flag is written to every row.
			sqlStmt = db.compileStatement("UPDATE LOGIN_INFO SET rememberme=?");
			sqlStmt.bindString(1, rem_me);
			sqlStmt.execute();
			
			update = true;
		}catch(SQLException e) {
			update = false;
			CommonMethods.displayStackTrace(e);
		}catch(Exception e) {
			update = false;
			CommonMethods.displayStackTrace(e);
		}finally{
			db.close();
		}
		
		return update;
    }//updateRememberMe()
	
	public static boolean updateLoginInfo(String username, String password, String osid, SQLiteDatabase db, String rem_me, String guest_log, String guest_id)
    {
		boolean update = false;
		
		SQLiteStatement sqlStmt = null;
		String          sql     = "UPDATE LOGIN_INFO SET username=?, password=?, osid=?, rememberme=?, guestlogin=?";
		
		// gstid is overwritten only when a non-empty guest_id is given. For example, "" leaves
		// five placeholders and keeps the stored gstid, while a non-empty value adds a sixth.
		if(!"".equals(guest_id) && guest_id != null)
		{
			sql += ", gstid=?";
		}
				
		try
		{			
			sqlStmt = db.compileStatement(sql);
			sqlStmt.bindString(1, username);
			sqlStmt.bindString(2, "");
			sqlStmt.bindString(3, osid);
			sqlStmt.bindString(4, rem_me);
			sqlStmt.bindString(5, guest_log);
			
			// The same test as above keeps the bound parameters matched to the placeholders in
			// sql.
			if(!"".equals(guest_id) && guest_id != null)
			{
				sqlStmt.bindString(6, guest_id);
			}
			sqlStmt.execute();
			
			update = true;
		}catch(SQLException e) {
			update = false;
			CommonMethods.displayStackTrace(e);
		}catch(Exception e) {
			update = false;
			CommonMethods.displayStackTrace(e);
		}finally{
			db.close();
		}
		
		return update;
    }//updateLoginInfo()
	
	  
	public static void updateUserName(SQLiteDatabase db, String username)
	{
		SQLiteStatement sqlStmt = null;
				
		try
		{			
			// With no WHERE clause, every row gets the new username.
			sqlStmt = db.compileStatement("UPDATE LOGIN_INFO SET username=?");
			sqlStmt.bindString(1, username);
			sqlStmt.execute();
		}catch(SQLException e) {
			CommonMethods.displayStackTrace(e);
		}catch(Exception e) {
			CommonMethods.displayStackTrace(e);
		}finally{
			db.close();
		}
    }//updateUserName()
}//class LoginDatabaseHelper
