/*
 * Fills a new Events entity with the caller identity fields only, leaving id, status, response
 * code, error message and mode for the database and CommonUtility.
 */
package com.ng.integrations.event.utility;

import com.ng.integrations.event.model.Events;

public class EventEntityPopulator {

	/**
	 * A new, unsaved event for one vendor call.
	 */
	public static Events createEntityRecord(String eventName, String reference, String workitemId, String vendorName,
			String tenantId) {
		Events event = new Events();
		event.setEventName(eventName);
		event.setReference(reference);
		event.setWorkitemId(workitemId);
		event.setVendorName(vendorName);
		event.setTenantId(tenantId);
		return event;
	}
}
