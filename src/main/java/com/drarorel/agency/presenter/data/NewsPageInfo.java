/*
 * Write-only news page with content, a filePath, an int num and a pid; NewsData holds these in its
 * pageInfoList.
 */
package com.drarorel.agency.presenter.data;

public class NewsPageInfo {
	private String content;
	private String filePath;
	private int num;
	private String pid;

	public void setContent(String content) {
		this.content = content;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
