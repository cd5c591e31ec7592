-- the views of aml.module.pagination.entity.test (TestTableView reads wf_workflow, Test1TableView
-- tellhow.wf_workflow and tellhow.wf_workflow_type): one table, seen under both names
CREATE SCHEMA IF NOT EXISTS tellhow;
CREATE TABLE IF NOT EXISTS tellhow.wf_workflow_type (
  typecode NUMBER(10) PRIMARY KEY,
  typename VARCHAR2(100)
);
CREATE TABLE IF NOT EXISTS tellhow.wf_workflow (
  workflow_id NUMBER(10) PRIMARY KEY,
  workflow_name VARCHAR2(100),
  flow_type_id NUMBER(10),
  create_date DATE
);
CREATE VIEW IF NOT EXISTS wf_workflow AS SELECT workflow_id, workflow_name, flow_type_id FROM tellhow.wf_workflow;

-- a stored function returning a cursor of workflows: those of a type and whose name is like a
-- pattern, a null argument leaving its condition out; called as {? = call wf_workflow_list(?, ?)}
CREATE ALIAS IF NOT EXISTS wf_workflow_list AS $$
java.sql.ResultSet list(java.sql.Connection conn, Integer flowTypeId, String name) throws java.sql.SQLException {
    java.sql.PreparedStatement ps = conn.prepareStatement("select workflow_id, workflow_name, flow_type_id,"
            + " create_date from tellhow.wf_workflow where (? is null or flow_type_id = ?)"
            + " and (? is null or workflow_name like ?) order by workflow_id");
    ps.setObject(1, flowTypeId);
    ps.setObject(2, flowTypeId);
    ps.setString(3, name);
    ps.setString(4, name);
    return ps.executeQuery();
}
$$;

MERGE INTO tellhow.wf_workflow_type KEY (typecode) VALUES (1, '请假'), (2, '报销'), (3, '采购');
MERGE INTO tellhow.wf_workflow KEY (workflow_id) VALUES
  (1, '年假申请', 1, DATE '2024-01-03'),
  (2, '病假申请', 1, DATE '2024-02-05'),
  (3, '事假申请', 1, DATE '2024-03-07'),
  (4, '婚假申请', 1, DATE '2024-04-09'),
  (5, '差旅报销', 2, DATE '2024-05-11'),
  (6, '招待费报销', 2, DATE '2024-06-13'),
  (7, '交通费报销', 2, DATE '2024-07-15'),
  (8, '培训费报销', 2, DATE '2024-08-17'),
  (9, '办公用品采购', 3, DATE '2024-09-19'),
  (10, '设备采购', 3, DATE '2024-10-21'),
  (11, '软件采购', 3, DATE '2024-11-23'),
  (12, '服务采购', 3, DATE '2024-12-25');
