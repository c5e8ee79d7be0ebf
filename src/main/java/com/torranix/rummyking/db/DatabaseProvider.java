/*
 * Hands out databases from the helper registered by LoginDatabaseHelper.getInstance, which must
 * run before any getDatabase call.
 */
package com.torranix.rummyking.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseProvider
{
	private static LoginDatabaseHelper helper;
		
	public static SQLiteDatabase getDatabase(int IO)
	{
		return helper.getDatabase(IO);
	}
	
	public static void setHelper(LoginDatabaseHelper pHelper)
	{
		helper = pHelper;
	}
}//class DatabaseProvider
