package com.drarorel.agency.presenter.data;

/**
 * Notice with content, creation time and title, each readable and writable. pkid, recive_type and
 * unread can only be set.
 */
public class NoticeData {
	private String content;
	private String createtime;
	private String pkid;
	/**
	 * An int with no range check, 0 until set.
	 */
	private int recive_type;
	private String title;
	/**
	 * Starts false, so a notice reads as read unless setUnread(true) is called.
	 */
	private boolean unread;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public void setRecive_type(int recive_type) {
		this.recive_type = recive_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}
}
