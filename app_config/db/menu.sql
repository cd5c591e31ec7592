-- the menu tree (aml.module.menu.old: MenuDAOEntity) and the dictionaries of the query pages
-- (app_config/queryconfig)

-- menu items: code (parents are the code minus its last 2 characters), name, link, open mode
CREATE TABLE IF NOT EXISTS j_sys_bar (
  barcode VARCHAR2(20) NOT NULL,
  modid NUMBER(10) NOT NULL,
  barname VARCHAR2(100),
  forward VARCHAR2(500),
  openmode NUMBER(2),
  PRIMARY KEY (barcode, modid)
) AS SELECT * FROM (VALUES
  ('01', 1, '查询', CAST(NULL AS VARCHAR2(500)), 0),
  ('0101', 1, '综合查询', '/queryPageAction.do?fileUrl=demo', 0),
  ('0102', 1, '页签示例', '/tabbedPanelViewAction.do?viewname=wf.query&sys_tv_key=wf_entry_id;wf_relation_value;wf_id&sys_tv_value=1;1;hire_1', 0),
  ('02', 1, '系统管理', NULL, 0),
  ('0201', 1, '页面导航', '/pageLocationAction.do?flag=reset&name=综合查询&href=/queryPageAction.do?fileUrl=demo', 0));
-- the items of each module: isLimit 0 open to all, 1 only to the users of j_sys_userright;
-- Flag 1 a link, else a folder
CREATE TABLE IF NOT EXISTS j_sys_cote (
  cotecode NUMBER(10) PRIMARY KEY,
  barcode VARCHAR2(20) NOT NULL,
  modid NUMBER(10) NOT NULL,
  islimit NUMBER(1) DEFAULT 0 NOT NULL,
  flag NUMBER(1) DEFAULT 1 NOT NULL
) AS SELECT * FROM (VALUES
  (1, '01', 1, 0, 0),
  (2, '0101', 1, 0, 1),
  (3, '0102', 1, 0, 1),
  (4, '02', 1, 0, 0),
  (5, '0201', 1, 1, 1));
CREATE TABLE IF NOT EXISTS j_sys_userright (
  cotecode NUMBER(10) NOT NULL,
  usercode NUMBER(10) NOT NULL,
  PRIMARY KEY (cotecode, usercode)
) AS SELECT * FROM (VALUES (5, 1));


-- a dictionary of the query page demo.xml
CREATE TABLE IF NOT EXISTS j_sys_dept (
  dept_id NUMBER(10) PRIMARY KEY,
  dept_name VARCHAR2(100),
  dept_order NUMBER(10)
) AS SELECT * FROM (VALUES
  (1, '综合部', 2),
  (2, '财务部', 1),
  (3, '信息部', 3));
