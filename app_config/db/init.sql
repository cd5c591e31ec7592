-- The database stand-in (H2 in Oracle mode): schema and seed rows. It runs on every connection
-- (INIT=RUNSCRIPT in the data source URL), so every statement here may run again: a table gets
-- its seed rows once, when it is created (CREATE TABLE IF NOT EXISTS … AS SELECT …).

CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR 'oracle.jdbc.OracleDriver.emptyBlob';
CREATE ALIAS IF NOT EXISTS EMPTY_CLOB FOR 'oracle.jdbc.OracleDriver.emptyClob';

-- attachments of table pages (UploadDbHandler, TableObjectDAOEntity)
CREATE SCHEMA IF NOT EXISTS JXEPC_FILE;
CREATE SEQUENCE IF NOT EXISTS JXEPC_FILE.sn_filemanger_fieldid START WITH 1;
CREATE TABLE IF NOT EXISTS JXEPC_FILE.J_SYS_FILEMANAGER (
  fileid NUMBER(18) PRIMARY KEY,
  filename VARCHAR2(200),
  upload_date DATE DEFAULT SYSDATE,
  table_name VARCHAR2(100),
  pk_names VARCHAR2(200),
  pk_values VARCHAR2(200),
  fileblob BLOB
);

-- custom sequences (SequenceManager): one row per sequence name
CREATE TABLE IF NOT EXISTS Sys_Sequence (
  sequenceName VARCHAR2(100) PRIMARY KEY,
  sequenceValue NUMBER(18) NOT NULL
) AS SELECT * FROM (VALUES ('demo_dept', 100));

-- the scripts of each area
RUNSCRIPT FROM 'app_config/db/dict.sql';
RUNSCRIPT FROM 'app_config/db/tableobject.sql';
RUNSCRIPT FROM 'app_config/db/menu.sql';
RUNSCRIPT FROM 'app_config/db/report.sql';
RUNSCRIPT FROM 'app_config/db/fee.sql';
RUNSCRIPT FROM 'app_config/db/tableview.sql';
RUNSCRIPT FROM 'app_config/db/datadict.sql';
