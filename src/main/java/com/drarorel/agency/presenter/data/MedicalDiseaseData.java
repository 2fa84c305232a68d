/*
 * Write-only entry with an int id and a name, unlike DiseaseData, whose ids are strings.
 */
package com.drarorel.agency.presenter.data;

public class MedicalDiseaseData {
	private int id;
	private String name;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
