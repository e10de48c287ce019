/*
 * JPA entity for req_res_log that pairs a request text and a response text with the id of an
 * Events row. The public constructor sets every field, and the protected no-argument constructor
 * exists for JPA.
 */
package com.ng.integrations.event.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The request and response of one event's call.
 */
@Entity
@Table(name = "req_res_log")
public class ReqResLog {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private Long eventId;

	private String request;

	private String response;

	public ReqResLog(Long eventId, String request, String response) {
		this.eventId = eventId;
		this.request = request;
		this.response = response;
	}

	protected ReqResLog() {
	}
}
