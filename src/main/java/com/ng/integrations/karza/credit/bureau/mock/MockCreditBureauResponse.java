/*
 * Loads a classpath resource named after the API, for example CibilSuit.json, and returns its
 * contents as one string.
 */
package com.ng.integrations.karza.credit.bureau.mock;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MockCreditBureauResponse {



	public String getMockResponse(String api_name) {

		String DATA_CreditBureau = "";
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(api_name + ".json");) {
			StringBuilder sb = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in), 65728);) {
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine drops line terminators, so the lines are joined with no newline
					// between them.
					sb.append(line);
				}
			}
			DATA_CreditBureau = sb.toString();
		} catch (Exception e) {
			// Any failure, including a missing resource, is only printed, and the method returns
			// the empty string.
			e.printStackTrace();
		}
		return DATA_CreditBureau;
	}

}
