/*
 * Spring Data JPA repository for FintechConfig rows, with one derived finder.
 */
package com.ng.integrations.event.repo;

import com.ng.integrations.event.model.FintechConfig;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FintechConfigurationRepository extends JpaRepository<FintechConfig, Long> {

	/**
	 * Spring Data derives the query from the method name: every row whose name begins with the
	 * given prefix, repeated names included.
	 */
	List<FintechConfig> findByNameStartsWith(String name);
}
