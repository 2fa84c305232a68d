/*
 * Exposes an upload response code, starting at 200, and a remote URL that starts as null.
 */
package com.drarorel.agency.presenter.api;

public class FileUploadApi extends BaseApi {

	private int mResponseCode = 200;
    private String remoteUrl;

    public int getResponseCode() {
		return mResponseCode;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}
}
