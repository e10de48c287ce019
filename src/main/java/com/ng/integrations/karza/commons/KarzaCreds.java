/*
 * Builds the headers for Karza calls from the shared config map bean. Because the map is read on
 * every call, a change to it, such as the ones the tests make, applies to the next call.
 */
package com.ng.integrations.karza.commons;

import com.ng.integrations.commons.utilities.FintechConfigurationProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;

@Component
public class KarzaCreds {

	public static final String KARZA_API_KEY = "karza.api.key";

	/**
	 * Selects the FintechConfigurationProperties bean registered under this name.
	 */
	@Qualifier("FintechKarzaCreditBureauConfigurationProperties")
	@Autowired
	private FintechConfigurationProperties configMap;

	/**
	 * JSON headers with the Karza key from the config rows.
	 */
	public HttpHeaders addCreds() {
		// A fresh HttpHeaders on each call, so callers can add headers without affecting one
		// another.
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("x-karza-key", configMap.getMap().get(KARZA_API_KEY));
		return headers;
	}
}
