-- fee calculation (aml.module.fee, app_config/fee/test): a business with its area and floors, and
-- the fee items charged to it
CREATE TABLE IF NOT EXISTS fee_business (
  business_id VARCHAR2(20) PRIMARY KEY,
  area NUMBER(10,2),
  floors NUMBER(4)
) AS SELECT * FROM (VALUES ('100000003479', 120.5, 6));
CREATE TABLE IF NOT EXISTS fee_item (
  business_id VARCHAR2(20) NOT NULL,
  item_code VARCHAR2(10) NOT NULL,
  item_name VARCHAR2(50),
  price NUMBER(10,2),
  PRIMARY KEY (business_id, item_code)
) AS SELECT * FROM (VALUES ('100000003479', 'F01', '物业费', 2.5), ('100000003479', 'F02', '电梯费', 10));
