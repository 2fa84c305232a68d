package com.drarorel.agency.http.model;

/**
 * A doctor as CollatorComparator sorts them: by the first letter of the name.
 */
public class DoctorBean {

    private String firstLetter;

    public String getFirstLetter() {
        return firstLetter;
    }
}
