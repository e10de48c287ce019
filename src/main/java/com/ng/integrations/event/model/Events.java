/*
 * JPA entity for the events table, one row per vendor call. EventEntityPopulator fills in who
 * asked, and CommonUtility then sets the status, the response code or error message, and the mode.
 * Once the row is saved through EventRepository, its generated id is what links ReqResLog rows to
 * it.
 */
package com.ng.integrations.event.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One vendor call: who asked, and its outcome.
 */
@Entity
@Table(name = "events")
public class Events {

	/**
	 * Null until the row is inserted, when the database's identity column assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String eventName;

	private String reference;

	private String workitemId;

	private String vendorName;

	private String tenantId;

	private String status;

	/**
	 * Integer rather than int, so error rows, where no code is set, keep a null.
	 */
	private Integer responseCode;

	private String errorMessage;

	private String mode;

	public Long getId() {
		return id;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setWorkitemId(String workitemId) {
		this.workitemId = workitemId;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setResponseCode(Integer responseCode) {
		this.responseCode = responseCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
