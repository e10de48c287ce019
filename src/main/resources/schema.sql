CREATE TABLE IF NOT EXISTS fintech_config (
	id BIGSERIAL PRIMARY KEY,
	name VARCHAR(255) NOT NULL,
	value TEXT
);

CREATE TABLE IF NOT EXISTS events (
	id BIGSERIAL PRIMARY KEY,
	event_name VARCHAR(255),
	reference VARCHAR(255),
	workitem_id VARCHAR(255),
	vendor_name VARCHAR(255),
	tenant_id VARCHAR(255),
	status VARCHAR(50),
	response_code INTEGER,
	error_message TEXT,
	mode VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS req_res_log (
	id BIGSERIAL PRIMARY KEY,
	event_id BIGINT REFERENCES events (id),
	request TEXT,
	response TEXT
);
