/*
 * Stand-in for Karza's bank-defaulter API, which cannot be reached from these machines. Not Karza's
 * code: a small server on the JDK alone, written from the service's calls.
 *
 * Start from the project's root: java stubs/KarzaServer.java [port]   (default 9090)
 *
 * POST /v3/bank-defaulter with the x-karza-key header and {"requestData": Base64 of a 12-byte IV and
 * the AES/GCM cipher text of {"name":...,"consent":"Y"}}, under the keys that data.sql ships.
 * Answers {"result":[...]}: the rows of stubs/defaulters.csv whose name contains the searched one.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KarzaServer {

	static final String API_KEY = "local-stub-karza-key";
	static final String ENCRYPTION_KEY = "mRWGnpLFsb15TQYmHabr5MpSiijA66P7S6Y7PI+uMnE=";

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
		List<String[]> rows = Files.readAllLines(Path.of("stubs/defaulters.csv")).stream().skip(1)
				.map(l -> l.split(",")).collect(Collectors.toList());
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/v3/bank-defaulter", exchange -> search(exchange, rows));
		server.start();
		System.out.println("Karza stand-in listening on port " + port);
	}

	static void search(HttpExchange exchange, List<String[]> rows) throws IOException {
		if (!API_KEY.equals(exchange.getRequestHeaders().getFirst("x-karza-key"))) {
			answer(exchange, 401, "{\"error\":\"Invalid x-karza-key\"}");
			return;
		}
		String json;
		try {
			byte[] data = Base64.getDecoder().decode(field(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8), "requestData"));
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(ENCRYPTION_KEY), "AES"),
					new GCMParameterSpec(128, data, 0, 12));
			json = new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
		} catch (Exception e) {
			answer(exchange, 400, "{\"error\":\"requestData cannot be decrypted\"}");
			return;
		}
		String name = field(json, "name").trim().toLowerCase(Locale.ROOT);
		if (name.isEmpty() || !"Y".equals(field(json, "consent"))) {
			answer(exchange, 400, "{\"error\":\"name is required and consent must be Y\"}");
			return;
		}
		answer(exchange, 200, rows.stream().filter(r -> r[0].toLowerCase(Locale.ROOT).contains(name))
				.map(r -> String.format("{\"name\":\"%s\",\"bank\":\"%s\",\"state\":\"%s\",\"amount\":%s}", (Object[]) r))
				.collect(Collectors.joining(",", "{\"result\":[", "]}")));
	}

	/** The string value of a JSON field, escapes dropped; "" when absent or not a string. */
	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
	}

	static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
