/*
 * Contract for the bank-defaulter lookup.
 */
package com.ng.integrations.karza.credit.bureau.services;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ng.integrations.commons.dto.ResponseDetails;
import com.ng.integrations.karza.credit.bureau.dto.CibilDTO;

import java.util.Map;

public interface CreditBureauService {

	/**
	 * Takes the request DTO and the flattened request headers, and returns the response code and
	 * body.
	 */
	public ResponseDetails cibilSuit(CibilDTO body, Map<String, String> headers) throws JsonProcessingException;
}
