/*
 * Repeats most of the one-character delimiter strings of ProtocolConstants as public static final
 * fields, so a value edited here is not changed there.
 */
package com.torranix.rummyking.common;

public class ProtocolDelimiters 
{
	public static final String DELIMITER_SPACE = " ";
	public static final String DELIMITER_COLON = ":";
	public static final String DELIMITER_SEMI_COLON = ";";
	public static final String DELIMITER_COMMA = ",";
	public static final String DELIMITER_HYPHEN = "-";
	public static final String DELIMITER_TILDE = "~";
	public static final String DELIMITER_ASTERIC = "*";
	public static final String DELIMITER_DOLLAR = "$";
	public static final String DELIMITER_AT = "@";
	public static final String DELIMITER_HASH = "#";
	public static final String DELIMITER_AMPERSAND = "?";
	public static final String DELIMITER_CAP = "^";
	public static final String DELIMITER_QUESTION_MARK = "?";
	public static final String DELIMITER_LINE = "|";
	public static final String DELIMITER_EMPTY = "";
	/**
	 * Only this class has a greater-than delimiter, while equals and percent exist only in
	 * ProtocolConstants.
	 */
	public static final String DELIMITER_GREATER_THAN = ">";
}
