/*
 * Write-only news entry holding author department, hospital, id, name and title, a click count,
 * content, creation time, a pid, an int status, a subtitle, tags, a title and a list of
 * NewsPageInfo pages. Every field is set only through its own setter, with no checks.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class NewsData {
	private String authorDept;
	private String authorHospital;
	private String authorId;
	private String authorName;
	private String authorTitle;
	/**
	 * An int that starts at 0. Nothing here increments it; it only changes through setClickNum.
	 */
	private int clickNum;
	private String content;
	private String createTime;
	/**
	 * Pages as NewsPageInfo objects, each with its own num. This class does not sort the list or
	 * check the numbers.
	 */
	private List<NewsPageInfo> pageInfoList;
	private String pid;
	private int status;
	private String subTitle;
	/**
	 * A single string, so any splitting into separate tags happens outside this class.
	 */
	private String tags;
	private String title;

	public void setAuthorDept(String authorDept) {
		this.authorDept = authorDept;
	}

	public void setAuthorHospital(String authorHospital) {
		this.authorHospital = authorHospital;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setAuthorTitle(String authorTitle) {
		this.authorTitle = authorTitle;
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPageInfoList(List<NewsPageInfo> pageInfoList) {
		this.pageInfoList = pageInfoList;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
