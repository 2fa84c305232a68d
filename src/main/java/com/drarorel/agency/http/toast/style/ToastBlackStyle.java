package com.drarorel.agency.http.toast.style;

/**
 * The toast style of the app: white text on black.
 */
public class ToastBlackStyle {
}
