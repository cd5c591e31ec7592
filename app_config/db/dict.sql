-- the dictionary editor (aml.app.dict2): dictionaries, their styles and their entries
CREATE TABLE IF NOT EXISTS j_sys_dict_style (
  style_code NUMBER(10) PRIMARY KEY,
  style_name VARCHAR2(50)
);
CREATE TABLE IF NOT EXISTS j_sys_dict_index (
  dc_code NUMBER(10) PRIMARY KEY,
  dc_cn_name VARCHAR2(100),
  dc_en_name VARCHAR2(100),
  style_code NUMBER(10)
);
CREATE TABLE IF NOT EXISTS j_sys_dict_details (
  dc_code NUMBER(10) NOT NULL,
  field_key NUMBER(10) NOT NULL,
  field_value VARCHAR2(100),
  field_order NUMBER(10),
  is_used NUMBER(1),
  PRIMARY KEY (dc_code, field_key)
);
CREATE TABLE IF NOT EXISTS j_sys_dc_boolean (
  code NUMBER(1) PRIMARY KEY,
  name VARCHAR2(10)
);
CREATE SEQUENCE IF NOT EXISTS sn_sys_dict_index START WITH 100;

MERGE INTO j_sys_dc_boolean KEY (code) VALUES (0, '否'), (1, '是');
MERGE INTO j_sys_dict_style KEY (style_code) VALUES (1, '下拉列表'), (2, '树');
MERGE INTO j_sys_dict_index KEY (dc_code) VALUES
  (1, '性别', 'sex', 1),
  (2, '学历', 'education', 1),
  (3, '行业', 'industry', 2);
MERGE INTO j_sys_dict_details KEY (dc_code, field_key) VALUES
  (1, 1, '男', 1, 1),
  (1, 2, '女', 2, 1),
  (2, 1, '小学', 1, 1),
  (2, 2, '初中', 2, 1),
  (2, 3, '高中', 3, 1),
  (2, 4, '大专', 4, 1),
  (2, 5, '本科', 5, 1),
  (2, 6, '硕士', 6, 1),
  (2, 7, '博士', 7, 0);
