/*
 * Read-only label entry pairing an id, text and optional icon; the shorter constructors fill
 * missing values with -1 and null.
 */
package com.torranix.rummyking;

import android.graphics.drawable.Drawable;

public class PlayerTag{
	private int id=-1;
	private String label;
	private Drawable icon;
	private boolean flag;
	
	public PlayerTag() {
		this(-1,null, null);
	}
	public PlayerTag(int id,String text) {
		this(id,text, null);
	}
	public PlayerTag(int id,String label, Drawable icon){
		this.label=label;
		this.icon=icon;
		this.id=id;

	}
	public int getId() {
		return id;
	}
	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}


	/**
	 * No code here sets flag, so it stays false.
	 */
	public boolean isFlag() {
		return flag;
	}

}
