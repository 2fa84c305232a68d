package com.drarorel.agency.act.policyallocation.bean;

import com.drarorel.agency.presenter.data.HospitalData;

/**
 * A hospital of "MasterData/hospitallist/" as the policy screens keep it: the same record (pkid,
 * name) that HospitalData holds. A pkid of "0" marks a hospital the agent typed in.
 */
public class HospBean extends HospitalData {
}
