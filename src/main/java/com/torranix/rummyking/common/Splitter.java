package com.torranix.rummyking.common;

import java.util.ArrayList;

/**
 * Two-level parse of a game list: records are split on "$", then fields on ",", then key and value
 * on ":".
 */
public class Splitter 
{
	private static String[] item;
	private static ArrayList<GameObject>gameList;
	private static String GameString = "Gid:1,Gtype:Bestofthree$"+
										"Gid:2,Gtype:Bestofthree$"+
										"Gid:3,Gtype:Bestofthree$"+
										"Gid:4,Gtype:Bestofthree$"+
										"Gid:5,Gtype:101pool$"+
										"Gid:6,Gtype:101pool$"+
										"Gid:7,Gtype:101pool$"+
										"Gid:8,Gtype:101pool";

	public static void main(String args[])
	{
		//FirstLevelSplit-$Splitter
		item = stringSplitter(GameString,"\\$");
		
		/**
		 * $
		 * item[0] Gid:1,Gtype:Bestofthree
		 * item[1] Gid:2,Gtype:Bestofthree
		 * item[2] Gid:3,Gtype:Bestofthree
		 * item[3] Gid:4,Gtype:Bestofthree
		 * item[4] Gid:5,Gtype:101pool
		 * item[5] Gid:6,Gtype:101pool
		 * item[6] Gid:7,Gtype:101pool
		 * item[7] Gid:8,Gtype:101pool
		 * 
		 */
		
		gameList = new ArrayList<GameObject>();
		
		//Loop for 8 games
		for(int Index=0;Index<item.length;Index++)
		{
		GameObject obj = new GameObject();
		
		// SecondLevel Splitter -",
		String[] temp = stringSplitter(item[Index], ",");

		// Insert [0] Game ID into setGid method 
		obj.setGid(getKeyValue(temp[0],":"));
		
		// Insert [1] Game Type into setGtype method 
		obj.setGtype(getKeyValue(temp[1],":"));
		gameList.add(obj);
		}
		displayValues(gameList,"Bestofthree");
	}
	/**
	 * ch is a regular expression, not a literal.
	 */
	public static String[] stringSplitter(String incoming, String ch)
	{
		String items[] = incoming.split(ch);
		return items;
	}

	// returns the part after the delimiter
	public static String getKeyValue(String str, String delemeter)
	{
		// Returns only the second token. "Gid:1" gives "1", "a:b:c" gives "b", and input with no
		// delimiter throws ArrayIndexOutOfBoundsException.
		String temp[] = str.split(delemeter);
		return temp[1];
	}
	private static void displayValues(ArrayList<GameObject>list,String gameType)
	{
	}
}
