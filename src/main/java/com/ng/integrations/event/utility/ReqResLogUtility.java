/*
 * Spring component that records one request and response pair per event in req_res_log through the
 * injected repository, logging entry and exit at debug level.
 */
package com.ng.integrations.event.utility;

import com.ng.integrations.event.model.Events;
import com.ng.integrations.event.model.ReqResLog;
import com.ng.integrations.event.repo.ReqResLogRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ReqResLogUtility {

	private static final Logger log = LoggerFactory.getLogger(ReqResLogUtility.class);

	@Autowired
	private ReqResLogRepository repository;

	/**
	 * Saves one log row tied to the event's id.
	 */
	public void saveReqRes(Events event, String request, String response) {
		log.debug("Entering ReqResLogUtility : saveReqRes");
		// The event must already be saved; an unsaved Events has a null id, and the log row would
		// then carry no event_id to join on.
		repository.save(new ReqResLog(event.getId(), request, response));
		log.debug("Exiting ReqResLogUtility : saveReqRes");
	}
}
