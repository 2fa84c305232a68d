package com.drarorel.agency.act.aftersale.bean;

import com.drarorel.agency.act.index.moudle.MedicatinDetailBean;

/**
 * One logistics trace entry of a shipment: the same record ("context", "ftime") that
 * MedicatinDetailBean's shipments hold, so it takes its fields from there.
 */
public class LogisticsListBean extends MedicatinDetailBean.DeliveryListBean.LogisticsListBean {
}
