-- the dictionary manager (aml.app.dictmanager, app_config/datadict/DataDictionarys.xml): its
-- dictionary tables; and the tables of the text-file import (app_config/inputfile/input_config.xml)
CREATE TABLE IF NOT EXISTS pr_dc_certificate (
  code NUMBER(10) PRIMARY KEY,
  name VARCHAR2(50)
) AS SELECT * FROM (VALUES (1, '身份证'), (2, '护照'), (3, '军官证'));
CREATE TABLE IF NOT EXISTS pr_dc_nation (
  nation_code VARCHAR2(10) PRIMARY KEY,
  nation_name VARCHAR2(50)
) AS SELECT * FROM (VALUES ('01', '汉族'), ('02', '蒙古族'), ('03', '回族'));
CREATE TABLE IF NOT EXISTS imp_person (
  id NUMBER(10),
  name VARCHAR2(50),
  birthday DATE,
  salary NUMBER(12,2)
);
CREATE TABLE IF NOT EXISTS imp_rate (
  code VARCHAR2(10),
  rate NUMBER(10,4)
);
