package com.ng.integrations.commons.utilities;

import java.util.Map;

/**
 * Config rows by name, as loaded at start.
 */
public class FintechConfigurationProperties {

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
