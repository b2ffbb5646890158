package com.pelvania.gz.entity;

/**
 * 用户申请赠票信息，字段与订单相同
 */
public class TicketApply extends Order {
	
}
