/*
 * Builds RestTemplates whose error handler turns 4xx and 5xx vendor answers into one
 * RestTemplateRemoteException carrying the remote status and body. Callers therefore get one
 * exception type in place of the default handler's client and server exceptions.
 */
package com.ng.integrations.commons.rest;

import com.ng.integrations.commons.exception.RestTemplateRemoteException;
import com.ng.integrations.commons.utilities.FintechConfigurationProperties;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

public class RestTemplateFactory {

	private final RestTemplateBuilder builder;

	public RestTemplateFactory(RestTemplateBuilder builder, FintechConfigurationProperties configProperties) {
		this.builder = builder;
	}

	/**
	 * A remote error answer (4xx or 5xx) raises RestTemplateRemoteException with the remote status
	 * and body.
	 */
	public RestTemplate createRestTemplate(String vendorName) {
		// errorHandler returns a new builder, so the injected builder stays unchanged from one
		// call to the next.
		return builder.errorHandler(new DefaultResponseErrorHandler() {
			@Override
			protected void handleError(ClientHttpResponse response, HttpStatus statusCode) throws IOException {
				// getResponseBody reads the whole error body. It is decoded as UTF-8 and becomes
				// the exception's reason, which is the message the caller finally sees.
				throw new RestTemplateRemoteException(statusCode,
						new String(getResponseBody(response), StandardCharsets.UTF_8));
			}
		}).build();
	}
}
