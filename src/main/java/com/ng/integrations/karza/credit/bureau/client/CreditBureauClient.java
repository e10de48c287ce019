/*
 * Sends a bank-defaulter lookup to a remote endpoint, or returns a canned JSON resource when the
 * mock flag is set. The request DTO is serialized with Jackson and passed to
 * populateKarzaRequestBody. The result is posted with the headers from addCreds, using a
 * RestTemplate from the factory built for this integration. The remote status and raw body are
 * copied into a ResponseDetails. Any failure is rethrown as RestTemplateRemoteException: an
 * existing one keeps its status, and everything else becomes BAD_REQUEST.
 */
package com.ng.integrations.karza.credit.bureau.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ng.integrations.commons.dto.ResponseDetails;
import com.ng.integrations.commons.exception.RestTemplateRemoteException;
import com.ng.integrations.commons.rest.RestTemplateFactory;
import com.ng.integrations.commons.utilities.FintechConfigurationProperties;
import com.ng.integrations.karza.commons.KarzaCreds;
import com.ng.integrations.karza.commons.KarzaEncryptionDecryption;
import com.ng.integrations.karza.credit.bureau.constants.CreditBureauConstants;
import com.ng.integrations.karza.credit.bureau.dto.CibilDTO;
import com.ng.integrations.karza.credit.bureau.mock.MockCreditBureauResponse;

import java.net.URI;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class CreditBureauClient {

	private static final Logger log = LoggerFactory.getLogger(CreditBureauClient.class);

	/**
	 * Map of configuration rows whose names start with "karza". It is loaded once when the bean is
	 * created, so later database edits are not seen by this client.
	 */
	@Qualifier("FintechKarzaCreditBureauConfigurationProperties")
	@Autowired
	private FintechConfigurationProperties configMap;

	@Qualifier("RestTemplateFactoryKarzaCreditBureau")
	@Autowired
	private RestTemplateFactory restTemplateFactory;

	@Autowired
	private KarzaCreds creds;
	
	@Autowired
	private KarzaEncryptionDecryption encryptDecrypt;


	/**
	 * Returns the response code and body for one request. In mock mode the code is always 200 and
	 * the body is the content of CibilSuit.json.
	 */
	public ResponseDetails cibilSuit(CibilDTO body, Map<String, String> headers) {

		log.debug("Entering CreditBureauClient : cibilSuit");

		try {	
				
				ResponseDetails rd = new ResponseDetails();
				// Serialization happens before the mock check, so a DTO that Jackson cannot write
				// fails even in mock mode.
				String json_body=new ObjectMapper().writeValueAsString(body);			
			
				String base_url=configMap.getMap().get(CreditBureauConstants.KARZA_CREDIT_BUREAU_BASE_URL);
				String api_url=configMap.getMap().get(CreditBureauConstants.KARZA_CREDIT_BUREAU_API_URL);
				// Plain string concatenation with no separator added, so the configured base and
				// path values must join correctly on their own.
				String url=base_url+api_url;
				
				//set mock true or false
				
				if(configMap.getMap().get(CreditBureauConstants.KARZA_CREDIT_BUREAU_MOCK_FLAG).equals("true")) {
					
					// Reached only when the mock flag value is exactly "true". If the flag key is
					// missing, equals is called on null, and the NullPointerException ends as a
					// BAD_REQUEST.
					rd.setBody(new MockCreditBureauResponse().getMockResponse(CreditBureauConstants.CibilSuit));
					rd.setResponseCode(200);	
				}
			  else {
		
				log.debug("url :"+ url);
				
				String encryptedBody=encryptDecrypt.populateKarzaRequestBody(json_body);
				
				log.debug("body: "+ encryptedBody);
				
				HttpHeaders requestHeaders=creds.addCreds();
				
				HttpEntity<String> entity=new HttpEntity<>(encryptedBody,requestHeaders);

				RestTemplate restTemplate=restTemplateFactory.createRestTemplate("karza");

				// Wrapping the URL in new URI means a malformed configured value throws
				// URISyntaxException, which is mapped to BAD_REQUEST below.
				ResponseEntity<String> response = restTemplate.postForEntity(new URI(url), entity, String.class);

				log.debug("request_body: ");
				
				encryptDecrypt.populateKarzaBodyFromResponse(rd,response.getBody());
				
				rd.setBody(response.getBody());		
				// The status is taken from the remote response, so callers see whatever code the
				// endpoint returned.
				rd.setResponseCode(response.getStatusCodeValue());
			  }
			log.debug("Exiting KycServiceImpl: vatTinVerification");


			return rd;
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof RestTemplateRemoteException) {
				log.debug("error:  "+ e.getMessage());
				// Keeps the remote status code, so the caller can tell an upstream error apart
				// from a local failure.
				throw new RestTemplateRemoteException(((RestTemplateRemoteException) e).getStatusCode(), e.getMessage());
			}
			// Everything else becomes BAD_REQUEST, for example JSON serialization errors, a
			// missing flag key or a bad URI.
			throw new RestTemplateRemoteException(HttpStatus.BAD_REQUEST, e.getMessage());
		}
	}


}
