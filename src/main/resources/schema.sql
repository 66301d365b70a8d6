-- Database, user and tables of the exam program (MariaDB). Load it as root: mariadb < src/main/resources/schema.sql
CREATE DATABASE IF NOT EXISTS exam_db;
CREATE USER IF NOT EXISTS 'exam_user'@'localhost' IDENTIFIED BY 'exam_pass';
GRANT ALL PRIVILEGES ON exam_db.* TO 'exam_user'@'localhost';
USE exam_db;

CREATE TABLE users (
    id INT AUTO_INCREMENT PRIMARY KEY,
    f_name VARCHAR(255) NOT NULL,
    email VARCHAR(255) NOT NULL UNIQUE,
    roles_id INT NOT NULL,
    access_key CHAR(32) NOT NULL
);

CREATE TABLE questions (
    id INT AUTO_INCREMENT PRIMARY KEY,
    question TEXT NOT NULL,
    solution VARCHAR(255) NOT NULL,
    hide BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE results (
    id INT AUTO_INCREMENT PRIMARY KEY,
    true_ans_count INT NOT NULL,
    false_ans_count INT NOT NULL,
    score_prec INT NOT NULL,
    date DATE NOT NULL,
    id_user INT NOT NULL
);

-- the first admin account (roles_id 1): admin@exam.local, password admin
INSERT INTO users (f_name, email, roles_id, access_key) VALUES ('admin', 'admin@exam.local', 1, MD5('admin'));
