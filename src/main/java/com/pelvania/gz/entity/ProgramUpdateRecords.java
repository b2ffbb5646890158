/*
 * Mutable data holder for one program update record: a string id, record time and address, a
 * latitude and longitude pair, contact name and phone, an audiencerequest text and a content image
 * path. Each field has a getter and setter that store or return it unchecked, and toString lists
 * all nine fields in declaration order for logging.
 */
package com.pelvania.gz.entity;

public class ProgramUpdateRecords {
	private String programupdateid;
	private String recordtime;
	private String recordaddress;
	/**
	 * Latitude and longitude are boxed Doubles, so either can be null when no position was set;
	 * they are kept as separate fields and nothing here checks their range.
	 */
	private Double lat;
	private Double lng;
	private String contactname;
	private String contactphone;
	private String audiencerequest;
	private String contentimgpath;
	public String getProgramupdateid() {
		return programupdateid;
	}
	public void setProgramupdateid(String programupdateid) {
		this.programupdateid = programupdateid;
	}
	public String getRecordtime() {
		return recordtime;
	}
	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}
	public String getRecordaddress() {
		return recordaddress;
	}
	public void setRecordaddress(String recordaddress) {
		this.recordaddress = recordaddress;
	}
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getLng() {
		return lng;
	}
	public void setLng(Double lng) {
		this.lng = lng;
	}
	public String getContactname() {
		return contactname;
	}
	public void setContactname(String contactname) {
		this.contactname = contactname;
	}
	public String getContactphone() {
		return contactphone;
	}
	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}
	public String getAudiencerequest() {
		return audiencerequest;
	}
	public void setAudiencerequest(String audiencerequest) {
		this.audiencerequest = audiencerequest;
	}
	public String getContentimgpath() {
		return contentimgpath;
	}
	public void setContentimgpath(String contentimgpath) {
		this.contentimgpath = contentimgpath;
	}
	@Override
	public String toString() {
		// Null fields, including an unset lat or lng, print as the text null rather than failing.
		return "ProgramUpdateRecords [programupdateid=" + programupdateid
				+ ", recordtime=" + recordtime + ", recordaddress="
				+ recordaddress + ", lat=" + lat + ", lng=" + lng
				+ ", contactname=" + contactname + ", contactphone="
				+ contactphone + ", audiencerequest=" + audiencerequest
				+ ", contentimgpath=" + contentimgpath + "]";
	}
	
}
