-- the dictionary editor (aml.app.dict2): dictionaries, their styles and their entries; an entry's
-- field_key is its key across all dictionaries (the editor's links name it alone)
CREATE TABLE IF NOT EXISTS j_sys_dict_style (
  style_code NUMBER(10) PRIMARY KEY,
  style_name VARCHAR2(50)
) AS SELECT * FROM (VALUES (1, '下拉列表'), (2, '树'));
CREATE TABLE IF NOT EXISTS j_sys_dict_index (
  dc_code NUMBER(10) PRIMARY KEY,
  dc_cn_name VARCHAR2(100),
  dc_en_name VARCHAR2(100),
  style_code NUMBER(10)
) AS SELECT * FROM (VALUES (1, '性别', 'sex', 1), (2, '学历', 'education', 1), (3, '行业', 'industry', 2));
CREATE TABLE IF NOT EXISTS j_sys_dict_details (
  field_key NUMBER(10) PRIMARY KEY,
  dc_code NUMBER(10) NOT NULL,
  field_value VARCHAR2(100),
  field_order NUMBER(10),
  is_used NUMBER(1)
) AS SELECT * FROM (VALUES
  (1, 1, '男', 1, 1),
  (2, 1, '女', 2, 1),
  (3, 2, '小学', 1, 1),
  (4, 2, '初中', 2, 1),
  (5, 2, '高中', 3, 1),
  (6, 2, '大专', 4, 1),
  (7, 2, '本科', 5, 1),
  (8, 2, '硕士', 6, 1),
  (9, 2, '博士', 7, 0));
CREATE SEQUENCE IF NOT EXISTS sn_sys_dict_details START WITH 100;
CREATE TABLE IF NOT EXISTS j_sys_dc_boolean (
  code NUMBER(1) PRIMARY KEY,
  name VARCHAR2(10)
) AS SELECT * FROM (VALUES (0, '否'), (1, '是'));
