package com.ng.integrations.karza.commons;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ng.integrations.commons.dto.ResponseDetails;
import com.ng.integrations.commons.utilities.FintechConfigurationProperties;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class KarzaEncryptionDecryption {

	public static final String KARZA_ENCRYPTION_KEY = "karza.encryption.key";

	private static final SecureRandom RANDOM = new SecureRandom();

	@Qualifier("FintechKarzaCreditBureauConfigurationProperties")
	@Autowired
	private FintechConfigurationProperties configMap;

	/**
	 * The envelope sent to Karza: {"requestData": Base64 of a random 12-byte IV and the AES/GCM
	 * cipher text of the JSON}, under the Base64 key in the config rows.
	 */
	public String populateKarzaRequestBody(String json) throws GeneralSecurityException, JsonProcessingException {
		byte[] key = Base64.getDecoder().decode(configMap.getMap().get(KARZA_ENCRYPTION_KEY));
		byte[] iv = new byte[12];
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
		String requestData = Base64.getEncoder()
				.encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
		return new ObjectMapper().writeValueAsString(Collections.singletonMap("requestData", requestData));
	}

	/**
	 * Karza answers plain JSON, so its body is taken as it is.
	 */
	public void populateKarzaBodyFromResponse(ResponseDetails rd, String body) {
		rd.setBody(body);
	}
}
