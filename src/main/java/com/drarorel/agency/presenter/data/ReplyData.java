/*
 * Write-only reply with content, creation time, a drid, a pkid and a deleteFlag.
 */
package com.drarorel.agency.presenter.data;

public class ReplyData {
	private String content;
	private String createtime;
	/**
	 * Starts false. Only setDeleteFlag changes it; nothing here removes the reply.
	 */
	private boolean deleteFlag;
	private String drid;
	private String pkid;

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setDrid(String drid) {
		this.drid = drid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
}
