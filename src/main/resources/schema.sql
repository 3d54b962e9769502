CREATE TABLE IF NOT EXISTS question (id VARCHAR PRIMARY KEY, sina_qid VARCHAR, title VARCHAR NOT NULL,
  content VARCHAR, category_id VARCHAR, subproject VARCHAR, source_type VARCHAR, user_id VARCHAR,
  nick_name VARCHAR, photo_url VARCHAR, expert VARCHAR, answer_id VARCHAR, answer VARCHAR,
  answer_count INT DEFAULT 0, create_time TIMESTAMP);
