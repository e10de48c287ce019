/*
 * Runs the whole service on a random port against a Karza server that is started as a separate JVM
 * from stubs/KarzaServer.java. It then checks the HTTP answers, the rows written to events and
 * req_res_log, and the loaded config. The tests share the autowired config map bean with the
 * service. Each test starts with the base URL pointed at the local server and ends with the map
 * restored from a snapshot, so changes such as a wrong key or the mock flag reach the service
 * without a restart and do not leak into other tests.
 */
package com.ng.integrations.karza.credit.bureau;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ng.integrations.commons.utilities.FintechConfigurationProperties;
import com.ng.integrations.karza.commons.KarzaCreds;
import com.ng.integrations.karza.credit.bureau.constants.CreditBureauConstants;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The service as it starts, on the machine's PostgreSQL, calling the Karza stand-in in stubs/.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CreditBureauApiTest {

	/**
	 * The server process, shared by all tests and killed after them.
	 */
	private static Process stub;

	private static String stubUrl;

	/**
	 * TestRestTemplate is bound to the random port, so relative paths reach this service.
	 */
	@Autowired
	private TestRestTemplate rest;

	/**
	 * Reads the tables directly, bypassing JPA.
	 */
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * The same bean that KarzaCreds and KarzaEncryptionDecryption read, so changes made here reach
	 * the service.
	 */
	@Qualifier("FintechKarzaCreditBureauConfigurationProperties")
	@Autowired
	private FintechConfigurationProperties configMap;

	/**
	 * Snapshot of the config map taken before each test's changes; restoreConfig writes it back,
	 * and everyKarzaConfigRowIsLoadedAtStart compares it with the table.
	 */
	private Map<String, String> loaded;

	@BeforeAll
	static void startStub() throws Exception {
		// Port 0 lets the operating system pick a free port; the socket closes when the try block
		// ends, which leaves the port for the child process to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			stubUrl = "http://localhost:" + socket.getLocalPort() + "/";
			// Runs the single source file with this JDK's java launcher; the path is relative, so
			// the working directory must be the project root. The error stream is merged into the
			// output, so a startup error also ends the wait below.
			stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/KarzaServer.java",
					String.valueOf(socket.getLocalPort())).redirectErrorStream(true).start();
		}
		// The stand-in prints its first output once it listens.
		stub.getInputStream().read();
	}

	@AfterAll
	static void stopStub() {
		stub.destroy();
	}

	@BeforeEach
	void pointAtStub() {
		// Copied before the base URL is replaced, so the snapshot holds the values loaded at
		// start.
		loaded = new HashMap<>(configMap.getMap());
		// Points the service at the local server for this test.
		configMap.getMap().put(CreditBureauConstants.KARZA_CREDIT_BUREAU_BASE_URL, stubUrl);
	}

	@AfterEach
	void restoreConfig() {
		// Clearing first also drops keys that a test added, such as the mock flag.
		configMap.getMap().clear();
		configMap.getMap().putAll(loaded);
	}

	private ResponseEntity<JsonNode> search(String workitemId, String name) {
		HttpHeaders headers = new HttpHeaders();
		// Header names are matched whatever their case.
		headers.set("WorkItemID", workitemId);
		// The event rows of the first test are checked for this tenant id.
		headers.set("TENANTID", "tenant-7");
		return rest.postForEntity("/v3/bank-defaulter",
				new HttpEntity<>(Map.of("name", name, "consent", "Y"), headers), JsonNode.class);
	}

	/**
	 * Joins each event to its log row through event_id; ordering by id puts the first call's row
	 * first.
	 */
	private List<Map<String, Object>> events(String workitemId) {
		return jdbc.queryForList("SELECT e.*, l.request, l.response FROM events e JOIN req_res_log l ON l.event_id = e.id"
				+ " WHERE e.workitem_id = ? ORDER BY e.id", workitemId);
	}

	@Test
	void liveLookupNestsKarzaAnswerAndLeavesAuditTrail() {
		// A new id keeps rows from earlier runs against the same database out of the counts.
		String workitemId = UUID.randomUUID().toString();

		// The server matches by lower-cased substring, so this search expects two rows, in the
		// order they appear in the file.
		ResponseEntity<JsonNode> found = search(workitemId, "sunrise");
		assertThat(found.getStatusCodeValue()).isEqualTo(200);
		// Both the outer status and the body's responseCode must be 200: the service's own answer
		// carries Karza's code inside it.
		assertThat(found.getBody().get("responseCode").asInt()).isEqualTo(200);
		assertThat(found.getBody().at("/body/result").findValuesAsText("name"))
				.containsExactly("Sunrise Looms Private Limited", "Sunrise Agro Traders");
		// No match is still a 200, with an empty result list rather than an error.
		ResponseEntity<JsonNode> none = search(workitemId, "nobody at all");
		assertThat(none.getStatusCodeValue()).isEqualTo(200);
		assertThat(none.getBody().at("/body/result").isEmpty()).isTrue();

		List<Map<String, Object>> rows = events(workitemId);
		// Each of the two calls must have written an event and a log row marked success with mode
		// async.
		assertThat(rows).hasSize(2).allSatisfy(row -> assertThat(row).containsEntry("event_name", "CibilSuit")
				.containsEntry("vendor_name", "karza").containsEntry("tenant_id", "tenant-7")
				.containsEntry("status", "success").containsEntry("response_code", 200).containsEntry("mode", "async"));
		// The logged request contains the searched name, so the request is logged in readable
		// form.
		assertThat(rows.get(0).get("request").toString()).contains("sunrise");
		assertThat(rows.get(0).get("response").toString()).contains("Sunrise Looms");
	}

	@Test
	void mockFlagAnswersBundledFileWithoutCallingKarza() throws Exception {
		// Keys added here are removed again by restoreConfig's clear.
		configMap.getMap().put(CreditBureauConstants.KARZA_CREDIT_BUREAU_MOCK_FLAG, "true");
		// Moving the base URL off the local server means the check below shows the answer came
		// from the bundled file.
		configMap.getMap().put(CreditBureauConstants.KARZA_CREDIT_BUREAU_BASE_URL, "http://localhost:1/");

		ResponseEntity<JsonNode> response = search(UUID.randomUUID().toString(), "sunrise");

		assertThat(response.getStatusCodeValue()).isEqualTo(200);
		// The whole body must equal CibilSuit.json from the classpath; comparing JSON trees makes
		// formatting irrelevant.
		assertThat(response.getBody().get("body"))
				.isEqualTo(new ObjectMapper().readTree(new ClassPathResource("CibilSuit.json").getInputStream()));
	}

	@Test
	void errorsKeepKarzaStatusAndOthersBecomeBadRequest() {
		String workitemId = UUID.randomUUID().toString();
		// A wrong key makes the local server answer 401 with an error body that names the header.
		configMap.getMap().put(KarzaCreds.KARZA_API_KEY, "not-the-key");

		ResponseEntity<JsonNode> refused = search(workitemId, "sunrise");

		// RestTemplateFactory's handler turns that 401 into a RestTemplateRemoteException, whose
		// status and reason reach the client as the status and message.
		assertThat(refused.getStatusCodeValue()).isEqualTo(401);
		assertThat(refused.getBody().get("message").asText()).contains("Invalid x-karza-key");
		assertThat(events(workitemId)).singleElement().satisfies(row -> {
			assertThat(row).containsEntry("status", "error").containsEntry("mode", "async");
			assertThat(row.get("error_message").toString()).contains("Invalid x-karza-key");
			// For errors, the logged response is the error message itself.
			assertThat(row.get("response")).isEqualTo(row.get("error_message"));
		});

		// Puts back the right key and the start-time base URL in the middle of the test, because
		// restoreConfig only runs after the test ends.
		configMap.getMap().putAll(loaded);
		configMap.getMap().put(CreditBureauConstants.KARZA_CREDIT_BUREAU_BASE_URL, "http://localhost:1/");
		// A connection failure has no remote status, so the service answers 400 here.
		assertThat(search(UUID.randomUUID().toString(), "sunrise").getStatusCodeValue()).isEqualTo(400);
	}

	@Test
	void everyKarzaConfigRowIsLoadedAtStart() {
		Map<String, String> rows = new HashMap<>();
		// Uses the same prefix match as findByNameStartsWith. Ordering by id means a repeated name
		// keeps the value of its last row, because put overwrites.
		jdbc.query("SELECT name, value FROM fintech_config WHERE name LIKE ? ORDER BY id",
				row -> {
					rows.put(row.getString("name"), row.getString("value"));
				}, CreditBureauConstants.KARZA_CREDIT_BUREAU_FINTECH_CONFIG_NAME_BASE + "%");

		// The snapshot must equal these rows exactly and must hold the base URL, API URL and mock
		// flag keys.
		assertThat(loaded).isEqualTo(rows).containsKeys(CreditBureauConstants.KARZA_CREDIT_BUREAU_BASE_URL,
				CreditBureauConstants.KARZA_CREDIT_BUREAU_API_URL, CreditBureauConstants.KARZA_CREDIT_BUREAU_MOCK_FLAG);
	}

	@Test
	void apiDocsListTheLookupUnderItsTag() {
		// The Swagger UI page must be served.
		assertThat(rest.getForEntity("/swagger-ui/index.html", String.class).getStatusCodeValue()).isEqualTo(200);
		JsonNode docs = rest.getForObject("/v2/api-docs", JsonNode.class);
		// In a JSON pointer ~1 stands for "/", so this reads the first tag of the POST operation
		// on /v3/bank-defaulter.
		assertThat(docs.at("/paths/~1v3~1bank-defaulter/post/tags/0").asText()).isEqualTo("Karza Credit Bureau APIs");
	}
}
