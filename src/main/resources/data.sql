INSERT INTO fintech_config (name, value)
SELECT v.name, v.value FROM (VALUES
	('karza.creditBureau.base_url', 'http://localhost:9090/'),
	('karza.creditBureau.cibil_suit', 'v3/bank-defaulter'),
	('karza.credit.bureau.mock.flag', 'false'),
	('karza.api.key', 'local-stub-karza-key'),
	('karza.encryption.key', 'mRWGnpLFsb15TQYmHabr5MpSiijA66P7S6Y7PI+uMnE=')
) AS v (name, value)
WHERE NOT EXISTS (SELECT 1 FROM fintech_config c WHERE c.name = v.name);
