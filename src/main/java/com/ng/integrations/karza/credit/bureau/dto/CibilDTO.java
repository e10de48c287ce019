package com.ng.integrations.karza.credit.bureau.dto;

/**
 * The bank-defaulter search: the borrower or company name, and the consent ("Y").
 */
public class CibilDTO {

	private String name;

	private String consent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConsent() {
		return consent;
	}

	public void setConsent(String consent) {
		this.consent = consent;
	}
}
