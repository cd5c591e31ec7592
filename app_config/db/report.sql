-- reports, charts and exports (app_config/report, reportchart, outputfile): monthly sales by region
CREATE TABLE IF NOT EXISTS report_sales (
  nyear NUMBER(4) NOT NULL,
  nmonth NUMBER(2) NOT NULL,
  region VARCHAR2(20) NOT NULL,
  cnt NUMBER(10),
  PRIMARY KEY (nyear, nmonth, region)
) AS SELECT * FROM (VALUES
  (2005, 1, 'north', 12), (2005, 1, 'south', 8),
  (2005, 2, 'north', 15), (2005, 2, 'south', 11),
  (2005, 3, 'north', 9), (2005, 3, 'south', 14),
  (2005, 4, 'north', 20), (2005, 4, 'south', 17),
  (2006, 1, 'north', 21), (2006, 1, 'south', 13),
  (2006, 2, 'north', 18), (2006, 2, 'south', 16));

-- the report's Oracle function and procedure that hand back a REF CURSOR: here H2 Java functions
-- that return the rows. Oracle: FUNCTION report_sales_fn(nyear) RETURN SYS_REFCURSOR, and
-- PROCEDURE report_sales_proc(nyear, cur OUT SYS_REFCURSOR), whose OUT slot is the last argument.
CREATE ALIAS IF NOT EXISTS report_sales_fn AS $$
ResultSet fn(Connection conn, Integer nyear) throws SQLException {
  PreparedStatement ps = conn.prepareStatement(
      "select region, nmonth, cnt from report_sales where nyear = ? order by region, nmonth");
  ps.setObject(1, nyear);
  return ps.executeQuery();
} $$;
CREATE ALIAS IF NOT EXISTS report_sales_proc AS $$
ResultSet proc(Connection conn, Integer nyear, Object cur) throws SQLException {
  PreparedStatement ps = conn.prepareStatement(
      "select region, sum(cnt) cnt from report_sales where nyear = ? group by region order by region");
  ps.setObject(1, nyear);
  return ps.executeQuery();
} $$;
