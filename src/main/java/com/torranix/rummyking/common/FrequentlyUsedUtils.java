package com.torranix.rummyking.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FrequentlyUsedUtils {
	
	/*
	 * get the list sorted from most frequently used
	 */
	public static ArrayList<DataObject> getSortedList(ArrayList<DataObject> list){
		try {
			Collections.sort(list, new ChatComparator());
			return list;
		}catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
	}
	/*
	 * Read the stored usage count of each option from shared preferences and set it on the item when it is not 0.
	 */
	public static ArrayList<DataObject> getUpdatedList(Context context,ArrayList<DataObject>list,String tableId,String subName){
		try {
			for(int i=0;i<list.size();i++){
				DataObject item = list.get(i);
				SharedPreferences sp	=null;
				String pref_file="frequentlyused_"+subName+"_"+tableId;
				sp	= context.getSharedPreferences(pref_file, Context.MODE_PRIVATE);
				int pref_count	=sp.getInt(subName+"_used"+item.getItemId(), 0);
				if(pref_count!=0)
				item.setCounter(pref_count);
			}
			return list;
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
			return null;
		}
		
	}

	/*
	 * Update the preference data to shared preference
	 */
	public static void updateCounter(Context context,DataObject item,String tableId,String subName){
		try {
			if(item!=null){
				item.setCounter(item.getCounter()+1);
				int count=item.getCounter();
				SharedPreferences sp=null;
				String pref_file="frequentlyused_"+subName+"_"+tableId;
				sp	= context.getSharedPreferences(pref_file, Context.MODE_PRIVATE);
				sp.edit().putInt(subName+"_used"+item.getItemId(), count).commit();
			}
		} catch (Exception e) {
			CommonMethods.displayStackTrace(e);
		}
	}

	/**
	 * Orders by count from high to low; equal counts return 0, while nulls give
	 * inconsistent results, which the sort may reject with an exception.
	 */
	public static class ChatComparator implements Comparator<DataObject> {

		@Override
		public int compare(DataObject first, DataObject second) {
			if(first!=null&&second!=null){
				int firstValue;
				int secondValue;
				try {
					firstValue = first.getCounter();
					secondValue = second.getCounter();
				} catch (Exception e) {
					CommonMethods.displayStackTrace(e);
					return -1;
				}
				
				// Ties return 0, so items with equal counts keep their relative order.
				if (firstValue < secondValue) {
					return 1;
				}
				else if (firstValue == secondValue) {
					return 0;
				}
				else {
					return -1;
				}
				
			}else{
				return -1;
			}
			
		}
	}

}
