package com.obvevex.jiqimall.bean;

/** 交易消息 (MessageCenter dealMessageList): an 兑换消息 with its type */
public class TI_Info extends EI_Info {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
