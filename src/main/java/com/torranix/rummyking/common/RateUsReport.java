/*
 * Holds a report's issue text and number as strings with accessors, both null until set; the
 * package-visible isSelected flag starts true and has no accessor.
 */
package com.torranix.rummyking.common;

public class RateUsReport {
	boolean isSelected =  true;
	String reportIssue;
	String reportNumber;
	
	
	public String getreportIssue()
	{
		return reportIssue;
	}
	
	public String getreportNumber()
	{
		return reportNumber;
	}
	
	
	public void setreportIssue(String reportIssue)
	{
		this.reportIssue=reportIssue;
	}
	
	public void setreportNumber(String reportNumber)
	{
		this.reportNumber=reportNumber;			
	}
	
}
