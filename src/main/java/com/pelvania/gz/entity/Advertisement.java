/*
 * Plain data holder with three string fields: url, picture and notContent. Each field has a getter
 * and setter, and toString prints all three inside brackets.
 */
package com.pelvania.gz.entity;

/**
 * 广告及公告信息
 */
public class Advertisement {
	private String url;
	private String picture;
	private String notContent;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getNotContent() {
		return notContent;
	}
	public void setNotContent(String notContent) {
		this.notContent = notContent;
	}
	
	@Override
	public String toString() {
		return "Advertisement [url=" + url
				+ ", picture=" + picture
				+ ", notContent=" + notContent + "]";
	}
}
