/*
 * Loads menu rows over JDBC and maps each one to a MenuVO. The default query returns every entry
 * of the module with isLimit 0. The per-user query adds, by union, the isLimit 1 entries linked to
 * the user through j_sys_userright, and user code 0 falls back to the default query. Parameters
 * are bound through sqlUtil and the resulting SQL text is run between beginConnection and
 * endConnection. Rows are ordered by bar code, so a parent such as 01 sorts before its child 0102,
 * which the tree builder relies on.
 */
package aml.module.menu.old.dao;

import aml.module.menu.old.vo.MenuVO;
import aml.util.sql.SqlUtil;
import aml.util.sql.SqlUtilFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.JDBCBase;
import tellhow.system.Logger;

public class MenuDAOEntity extends JDBCBase implements MenuDAO{
  private Logger logger = Logger.getBusinessLogger();
  private SqlUtil sqlUtil;

  public MenuDAOEntity() {
    sqlUtil=SqlUtilFactory.getSqlUtil();
  }
  /********************************************************************
   *  得到默认菜单权限   *
   * userCode为null时用这个
   */
  public List getMenuList(Integer systemModType){
    List menuList=new ArrayList();
    String sql="";

    sql="select A.BarCode,B.BarName,Forward,OpenMode,A.Flag  from j_sys_cote A,j_sys_bar B where A.barcode=b.barcode and A.isLimit=0 and a.modID=b.modid and a.modID=? order by A.barcode";
    sqlUtil.setSql(sql);
    sqlUtil.setInteger(1, systemModType);
    sql=sqlUtil.getSQL();

    // The connection is opened before the try, and endConnection in finally releases it even when
    // the query or the mapping fails.
    this.beginConnection();
    try {
      menuList=this.prepareResultMenuList(executeQuery(sql));
    }
    catch (Exception e){
      logger.printStackTrace(e);
      // Any failure is logged and rethrown as the unchecked JDBCDAOSysException, so callers never
      // get a partial list.
      throw new JDBCDAOSysException(e);

    }
    finally{
      this.endConnection();
    }
    return menuList;
  }

  /********************************************************************
   *  得到一个用户的菜单权限   *
   * userCode为0，表示为默认全部权限
   */
  public List getMenuList(Integer userCode,Integer systemModType){
    // userCode is unboxed below, so a null userCode throws before any query runs.
    List menuList=new ArrayList();
    String sql="";
    //在数据库中0标识该权限为默认权限就是全部的权限
    //如果userCode="0"，不需要关联表j_sys_userright，将全部权限返回
    if (userCode.intValue() == 0) {
      sql =
          "select A.BarCode,B.BarName,Forward,OpenMode,A.Flag  from j_sys_cote A,j_sys_bar B where A.barcode=b.barcode and A.isLimit=0 and a.modID=b.modid and a.modID=? order by A.barcode";
      sqlUtil.setSql(sql);
      sqlUtil.setInteger(1, systemModType);
      sql = sqlUtil.getSQL();
    }
    else {
      sql =
          "select A.BarCode,B.BarName,Forward,OpenMode,A.Flag  from j_sys_cote A,j_sys_bar B where A.barcode=b.barcode  and A.isLimit=0 and a.modID=b.modid and a.modID=? union select A.BarCode,B.BarName,Forward,OpenMode,A.Flag  from j_sys_cote A,j_sys_bar B,j_sys_userright C where A.barcode=b.barcode and C.cotecode=A.cotecode and usercode=?  and A.isLimit=1 and a.modID=b.modid and a.modID=? order by barcode";
      sqlUtil.setSql(sql);
      sqlUtil.setInteger(1, systemModType);
      sqlUtil.setInteger(2, userCode);
      // The indexes follow the placeholders in order: the module of the first select, then the
      // user code and the module of the second.
      sqlUtil.setInteger(3, systemModType);
      sql = sqlUtil.getSQL();
    }
    this.beginConnection();
    try {
      menuList=this.prepareResultMenuList(executeQuery(sql));
    }
    catch (Exception e){
      logger.printStackTrace(e);
      throw new JDBCDAOSysException(e);

    }
    finally{
      this.endConnection();
    }
    return menuList;
  }
 /********************************************************************
  * 将MenuVO结果集转化为List的集合      *
  */
 private List prepareResultMenuList(ResultSet rs) throws SQLException {
   ArrayList list = new ArrayList();
   try {
     while (rs.next()) {
       MenuVO menuVO=new MenuVO();
       menuVO.setBarCode(rs.getString("BarCode"));
       menuVO.setBarName(rs.getString("BarName"));
       menuVO.setForward(rs.getString("Forward"));
       // getInt returns 0 for SQL NULL, so OpenMode and Flag are never null here; a NULL Flag
       // column becomes 0, which MenuTree renders as a label-only node.
       menuVO.setOpenMode(new Integer(rs.getInt("OpenMode")));
       menuVO.setFlag(new Integer(rs.getInt("Flag")));
       list.add(menuVO);
     }
     return list;
   } finally {
     // The result set is closed even if mapping a row fails.
     rs.close();
   }
 }

  public static void main(String[] args) {
    new MenuDAOEntity();
  }
}
