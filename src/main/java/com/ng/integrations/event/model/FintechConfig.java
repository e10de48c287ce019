/*
 * Read-only JPA entity for fintech_config name and value rows. FintechConfigurationRepository
 * finds them by name prefix, and the tests check that the Karza rows match the loaded config map.
 */
package com.ng.integrations.event.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One config row. A name may repeat.
 */
@Entity
@Table(name = "fintech_config")
public class FintechConfig {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
