-- the demonstration table pages (app_config/pageinfo): departments and their staff
CREATE TABLE IF NOT EXISTS demo_dept (
  dept_id NUMBER(10) PRIMARY KEY,
  dept_name VARCHAR2(50) NOT NULL,
  remark VARCHAR2(200)
) AS SELECT * FROM (VALUES (1, '办公室', CAST(NULL AS VARCHAR2(200))), (2, '财务部', NULL));
CREATE SEQUENCE IF NOT EXISTS seq_demo_person START WITH 100;
CREATE TABLE IF NOT EXISTS demo_person (
  person_id NUMBER(10) PRIMARY KEY,
  dept_id NUMBER(10),
  name VARCHAR2(20) NOT NULL,
  sex NUMBER(10),
  birthday DATE,
  join_date DATE,
  resume CLOB
) AS SELECT * FROM (VALUES
  (1, 1, '张三', 1, DATE '1980-01-02', DATE '2001-07-01', CAST(NULL AS CLOB)),
  (2, 1, '李四', 2, DATE '1985-03-04', DATE '2008-07-01', NULL),
  (3, 2, '王五', 1, DATE '1990-05-06', DATE '2012-07-01', NULL));
-- written by the triggers of the demo_person page
CREATE TABLE IF NOT EXISTS demo_person_log (
  person_id NUMBER(10),
  event VARCHAR2(10),
  name VARCHAR2(20)
);
