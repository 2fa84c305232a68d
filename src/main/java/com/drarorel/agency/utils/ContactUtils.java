/*
 * Reads the phone rows of the device contacts into ContactInfo entries carrying name, number and
 * an index letter taken from Cn2Spell, then orders them for an indexed list.
 */
package com.drarorel.agency.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.drarorel.agency.presenter.data.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactUtils {

    /**
     * Every phone number in the address book with its contact's name, sorted by the name's pinyin
     * with names outside A-Z ("#") last. Needs the READ_CONTACTS permission.
     */
    public static List<ContactInfo> getAllContacts(Context context) {
        List<ContactInfo> list = new ArrayList<>();
        // The Phone table has one row per number, so a contact with two numbers yields two
        // entries.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // Without a cursor the result is an empty list.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            ContactInfo info = new ContactInfo();
            info.name = cursor.getString(0) == null ? "" : cursor.getString(0);
            // Spaces are stripped, so "138 0000 0000" is stored as "13800000000".
            info.phone = cursor.getString(1) == null ? "" : cursor.getString(1).replace(" ", "");
            String pinyin = Cn2Spell.getPinYin(info.name);
            // "张三" gives "zs", so the letter is "Z"; "123" gives "1", and an empty name gives "",
            // both of which map to "#".
            info.firstLetter = pinyin.length() > 0 && pinyin.substring(0, 1).toUpperCase().matches("[A-Z]")
                    ? pinyin.substring(0, 1).toUpperCase() : "#";
            list.add(info);
        }
        cursor.close();
        Collections.sort(list, (a, b) -> {
            // When exactly one side is "#", that side sorts after the other.
            if (a.firstLetter.equals("#") != b.firstLetter.equals("#")) {
                return a.firstLetter.equals("#") ? 1 : -1;
            }
            return Cn2Spell.getPinYin(a.name).compareToIgnoreCase(Cn2Spell.getPinYin(b.name));
        });
        return list;
    }
}
