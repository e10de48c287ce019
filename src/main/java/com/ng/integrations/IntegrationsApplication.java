/*
 * Boots the Spring application; its scan of this package and below registers the Karza components
 * and JPA repositories.
 */
package com.ng.integrations;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class IntegrationsApplication {

	public static void main(String[] args) {
		SpringApplication.run(IntegrationsApplication.class, args);
	}
}
