package com.drarorel.agency.act.xhlm.adapter;

/**
 * Adapter type of XhlmAty's unused expandable-list field; the alliance is shown through
 * SimpleTreeAdapter, so nothing builds or calls this.
 */
public class MyExtendableListViewAdapter {
}
