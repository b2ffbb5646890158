/*
 * Data holder for one list item: an image path plus the strings tipinfo, tippriceinfo, tiptip and
 * kuohaotip. It only stores and returns values through plain getters and setters and has no
 * toString.
 */
package com.pelvania.gz.entity;

public class SqzpListItemResult {
	private String picpath;
	private String tipinfo;
	private String tippriceinfo;
	private String tiptip;
	private String kuohaotip;
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public String getTipinfo() {
		return tipinfo;
	}
	public void setTipinfo(String tipinfo) {
		this.tipinfo = tipinfo;
	}
	public String getTippriceinfo() {
		return tippriceinfo;
	}
	public void setTippriceinfo(String tippriceinfo) {
		this.tippriceinfo = tippriceinfo;
	}
	public String getTiptip() {
		return tiptip;
	}
	public void setTiptip(String tiptip) {
		this.tiptip = tiptip;
	}
	
	public String getKuohaotip() {
		return kuohaotip;
	}
	public void setKuohaotip(String kuohaotip) {
		this.kuohaotip = kuohaotip;
	}
	
}
