/*
 * Builds a complete Oracle SQL string by inlining values into ? placeholders instead of binding
 * them. setSql records where each ? sits, the typed setters store a ready-made literal per 1-based
 * slot, and getSQL splices the literals in from the last slot to the first. It then replaces each
 * [variable] with its scheme name. getPaginationSQL does the same and wraps the result in a rownum
 * window, while the getSql overloads run the whole set, fill and build sequence in one call.
 */
package aml.util.sql.db;

import aml.util.sql.SqlUtil;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.sysexception.DAOSysException;
import tellhow.util.StringUtil;

/**
 * Oracle下拼装SQL语句的工具类
 */
public class OracleSqlUtil implements SqlUtil {
    // 此字串用来存放sql语句,
    private String sql = "";

    // 参数的总数
    private int ParamCount = 0;

    // 是否初始化
    private boolean isInit = false;

    // 存放参数的值
    private String[] paramsValues = new String[ParamCount];

    // 设置参数的位置
    private Integer[] paramsPosition = new Integer[ParamCount];

    /**
     * Each entry is a String[2] pair of variable and name, added by setScheme and cleared by
     * setSql.
     */
    private List schemeList=new ArrayList();

    /**
     * Counts the placeholders at once, so the setters can be used right away.
     */
    public OracleSqlUtil(String sql) {
        this.sql = sql;

        // 初始化欲SQL语句中的参数
        initParam();
    }

    /**
     * Leaves isInit false, so every setter and getSQL throws until setSql is called.
     */
    public OracleSqlUtil() {
    }

    public void setSql(String sql){
        this.sql = sql;
        schemeList.clear();
        initParam();
    }
    /**
     * 初始化欲SQL语句中的参数
     */
    private void initParam() {
        // 初始化?参数信息
        int beginCount = 0;
        // Statements of one character or less are rejected. The scan stops when beginCount reaches
        // length-1, yet a ? in the last position is still found, because the search starts from an
        // earlier index.
        int sqlLength = sql.length() - 1;
        isInit = true;

        if (sqlLength <= 0) {
            throw new DAOSysException("SQL语句错误：SQL语句太短");
        }else {
            // 寻找参数总个数
            while (beginCount < sqlLength) {
                // A ? inside a quoted literal is counted like any other. Example: "a=? and b=?"
                // gives two slots, at positions 2 and 10.
                if (sql.indexOf("?", beginCount) == -1) {
                    beginCount = sqlLength;

                    continue;
                }
                beginCount = sql.indexOf("?", beginCount) + 1;
                ParamCount++;
            }

            // 打开存放参数的数组
            paramsValues = new String[ParamCount];
            // 打开存放参数位置的数组
            paramsPosition = new Integer[ParamCount];

            // 寻找"?"的位置，并存入数组
            beginCount = 0;
            // The first pass sized the arrays; the second pass counts again from zero while
            // storing each ? position.
            ParamCount = 0;
            while (beginCount < sqlLength) {
                if (sql.indexOf("?", beginCount) == -1) {
                    beginCount = sqlLength;

                    continue;
                }
                beginCount = sql.indexOf("?", beginCount) + 1;
                paramsPosition[ParamCount] = new Integer(beginCount - 1);
                ParamCount++;
            }
        }
    }

    public void setScheme(String schemeVariable,String schemeName){
        if(schemeVariable==null||schemeName==null ){
              throw new DAOSysException("SQL错误：方案名或方案变量不能为空。");

        }else{
            String[] scheme=new String[2];
            scheme[0]=schemeVariable;
            scheme[1]=schemeName;
            this.schemeList.add(scheme);
        }
    }

    private void initScheme(){
        for(int i=0;i<this.schemeList.size();i++){
            String[] scheme=(String[])this.schemeList.get(i);
            // The variable is matched with its square brackets, so [var] becomes the bare scheme
            // name.
            String oldparam="[" + scheme[0].toString()+"]";
            String newparam=scheme[1].toString();
            // This runs after the parameters are spliced in, so a bracketed variable inside an
            // inserted value is replaced too.
            this.sql=StringUtil.replace(this.sql,oldparam,newparam);
        }
    }

    public void setString(int paramIndex,String value){
        // Indexes are 1-based; slot paramIndex is stored at array index paramIndex-1.
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                // 单引号转义，防止SQL注入
                paramsValues[paramIndex - 1] = " '"+value.replace("'", "''")+"' ";
            } else {
                // A null value is written as the SQL keyword null, not as a quoted string.
                paramsValues[paramIndex - 1] = " null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }


    }

    public void setInteger(int paramIndex,Integer value){
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                paramsValues[paramIndex - 1] = " "+value+" ";
            } else {
                paramsValues[paramIndex - 1] = " null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }

    }
    public void setShort(int paramIndex,Short value){
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                paramsValues[paramIndex - 1] = " "+value+" ";
            } else {
                paramsValues[paramIndex - 1] = " null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }

    }

    public void setLong(int paramIndex,Long value){
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                paramsValues[paramIndex - 1] = " "+value+" ";
            } else {
                paramsValues[paramIndex - 1] =" null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }

    }
    public void setFloat(int paramIndex,Float value){
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                paramsValues[paramIndex - 1] = " "+value+" ";
            } else {
                paramsValues[paramIndex - 1] = " null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }

    }

    public void setObject(int paramIndex,Object value) {
    	if (value == null) {
    		setString(paramIndex, null);
    		return;
    	}
    	// Dispatch uses the exact class name, so a subclass of a listed type falls to the
    	// unsupported branch. A null value is routed to setString and becomes null.
    	String type = value.getClass().getName();
		if (type.equals("java.lang.Integer")) {
			setInteger(paramIndex, Integer.valueOf(value.toString()));
		} else if (type.equals("java.lang.String")) {
			setString(paramIndex, value.toString());
		} else if (type.equals("java.sql.Date")) {
			// Converts through toString and back to match the typed setter's parameter.
			setDate(paramIndex, Date.valueOf(value.toString()));
		} else if (type.equals("java.lang.Double")) {
			setDouble(paramIndex, Double.valueOf(value.toString()));
		} else if (type.equals("java.lang.Float")) {
			setFloat(paramIndex, Float.valueOf(value.toString()));
		} else if (type.equals("java.lang.Long")) {
			setLong(paramIndex, Long.valueOf(value.toString()));
		} else if (type.equals("java.sql.Timestamp")) {
			setDateTime(paramIndex, Timestamp.valueOf(value.toString()));
		} else {
			throw new DAOSysException("不支持此数据类型:" + type);
		}
	}

    public String getValueOfSQL(Object value) {
    	String type = value.getClass().getName();
		if (type.equals("java.lang.Integer")) {
			return(value.toString());
		} else if (type.equals("java.lang.String")) {
			// Uses the same quote doubling as setString, without the padding spaces.
			return("\'" + value.toString().replace("'", "''")+"\'");
		} else if (type.equals("java.sql.Date")) {
			return("to_date('" +value +"','yyyy-mm-dd')");
		} else if (type.equals("java.lang.Double")) {
			return(value.toString());
		} else if (type.equals("java.lang.Float")) {
			return(value.toString());
		} else if (type.equals("java.lang.Long")) {
			return(value.toString());
		} else if (type.equals("java.sql.Timestamp")) {
			// Timestamp.toString always includes a fractional part, and everything from the '.' on
			// is cut off, since the to_date mask has no field for fractions.
			return("to_date('" +value.toString().substring(0,value.toString().indexOf('.')) + "','yyyy-MM-dd HH24:MI:SS')");
		} else {
			throw new DAOSysException("不支持此数据类型:" + type);
		}
	}

    public void setDouble(int paramIndex,Double value)
    {
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                paramsValues[paramIndex - 1] = " "+value+" ";
            } else {
                paramsValues[paramIndex - 1] = " null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }

    }


    public void setDate(int paramIndex,java.sql.Date value)
    {
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                paramsValues[paramIndex - 1] = " to_date('"+value+"','yyyy-mm-dd') ";
                     } else {
                paramsValues[paramIndex - 1] = " null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }

    }

    /**
     * 支持Oracle序列
     *
     * @param sequenceName
     */
    public void setNextVal(int paramIndex,String sequenceName)
    {
        if (isInit && paramIndex <= ParamCount) {
            // The sequence name goes in unquoted and without padding, giving for example
            // seq_x.nextval.
            paramsValues[paramIndex - 1] = sequenceName + ".nextval";
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }

    }

    /**
     * 包括日期时间
     * @param paramIndex
     * @param value
     */
    public void setDateTime(int paramIndex,Timestamp value)
            {
        if (isInit && paramIndex <= ParamCount) {
            if (value != null) {
                // Cuts the fractional seconds the same way as getValueOfSQL, then formats with a
                // 24-hour mask.
                paramsValues[paramIndex - 1] = " to_date('"+value.toString().substring(0, value.toString().indexOf('.'))+"','yyyy-mm-dd HH24:MI:SS') ";
            } else {
                paramsValues[paramIndex - 1] = " null ";
            }
        } else {
            throw new DAOSysException("SQL错误：传入参数值超过界线");
        }
    }



    /**
     * 本方法得到完整的SQL语句
     *
     * @return 完整的SQL语句
     */
    public String getSQL() {
        if (isInit) {
            String originalSql = sql;
            // Walks the slots backwards because each splice changes the text length, and going
            // backwards keeps the earlier recorded positions valid.
            for (int x = (ParamCount - 1); x >= 0; x--) {
                // A slot with no setter call is still null and fails this check, so every
                // placeholder must be filled first.
                if (paramsValues[x] instanceof String) {
                	StringBuffer sqlbuffer = new StringBuffer(sql);
                    sqlbuffer.replace(paramsPosition[x], paramsPosition[x].intValue()+ 1, paramsValues[x]);
                    sql = sqlbuffer.toString();
                } else {
                    throw new DAOSysException("错误：不能得到所需的参数,缺少第个"+(x+1)+"参数");
                }
            }
            this.initScheme();
            String result = sql;
            // Restores the template, so getSQL can be called again with changed values. The values
            // and scheme pairs stay until the next setSql.
            sql = originalSql;
            return result;
        } else {
            throw new DAOSysException("错误：参数没初始化");
        }
    }

    public String getPaginationSQL(
        String primaryKeyName,
    String sortFieldName,
    int rowCount, 
    int curPage){
    	
    	
        if (isInit) {        	
            String originalSql = sql;
            for (int x = (ParamCount - 1); x >= 0; x--) {
                if (paramsValues[x] instanceof String) {
                	StringBuffer sqlbuffer = new StringBuffer(sql);
                    sqlbuffer.replace(paramsPosition[x], paramsPosition[x].intValue()
                    		+ 1, paramsValues[x]);
                    sql = sqlbuffer.toString();
                } else {
                    throw new DAOSysException(
                        "错误：不能得到所需的参数");
                }
            }
            this.initScheme();

            // Nothing is appended when the sort field is null or empty.
            if(sortFieldName!=null&&!sortFieldName.equals("")){
                
                sortFieldName=" order by "+sortFieldName;
            }else{
                sortFieldName="";
				
            }
            
            // 以rownum方式截取当前页的记录
            sql=
            "select * from (select t_.*, rownum rn_ from ( "
                    + sql
                    + " "+sortFieldName+" "
                    + ") t_ where rownum<= "
                    + (rowCount*curPage)
                    + ") where rn_>= "
                    + (1+rowCount * (curPage-1));

            String result = sql;
            sql = originalSql;
            return result;
        } else {
            throw new DAOSysException("错误：参数没初始化");
        }
    }

/**
 * Element i of the array fills slot i+1.
 */
public String getSql(String sql,Object[] paramValue){
    setSql(sql);
    for(int i=0;i<paramValue.length;i++){
        setObject(i+1,paramValue[i]);
    }

    return getSQL();
}

/**
 * setScheme throws if the variable or the name is null.
 */
public String getSql(String sql,String schemeVariable,String schemeName,Object[] paramValue){
	setSql(sql);
	setScheme(schemeVariable,schemeName);
	for(int i=0;i<paramValue.length;i++){
		setObject(i+1,paramValue[i]);
	}
	return getSQL();
}

public String getSql(String sql,String schemeVariable,String schemeName){
	setSql(sql);
	setScheme(schemeVariable,schemeName);
	return getSQL();
}

    public static void main(String[] arg) {
        
    	OracleSqlUtil sqlUtil=new OracleSqlUtil();
        // Setting the only slot to null prints the query with report_id= null .
        String sql = "select  * from fei.dc_pro_monthreport where report_id= ? ";
        sqlUtil.setSql(sql);
        sqlUtil.setString(1,null);
        
        sql=sqlUtil.getSQL();
        System.out.println(sql);
        
    }
}
