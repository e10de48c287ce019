package com.ng.integrations.commons.utilities;

import java.util.Map;
import java.util.TreeMap;

import org.springframework.http.HttpHeaders;

public class HeaderTransformer {

	/**
	 * The first value of each header. Names are looked up case-insensitively, as in HTTP.
	 */
	public static Map<String, String> transform(HttpHeaders httpHeaders) {
		Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		map.putAll(httpHeaders.toSingleValueMap());
		return map;
	}
}
