/*
 * Mutable record of one system message. Its type and donation state are text, as received.
 */
package com.obvevex.jiqimall.bean;

/** 系统消息 (MessageCenter systemMessageList); type 14/15 = 求赠金币/银币 */
public class SI_Info {
	private String id;
	/**
	 * The type is text, so compare it with "14".equals(type) and the like. A null type matches no
	 * code.
	 */
	private String type;
	/**
	 * The time is kept as text, unchanged from the reply.
	 */
	private String time;
	private String title;
	private String content;
	/**
	 * The donation state is text; read it alongside the type to decide how to show a donate
	 * request.
	 */
	private String message_donate_state;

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

	public String getMessage_donate_state() {
		return message_donate_state;
	}

	public void setMessage_donate_state(String message_donate_state) {
		this.message_donate_state = message_donate_state;
	}
}
