/*
 * App-wide constants: refresh modes, the API and share base URLs, the image limit and type codes.
 */
package com.drarorel.agency;

public class ConstData {

	public static final boolean DEBUG_MODE = false;

	public static final int REFRESH_TYPE_NORMAL = 0;
	public static final int REFRESH_TYPE_PULLREFRESH = 1;
	public static final int REFRESH_TYPE_LOADMORE = 2;

	private static String getAppHost() {
		return "api-host.example";
	}

	private static String getAppShareHost() {
		return "share-host.example";
	}

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * GENERAL_URL ends with a slash; Host_URL has none. The system property "agency.server"
	 * (for example http://127.0.0.1:8080) points both at another server.
	 */
	public static String GENERAL_URL = server("https://" + getAppHost()) + "/api/";
	public static String Host_URL = server("https://" + getAppShareHost());

	/**
	 * Returns the agency.server system property when it is set, otherwise url; GENERAL_URL then
	 * appends /api/ to whichever value was chosen.
	 */
	private static String server(String url) {
		return System.getProperty("agency.server", url);
	}

	public static int MAX_IMAGE_NUM = 3;

	public static String TYPE_AGSJPZ = "agsjpz";

	public static String TYPE_AGZZ = "agzz";

	public static String TYPE_AGGXBD = "aggxbd";

	public static String TYPE_AGPZZZ = "agpzzz";

}
