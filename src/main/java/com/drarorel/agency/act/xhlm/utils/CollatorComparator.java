/*
 * Orders DoctorBean objects by comparing their first-letter strings with the default-locale
 * Collator; each Object argument is cast, so any other element type throws ClassCastException.
 */
package com.drarorel.agency.act.xhlm.utils;

import com.drarorel.agency.http.model.DoctorBean;

import java.text.Collator;
import java.util.Comparator;

public class CollatorComparator implements Comparator {

    Collator collator = Collator.getInstance();

    @Override
    public int compare(Object o1, Object o2) {
        DoctorBean p1 = (DoctorBean) o1;     //强制转换
        DoctorBean p2 = (DoctorBean) o2;
        return collator.getCollationKey(p1.getFirstLetter()).compareTo(
                collator.getCollationKey(p2.getFirstLetter()));
    }
}
