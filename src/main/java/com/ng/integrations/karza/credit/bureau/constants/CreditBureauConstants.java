/*
 * Shared names for this integration: the event and mock resource name, the vendor name, and the
 * configuration keys.
 */
package com.ng.integrations.karza.credit.bureau.constants;

public class CreditBureauConstants {

	
	public static final String CibilSuit="CibilSuit";
	public static final String CreditBureauName="karza";
	/**
	 * Every configuration key below starts with this prefix, which is how the initializer's prefix
	 * query picks them up.
	 */
	public static final String KARZA_CREDIT_BUREAU_FINTECH_CONFIG_NAME_BASE="karza";
	public static final String KARZA_CREDIT_BUREAU_BASE_URL="karza.creditBureau.base_url";
	public static final String KARZA_CREDIT_BUREAU_API_URL="karza.creditBureau.cibil_suit";
	public static final String KARZA_CREDIT_BUREAU_MOCK_FLAG="karza.credit.bureau.mock.flag";
}
