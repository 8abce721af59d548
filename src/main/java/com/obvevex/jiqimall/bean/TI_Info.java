package com.obvevex.jiqimall.bean;

/** 交易消息 (MessageCenter dealMessageList) */
public class TI_Info {
	private String id;
	private String type;
	private String time;
	private String title;
	private String content;
	private String message_orderid;
	private String goods_image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessage_orderid() {
		return message_orderid;
	}

	public void setMessage_orderid(String message_orderid) {
		this.message_orderid = message_orderid;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
}
