/*
 * Plain data holder for a programme: seven string fields plus a list of ProgramUpdateRecords, each
 * read and written through a getter and setter pair. The setter keeps the caller's list object
 * itself, so later changes to that list show through getRecords. toString includes the records
 * list, so its output depends on each record's own toString.
 */
package com.pelvania.gz.entity;

import java.util.List;

/**
 * 栏目剧节目信息，records为各场次
 */
public class Program {
	private String programid;
	private String programPicPath;
	private String logoPicPath;
	private String state;
	private String time;
	private String address;
	private String audienceRequest;
	/**
	 * Null until setRecords is called; getRecords then returns the same list that was passed in.
	 */
	private List<ProgramUpdateRecords> records;
	
	public String getProgramid() {
		return programid;
	}
	public void setProgramid(String programid) {
		this.programid = programid;
	}
	public String getProgramPicPath() {
		return programPicPath;
	}
	public void setProgramPicPath(String programPicPath) {
		this.programPicPath = programPicPath;
	}
	public String getLogoPicPath() {
		return logoPicPath;
	}
	public void setLogoPicPath(String logoPicPath) {
		this.logoPicPath = logoPicPath;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAudienceRequest() {
		return audienceRequest;
	}
	public void setAudienceRequest(String audienceRequest) {
		this.audienceRequest = audienceRequest;
	}
	public List<ProgramUpdateRecords> getRecords() {
		return records;
	}
	public void setRecords(List<ProgramUpdateRecords> records) {
		this.records = records;
	}
	
	@Override
	public String toString() {
		return "Program [programid=" + programid
				+ ", programPicPath=" + programPicPath
				+ ", logoPicPath=" + logoPicPath
				+ ", state=" + state
				+ ", time=" + time
				+ ", address=" + address
				+ ", audienceRequest=" + audienceRequest
				+ ", records=" + records + "]";
	}
}
