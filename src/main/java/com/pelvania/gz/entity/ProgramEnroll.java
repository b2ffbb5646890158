package com.pelvania.gz.entity;

/**
 * 用户的节目报名信息
 */
public class ProgramEnroll {
	private String names;
	private String programname;
	private String time;
	private String contactname;
	private String contactphone;
	private String recordaddress;
	private Double lat;
	private Double lng;
	private String audiencerequest;
	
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
	public String getAudiencerequest() {
		return audiencerequest;
	}
	public void setAudiencerequest(String audiencerequest) {
		this.audiencerequest = audiencerequest;
	}
	
	@Override
	public String toString() {
		return "ProgramEnroll [names=" + names
				+ ", programname=" + programname
				+ ", time=" + time
				+ ", contactname=" + contactname
				+ ", contactphone=" + contactphone
				+ ", recordaddress=" + recordaddress
				+ ", lat=" + lat
				+ ", lng=" + lng
				+ ", audiencerequest=" + audiencerequest + "]";
	}
}
