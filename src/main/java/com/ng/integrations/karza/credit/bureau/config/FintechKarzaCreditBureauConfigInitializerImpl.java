/*
 * Spring configuration that builds two named beans for this integration. The first is a key/value
 * map taken from configuration rows whose names start with the "karza" prefix. The second is a
 * RestTemplateFactory built from that map.
 */
package com.ng.integrations.karza.credit.bureau.config;

import com.ng.integrations.commons.rest.RestTemplateFactory;
import com.ng.integrations.commons.utilities.FintechConfigurationProperties;
import com.ng.integrations.event.model.FintechConfig;
import com.ng.integrations.event.repo.FintechConfigurationRepository;
import com.ng.integrations.karza.credit.bureau.constants.CreditBureauConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FintechKarzaCreditBureauConfigInitializerImpl {
	private static final Logger log = LoggerFactory.getLogger(FintechKarzaCreditBureauConfigInitializerImpl.class);

	@Autowired
	private FintechConfigurationRepository repository;
	
	@Autowired
    private RestTemplateBuilder builder;

	@Bean(name = "FintechKarzaCreditBureauConfigurationProperties")
	public FintechConfigurationProperties setFintechKarzaCreditBureauConfigurationProperties() {

		FintechConfigurationProperties configProperties = new FintechConfigurationProperties();

		// Prefix match: keys such as karza.creditBureau.base_url and karza.credit.bureau.mock.flag
		// all start with "karza", so all of them are loaded.
		List<FintechConfig> list = repository.findByNameStartsWith(CreditBureauConstants.KARZA_CREDIT_BUREAU_FINTECH_CONFIG_NAME_BASE);

		log.debug("data returned from the select query for karza is " + list.size());

		Map<String, String> map = new HashMap<>();

		// If two rows share a name, the later row in the list overwrites the earlier value.
		for (FintechConfig item : list) {
			map.put(item.getName(), item.getValue());
		}

		configProperties.setMap(map);

		return configProperties;
	}
	
	@Bean(name = "RestTemplateFactoryKarzaCreditBureau")
	public RestTemplateFactory getRestTemplateFactory() {
		// Inside a @Configuration class with default proxying, this call returns the container's
		// singleton map rather than querying the repository again.
		return new RestTemplateFactory(builder, setFintechKarzaCreditBureauConfigurationProperties());
	}
}
