/*
 * Adds three strings to the fields inherited from ProgramUpdateRecords: names, programname and
 * time, each with a getter and setter. toString lists these three first and then appends the
 * superclass's toString inside the same brackets.
 */
package com.pelvania.gz.entity;

/**
 * 用户的节目报名信息：所报场次的信息，加上报名人、节目名称和场次时间
 */
public class ProgramEnroll extends ProgramUpdateRecords {
	private String names;
	private String programname;
	private String time;
	
	public String getNames() {
		return names;
	}
	public void setNames(String names) {
		this.names = names;
	}
	public String getProgramname() {
		return programname;
	}
	public void setProgramname(String programname) {
		this.programname = programname;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	@Override
	public String toString() {
		return "ProgramEnroll [names=" + names + ", programname=" + programname
				+ ", time=" + time + ", " + super.toString() + "]";
	}
}
