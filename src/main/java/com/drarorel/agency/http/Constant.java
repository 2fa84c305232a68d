/*
 * Holds app-wide values: cache paths, alert and room type codes, a prescription header, the
 * currency sign, menu levels and broadcast action names.
 */
package com.drarorel.agency.http;

import com.drarorel.agency.BWApplication;

import java.io.File;

public class Constant {
    /**
     * Computed when the class first loads, so BWApplication.getInstance() must already be set;
     * this gives cacheDir/data, and PATH_CACHE gives cacheDir/data/NetCache.
     */
    public static final String PATH_DATA = BWApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";
    public static final int Type_NoReplyChatAlert = 1;//未回复聊天
    public static final int Type_PharmacyApplyAlert = 2;//药师申请
    //常用房间
    public static String Exta_MyRoomType_Type = "Exta_MyRoomType_Type";
    public static final int MyRoomType_ChangYong = 3;//常用房间

    //处方单抬头
    public static final String Prescription_Sheets_Tittle = "安和诊所电子处方单";
    public static final char RMB = '¥';
    /**
     * 分级菜单 一级
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * 分级菜单 二级
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final String ACTION_GXBDOP_NOTIFY = "ACTION_GXBDOP_NOTIFY";
    public static final String ACTION_GXBDCHECK_NOTIFY = "ACTION_GXBDCHECK_NOTIFY";
}
