/*
 * Builds a finished SQL string by pasting literal text into each '?' placeholder, rather than
 * binding parameters. Setting the SQL records where every '?' sits. The typed setters store one
 * literal per position. getSQL or getPaginationSQL then splices the literals in, swaps bracketed
 * scheme variables for their names, and returns the result. The stored SQL and the literals
 * survive each call, so one instance can be read many times. setSql must run before any setter
 * when the no-argument constructor is used.
 */
package aml.util.sql.db;

import aml.util.sql.SqlUtil;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.sysexception.DAOSysException;
import tellhow.util.StringUtil;

public class SqlServerSqlUtil implements SqlUtil{
	private String sql = "";
	/**
	 * After initParam, this holds the number of '?' characters found; setters check paramIndex
	 * against it.
	 */
	private int ParamCount = 0;
	private boolean isInit = false;
	/**
	 * Holds the literal text for each placeholder; an entry stays null until a setter fills it.
	 */
	private String[] paramsValues = new String[ParamCount];
	/**
	 * Holds the character index of each '?' in sql, in left-to-right order.
	 */
	private Integer[] paramsPosition = new Integer[ParamCount];

	//方案变量有序存储
	private List schemeList = new ArrayList();

	/**
	 * 构造器。由sql语句初始化。
	 * @param sql java.lang.String (SQL语句)
	 */
	public SqlServerSqlUtil(String sql) {
		this.sql = sql;
		// Parses placeholders at once, so a SQL string shorter than two characters makes the
		// constructor throw.
		initParam();
	}

	/**
	 * Leaves isInit false, so every setter and getter throws until setSql is called.
	 */
	public SqlServerSqlUtil() {}

	/**
	 * 设置sql语句
	 * @param sql java.lang.String (SQL语句)
	 */
	public void setSql(String sql) {
		this.sql = sql;
		// Drops the scheme pairs of the earlier statement; values already set are discarded when
		// initParam reallocates the arrays.
		schemeList.clear();
		initParam();
	}

	/**
	 * 初始化
	 *
	 */
	private void initParam() {
		int beginCount = 0;
		// The last index of the string; initParam rejects any SQL whose last index is 0 or less.
		int sqlLength = this.sql.length() -1;
		isInit = true;

		if(sqlLength > 0) {
			// The first pass only counts placeholders so that both arrays can be sized. Every '?'
			// counts, including one inside quoted text.
			while(beginCount < sqlLength) {
				if(sql.indexOf("?", beginCount) == -1) {
					beginCount = sqlLength;
				} else {
					beginCount = sql.indexOf("?", beginCount)+1;
					ParamCount++;
				}
			}

			// The new arrays replace any earlier ones, so values set for a previous statement are
			// not kept.
			paramsValues = new String[ParamCount];
			paramsPosition = new Integer[ParamCount];

			beginCount = 0;
			ParamCount = 0;
			// The second pass records the index of each '?'. For "a=? and b=?" it stores 2 and
			// then 10.
			while(beginCount < sqlLength) {
				if(sql.indexOf("?", beginCount) == -1) {
					beginCount = sqlLength;
				} else {
					beginCount = sql.indexOf("?", beginCount)+1;
					paramsPosition[ParamCount] = new Integer(beginCount - 1);
					ParamCount++;
				}
			}
		} else {
			throw new DAOSysException("SQL语句错误：SQL语句太短");
		}
	}

	/**
	 * 设置sql的方案名
	 * @param schemeVariable : 方案变量
	 * @param schemeName 方案名或参数值
	 */
	public void setScheme(String schemeVariable, String schemeName) {

		if((schemeVariable != null) && (schemeName != null)) {
			String[] scheme = new String[2];
			scheme[0] = schemeVariable;
			scheme[1] = schemeName;
			// Pairs are applied in the order they were added. A duplicate variable is applied
			// twice, but the first pass has already replaced every match.
			schemeList.add(scheme);
		} else {
			throw new DAOSysException("SQL错误：方案名或方案变量不能为空。");
		}
	}

	/**
	 * 方案变量还原
	 *
	 */
	private void initScheme() {
		String oldparam, newparam;
		for(int i=0; i<schemeList.size(); i++) {
			String[] scheme = (String[])(schemeList.get(i));
			// A variable "X" matches the text "[X]" in the SQL, brackets included.
			oldparam = new StringBuffer("[").append(scheme[0].toString()).append("]").toString();
			newparam = scheme[1].toString();
			this.sql = StringUtil.replace(this.sql, oldparam, newparam);
		}
	}

	/**
	 * 设置参数值
	 * @param paramIndex int(顺序)
	 * @param value String
	 */
	public void setString(int paramIndex , String value) {

		if(isInit && (paramIndex <= ParamCount)) {
			if(value != null) {
				// Embedded quotes are doubled and the padding spaces keep the literal apart from
				// its neighbours. For example, O'Neil becomes " 'O''Neil' ".
				paramsValues[paramIndex-1] = new StringBuffer(" '").append(quoteLiteral(value)).append("' ").toString(); //单引号
			} else {
				// A null value is written as the SQL keyword null, not as a quoted string.
				paramsValues[paramIndex-1] = " null ";
			}
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}

	public void setInteger(int paramIndex , Integer value) {
		if(isInit && (paramIndex <= ParamCount) ) {
			if(value != null) {
				// The number's toString text is inserted unquoted, with one space on each side.
				paramsValues[paramIndex-1] = new StringBuffer(" ").append(value).append(" ").toString();
			} else {
				paramsValues[paramIndex-1] = " null ";
			}
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}


	public void setShort(int paramIndex , Short value) {
		if(isInit && (paramIndex <= ParamCount) ) {
			if(value != null) {
				paramsValues[paramIndex-1] = new StringBuffer(" ").append(value).append(" ").toString();
			} else {
				paramsValues[paramIndex-1] = " null ";
			}
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}

	public void setLong(int paramIndex , Long value) {
		if(isInit && (paramIndex <= ParamCount) ) {
			if(value != null) {
				paramsValues[paramIndex-1] = new StringBuffer(" ").append(value).append(" ").toString();
			} else {
				paramsValues[paramIndex-1] = " null ";
			}
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}

	public void setFloat(int paramIndex , Float value) {
		if(isInit && (paramIndex <= ParamCount)) {
			if (value!=null){
				paramsValues[paramIndex-1] = new StringBuffer(" ").append(value).append(" ").toString();
			} else {
				paramsValues[paramIndex-1] = " null ";
			}
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}

	/**
	 * 按值的类型设置参数值
	 * @param paramIndex
	 * @param value
	 */
	public void setObject(int paramIndex , Object value){
		if(value == null) {
			setString(paramIndex, null);
			return;
		}
		// Matching is on the exact class name, so any type not listed, including subclasses and
		// Short, reaches the exception at the end.
		String type = value.getClass().getName();
		if(type.equals("java.lang.Integer")) {
			setInteger(paramIndex, Integer.valueOf(value.toString()));
		}else if (type.equals("java.lang.String")) {
			setString(paramIndex,value.toString());
		}else if (type.equals("java.sql.Date")) {
			// The value goes through its yyyy-mm-dd text and back to a java.sql.Date before
			// setDate formats it.
			setDate(paramIndex,Date.valueOf(value.toString())); //sql.date
		}else if (type.equals("java.lang.Double")) {
			setDouble(paramIndex,Double.valueOf(value.toString()));
		}else if (type.equals("java.lang.Float")) {
			setFloat(paramIndex,Float.valueOf(value.toString()));
		}else if (type.equals("java.lang.Long")) {
			setLong(paramIndex,Long.valueOf(value.toString()));
		}else if (type.equals("java.sql.Timestamp")) {
			setDateTime(paramIndex,Timestamp.valueOf(value.toString()));
		} else {
			throw new DAOSysException("不支持此数据类型:"+type);
		}
	}
	/**返回值在SQL语句中的字面量形式*/
	public String getValueOfSQL(Object value) {
		// The value must be non-null, because its class is read first. Unlike the setters, the
		// result has no padding spaces.
		String type = value.getClass().getName();
		if(type.equals("java.lang.Integer")) {
			return value.toString();
		}else if (type.equals("java.lang.String")) {
			return new StringBuffer("'").append(quoteLiteral(value.toString())).append("'").toString(); // single quotes
		}else if (type.equals("java.sql.Date")) { //sql.Date
			return new StringBuffer("to_date('").append(value).append("','yyyy-mm-dd')").toString(); //注意：**传递参数的形式**
		}else if (type.equals("java.lang.Double")) {
			return value.toString();
		}else if (type.equals("java.lang.Float")) {
			return value.toString();
		}else if (type.equals("java.lang.Long")) {
			return value.toString();
		}else if (type.equals("java.sql.Timestamp")) {

			//去掉Timestamp字符串末尾的小数秒
			return new StringBuffer("to_date('").append(value.toString().substring(0, value.toString().indexOf('.'))).append("','yyyy-MM-dd HH24:MI:SS')").toString();
		} else {
			// This covers the same type set as setObject.
			throw new DAOSysException("不支持此数据类型:"+type);
		}
	}

	/**
	 * 单引号加倍，用于SQL字符串字面量
	 * @param value
	 * @return
	 */
	private static String quoteLiteral(String value) {
		StringBuffer buffer = new StringBuffer(value.length());
		for(int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each single quote is written twice, which is how a quote is written inside an SQL
			// string literal.
			if(c == '\'') {
				buffer.append('\'');
			}
			buffer.append(c);
		}
		return buffer.toString();
	}

	public void setDouble(int paramIndex , Double value) {
		if(isInit && (paramIndex <= ParamCount) ) {
			if(value != null) {
				paramsValues[paramIndex-1] = new StringBuffer(" ").append(value).append(" ").toString();
			} else {
				paramsValues[paramIndex-1] = " null ";
			}
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}

	public void setDate(int paramIndex , Date value) {
		SimpleDateFormat format = new SimpleDateFormat ( "yyyy-MM-dd" );
		// The value is formatted before the bounds check, so a bad index still throws only after
		// formatting.
		String currentTime = value == null ? null : format.format(value);

		if(isInit && (paramIndex <= ParamCount) ) {
			if(value == null) {
				paramsValues[paramIndex-1] = " null ";
			} else {
				paramsValues[paramIndex-1] = new StringBuffer ("'").append( currentTime ).append("'").toString();
			}
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}

	/**
	 * 设置序列，如 IPS.SEQ_SUBCRIBE_ID.NEXTVAL
	 * @param paramIndex
	 * @param sequenceName
	 */
	public void setNextVal(int paramIndex, String sequenceName){
		if(isInit && (paramIndex <= ParamCount) ) {
			// The sequence name is inserted without quotes and followed by .nextval, so it is read
			// as an expression and not as a string.
			paramsValues[paramIndex-1] = new StringBuffer(String.valueOf(sequenceName)).append(".nextval").toString();
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
	}

	/**
	 * 设置Timestamp
	 * @param paramIndex
	 * @param value
	 */
    public void setDateTime(int paramIndex,Timestamp value) {
		// This pattern omits milliseconds, so 2020-01-02 03:04:05.678 is written as '2020-01-02
		// 03:04:05'.
		SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss" );
        String currentTime = value == null ? null : format.format(value);

        if(isInit && (paramIndex <= ParamCount) ) {
            if(value == null) {
                paramsValues[paramIndex-1] = " null ";
            } else {
                //yyyy-mm-dd hh:mm:ss.mmm -> yyyy-mm-dd hh:mm:ss
                paramsValues[paramIndex-1] = new StringBuffer("'").append(currentTime).append("'").toString();
            }
		} else {
			throw new DAOSysException("SQL错误：传入参数值超过界线");
		}
    }

	/**
	 * 取出sql语段
	 * @return java.lang.String
	 */
	public String getSQL() {

		if(isInit) {
			String originalSql = sql;
			StringBuffer sqlbuffer = new StringBuffer(sql);
			// Literals are spliced from the last '?' to the first, so a longer replacement never
			// shifts a position not yet used. With '?' at 2 and 10, index 10 is replaced first and
			// index 2 stays valid.
			for(int x=ParamCount-1; x>=0; x--) {
				if(paramsValues[x] instanceof String) {
					sqlbuffer.replace(paramsPosition[x].intValue(), paramsPosition[x].intValue()+1, paramsValues[x]);
				} else {
					// A placeholder whose value was never set makes the whole call fail.
					throw new DAOSysException(new StringBuffer("错误：不能得到所需的参数,缺少第个").append(x+1).append("参数").toString());
				}
			}
			sql = sqlbuffer.toString();
			// Scheme substitution runs on the spliced text held in the field, so the field is
			// restored afterwards.
			initScheme(); //还原方案名
			String result = sql;
			// Restoring the raw SQL keeps the recorded positions valid for later calls.
			sql = originalSql;
			return result;
		} else {
			throw new DAOSysException("错误：参数没初始化");
		}
	}

	/**
	 * 取出分页sql语句
	 * @param : primaryKeyName  根据主键
	 * @param : sortFieldName 根据排序字段
	 * @param : rowCount      每页的笔数
	 * @param : curPage       当前页
	 * @return java.lang.String
	 */
	public String getPaginationSQL(String primaryKeyName, String sortFieldName,int rowCount ,int curPage) {

		if(isInit) {
			String originalSql = sql;
			StringBuffer sqlbuffer = new StringBuffer(sql);
			for(int x = ParamCount-1; x >= 0; x--) {

				if(paramsValues[x] instanceof String) {
					sqlbuffer.replace(paramsPosition[x].intValue(), paramsPosition[x].intValue()+1, paramsValues[x]);
				} else {
					throw new DAOSysException("错误：不能得到所需的参数");
				}
			}
			// After splicing, the query is wrapped twice. The outer copy takes the top rowCount
			// rows whose key is not among the top rowCount*(curPage-1) keys of the inner copy, and
			// both are ordered by sortFieldName. With rowCount 10 and curPage 3, 20 keys are
			// skipped. Page 1 gives "top 0", so nothing is skipped.
			sql = sqlbuffer.toString();
			initScheme(); //还原方案名
			//取出来后=》
			sql= new StringBuffer("select top ").append(rowCount).append(" * from (").append(sql).append(" ) table_a where table_a.").append(primaryKeyName).append(" not in (select top ")
                                         			 .append(rowCount*(curPage-1)).append(" table_b.").append(primaryKeyName).append(" from ( ")
                                         			 .append(sql).append(" ) table_b ").append(" order by table_b.").append(sortFieldName).append(" ) ")
                                         			 .append(" order by table_a.").append(sortFieldName).toString();

			String result = sql;
			// As in getSQL, restoring the field keeps the instance reusable.
			sql = originalSql;
			return result;
		} else {
			throw new DAOSysException("错误：参数没初始化");
		}
	}

	/**
	 * 取出不带方案的sql语句
	 * @param sql
	 * @param paramValue
	 * @return
	 */
	public String getSql(String sql , Object[] paramValue){
		// Resets the statement, then binds the array in order, so paramValue[0] fills the first
		// '?'. An array longer than the placeholder count fails in setObject.
		this.setSql(sql);
		for(int i=0; i<paramValue.length; i++) {
		    this.setObject(i+ 1, paramValue[i]);
		}
		return this.getSQL();
	}

	/**
	 * 取出带方案的sql语句
	 * @param sql
	 * @param schemeVariable
	 * @param schemeName
	 * @param paramValue
	 * @return
	 */
	public String getSql(String sql, String schemeVariable, String schemeName, Object[] paramValue) {
		this.setSql(sql);
		// The scheme is registered after setSql, because setSql clears the scheme list.
		this.setScheme(schemeVariable,schemeName);
		for(int i=0; i<paramValue.length; i++) {
		    this.setObject(i + 1, paramValue[i]);
		}
		return this.getSQL();
	}

	/**
	 * 只带方案的方法
	 * @param sql
	 * @param schemeVariable
	 * @param schemeName
	 * @return
	 */
	public String getSql(String sql, String schemeVariable, String schemeName){
		this.setSql(sql);
		this.setScheme(schemeVariable,schemeName);
		// Placeholders must be absent here, because any '?' left unset makes getSQL throw.
		return this.getSQL();
	}

	public static void main(String[] arg){

		SqlServerSqlUtil sqlUtil = new SqlServerSqlUtil();

		// A demonstration that binds a null and prints the statement with " null " in place of the
		// '?'.
		String sql = "select  * from fei.dc_pro_monthreport where report_id= ? ";
		sqlUtil.setSql(sql);
		sqlUtil.setString(1,null);

		sql = sqlUtil.getSQL();

		System.out.println(sql);
	}
}
