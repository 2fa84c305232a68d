/*
 * Single-method callback that its comment marks as the sign-in success notice.
 */
package com.drarorel.agency.act.index.sign;

/**
 * 功能： 签到成功回调
 */

public interface OnSignedSuccess {
    void OnSignedSuccess();
}
