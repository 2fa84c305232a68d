package com.drarorel.agency.presenter.data;

/**
 * Write-only evaluation entry holding content, creation time, id, mid, the patient's head and
 * name, an int score, an is_zs flag and a zs_points count. Only setters are defined.
 */
public class EvaluateData {
	private String content;
	private String createtime;
	private String id;
	private boolean is_zs;
	private String mid;
	private String patient_head;
	private String patient_name;
	/**
	 * The int fields start at 0 and is_zs starts false, so an entry that was never filled carries
	 * zero values rather than null.
	 */
	private int score;
	private int zs_points;

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_zs(boolean is_zs) {
		this.is_zs = is_zs;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setPatient_head(String patient_head) {
		this.patient_head = patient_head;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setZs_points(int zs_points) {
		this.zs_points = zs_points;
	}
}
