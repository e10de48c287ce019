package com.ng.integrations.commons.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * A failed vendor call. When it leaves a controller, the caller gets its status, with the message
 * in the body.
 */
public class RestTemplateRemoteException extends ResponseStatusException {

	public RestTemplateRemoteException(HttpStatus statusCode, String message) {
		super(statusCode, message);
	}

	public HttpStatus getStatusCode() {
		return getStatus();
	}

	@Override
	public String getMessage() {
		return getReason();
	}
}
