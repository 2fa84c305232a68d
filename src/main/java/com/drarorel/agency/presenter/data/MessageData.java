/*
 * Write-only message entry holding content, creation time, logo, mid, msgId, name, the int codes
 * msgSource, msgType and status, and an unread flag. Only setters exist.
 */
package com.drarorel.agency.presenter.data;

public class MessageData {
	private String content;
	private String createtime;
	private String logo;
	private String mid;
	private String msgId;
	/**
	 * msgSource, msgType and status are plain ints with no range check. Each is 0 until set.
	 */
	private int msgSource;
	private int msgType;
	private String name;
	private int status;
	/**
	 * Starts false, so a message counts as read unless setUnread(true) is called.
	 */
	private boolean unread;

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgSource(int msgSource) {
		this.msgSource = msgSource;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}
}
