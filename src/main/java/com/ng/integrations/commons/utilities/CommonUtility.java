/*
 * Marks an Events entity either as a success with the vendor's response code or as an error with
 * the exception's message, recording the call mode either way; neither method saves the row.
 */
package com.ng.integrations.commons.utilities;

import com.ng.integrations.commons.dto.ResponseDetails;
import com.ng.integrations.event.model.Events;

public class CommonUtility {

	public static void setResponseEvent(Events event, ResponseDetails rd, String mode) {
		event.setStatus("success");
		event.setResponseCode(rd.getResponseCode());
		event.setMode(mode);
	}

	public static void setErrorResponseEvent(Events event, Exception e, String mode) {
		event.setStatus("error");
		event.setErrorMessage(e.getMessage());
		event.setMode(mode);
	}
}
