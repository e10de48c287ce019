/*
 * REST endpoint for the bank-defaulter lookup. Request headers are flattened into a map and passed
 * with the DTO to the service. On a 200 response, the raw JSON string body is parsed into a
 * generic object tree, so the reply nests it as JSON rather than as a quoted string. The HTTP
 * status of the reply mirrors the response code that the client recorded.
 */
package com.ng.integrations.karza.credit.bureau.controllers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ng.integrations.commons.dto.ResponseDetails;
import com.ng.integrations.commons.utilities.HeaderTransformer;
import com.ng.integrations.karza.credit.bureau.dto.CibilDTO;
import com.ng.integrations.karza.credit.bureau.services.CreditBureauServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "Karza Credit Bureau APIs", value = "Karza Credit Bureau APIs")
public class CreditBureauController {

	private static final Logger log = LoggerFactory.getLogger(CreditBureauController.class);

	@Autowired
	private CreditBureauServiceImpl creditBureauService;
	
	
	@ApiOperation(value = "Karza Bank's Defaulter API")
	@PostMapping(value = "/v3/bank-defaulter", produces = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseDetails> cibilSuit(@RequestBody CibilDTO body,@RequestHeader HttpHeaders httpHeader) throws JsonMappingException, JsonProcessingException {

		log.debug("Entering CreditBureauController: cibilSuit");

		// The service later reads the "workitemid" and "tenantId" entries from this map to tag its
		// event record.
		Map<String, String> headerMap = HeaderTransformer.transform(httpHeader);
		ResponseDetails response = creditBureauService.cibilSuit(body, headerMap);
		
		// Only exactly 200 triggers parsing; any other code is returned with the body left
		// untouched. If a 200 body is not valid JSON, parsing throws a JsonProcessingException out
		// of this method.
		if(response.getResponseCode()==200) {
		response.setBody(new ObjectMapper().readValue(response.getBody().toString(), Object.class));
		}
		log.debug("Exiting CreditBureauController :cibilSuit");
		// HttpStatus.valueOf throws IllegalArgumentException for a code with no matching enum
		// constant.
		return new ResponseEntity<>(response, HttpStatus.valueOf(response.getResponseCode()));

	}

}
