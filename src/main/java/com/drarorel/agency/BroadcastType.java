/*
 * String action names for broadcasts that ask screens to refresh drug, bank list or new patient
 * data.
 */
package com.drarorel.agency;

public class BroadcastType {
	public static final String BROADCAST_REFRESH_DRUG = "BROADCAST_REFRESH_DRUG";
	public static final String BROADCAST_REFRESH_BANKLIST = "BROADCAST_REFRESH_BANKLIST";
	public static final String BROADCAST_REFRESH_NEWPATIENT = "BROADCAST_REFRESH_NEWPATIENT";
}
