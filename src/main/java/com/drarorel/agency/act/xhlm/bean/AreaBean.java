package com.drarorel.agency.act.xhlm.bean;

/**
 * An agent area as RegisterStep2Activity lists them; it only clears that list, so nothing is
 * read from it.
 */
public class AreaBean {
}
