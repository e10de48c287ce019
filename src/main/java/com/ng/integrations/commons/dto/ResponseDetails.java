package com.ng.integrations.commons.dto;

/**
 * The endpoint's JSON answer: the vendor's body and its response code.
 */
public class ResponseDetails {

	private Object body;

	private int responseCode;

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
