/*
 * Plain data holder for one order record: an integer id, time, state and message strings,
 * logistics number, type and phone strings, and a Boolean flag named ismylogistic. Every field has
 * a getter and setter that store or return it with no checks, and toString joins all eight fields
 * into one line for logging.
 */
package com.pelvania.gz.entity;

public class Order {
	private Integer orderid;
	private String time;
	private String state;
	private String message;
	private String logisticno;
	private String logistictype;
	private String logisticphone;
	/**
	 * Boxed Boolean, so it is null until set, and unboxing it to a primitive boolean while null
	 * would throw.
	 */
	private Boolean ismylogistic;
	
	public Integer getOrderid() {
		return orderid;
	}
	public void setOrderid(Integer orderid) {
		this.orderid = orderid;
	}
	public Boolean getIsmylogistic() {
		return ismylogistic;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getLogisticno() {
		return logisticno;
	}
	public void setLogisticno(String logisticno) {
		this.logisticno = logisticno;
	}
	
	public String getLogistictype() {
		return logistictype;
	}
	public void setLogistictype(String logistictype) {
		this.logistictype = logistictype;
	}
	public String getLogisticphone() {
		return logisticphone;
	}
	public void setLogisticphone(String logisticphone) {
		this.logisticphone = logisticphone;
	}
	public void setIsmylogistic(Boolean ismylogistic) {
		this.ismylogistic = ismylogistic;
	}

	
	@Override
	public String toString() {
		// Prints ismylogistic ahead of logistictype and logisticphone, so the output order differs
		// from the declaration order; unset fields appear as the text null.
		return "Order [orderid=" + orderid + ", time=" + time + ", state="
				+ state + ", message=" + message + ", logisticno=" + logisticno
				+ ", ismylogistic=" + ismylogistic + ", logistictype="
				+ logistictype + ", logisticphone=" + logisticphone + "]";
	}
	
}
