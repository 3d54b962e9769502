CREATE TABLE IF NOT EXISTS question (
    id VARCHAR(64) PRIMARY KEY,
    sina_qid VARCHAR(64),
    title VARCHAR(1024) NOT NULL,
    content VARCHAR(4096),
    category_id VARCHAR(64),
    subproject VARCHAR(32),
    source_type VARCHAR(32),
    user_id VARCHAR(64),
    nick_name VARCHAR(255),
    photo_url VARCHAR(1024),
    expert VARCHAR(255),
    answer_id VARCHAR(64),
    answer VARCHAR(4096),
    answer_count INT DEFAULT 0,
    create_time TIMESTAMP
);
