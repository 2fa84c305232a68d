/*
 * Write-only disease entry that carries a diseaseId, a name and a pkid, all strings, through
 * setters only.
 */
package com.drarorel.agency.presenter.data;

public class DiseaseData {
	private String diseaseId;
	private String name;
	private String pkid;

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
}
