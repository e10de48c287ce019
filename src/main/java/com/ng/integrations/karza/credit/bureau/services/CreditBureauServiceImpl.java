/*
 * Wraps the client call with audit records. An event row is saved before the call. After the call
 * it is updated with the result or the error, and the serialized request plus the response or
 * error message is stored through ReqResLog. Errors are then rethrown as
 * RestTemplateRemoteException, keeping an upstream status code where one exists.
 */
package com.ng.integrations.karza.credit.bureau.services;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ng.integrations.commons.dto.ResponseDetails;
import com.ng.integrations.commons.exception.RestTemplateRemoteException;
import com.ng.integrations.commons.utilities.CommonUtility;
import com.ng.integrations.event.model.Events;
import com.ng.integrations.event.repo.EventRepository;
import com.ng.integrations.event.utility.EventEntityPopulator;
import com.ng.integrations.event.utility.ReqResLogUtility;
import com.ng.integrations.karza.credit.bureau.client.CreditBureauClient;
import com.ng.integrations.karza.credit.bureau.constants.CreditBureauConstants;
import com.ng.integrations.karza.credit.bureau.dto.CibilDTO;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class CreditBureauServiceImpl implements CreditBureauService {

	private static final Logger log = LoggerFactory.getLogger(CreditBureauServiceImpl.class);

	@Autowired
	private EventRepository events_dao;

	@Autowired
	private ReqResLogUtility reqResLog;

	@Autowired
	private CreditBureauClient creditBureauClient;



	

	@Override

	public ResponseDetails cibilSuit(CibilDTO body, Map<String, String> headers)
			throws JsonProcessingException {

		log.debug("Entering CreditBureauServiceImpl :cibilSuit");

		// Reads workitemid and tenantId from the headers, so the headers map must not be null.
		Events event_obj = EventEntityPopulator.createEntityRecord(CreditBureauConstants.CibilSuit, null,headers.get("workitemid"),
				CreditBureauConstants.CreditBureauName,headers.get("tenantId"));

		// Saved before the remote call so that a record exists even if the call throws. The
		// returned instance is the one updated on both paths.
		Events response_events = events_dao.save(event_obj);

		try {

			ResponseDetails rd = creditBureauClient.cibilSuit(body,headers);

			CommonUtility.setResponseEvent(response_events, rd, "async");

			events_dao.save(response_events);
			// Stores the serialized request DTO alongside the whole serialized ResponseDetails,
			// status code included.
			reqResLog.saveReqRes(response_events, new ObjectMapper().writeValueAsString(body),
					new ObjectMapper().writeValueAsString(rd));


			log.debug("Exiting CreditBureauServiceImpl : cibilSuit");
			return rd;
		} catch (Exception e) {

			e.printStackTrace();

			// Marks the same event as failed from the exception before it is saved again.
			CommonUtility.setErrorResponseEvent(response_events, e, "async");

			events_dao.save(response_events);

			// The request DTO is serialized again here, so a serialization error at this point
			// propagates as JsonProcessingException instead of the remote exception.
			reqResLog.saveReqRes(response_events, new ObjectMapper().writeValueAsString(body), e.getMessage());


			if (e instanceof RestTemplateRemoteException) {
				log.debug("error:  "+ e.getMessage());
				// Rethrown with the same status so the controller's caller sees the upstream code.
				throw new RestTemplateRemoteException(((RestTemplateRemoteException) e).getStatusCode(), e.getMessage());
			}
			throw new RestTemplateRemoteException(HttpStatus.BAD_REQUEST, e.getMessage());
		}
	}



}
