package aml.module.tableobejct.dao;

import aml.module.tableobejct.bean.vo.J_SYS_FILEMANAGERVO;
import aml.module.tableobejct.bean.vo.dao.DataObjectVO;

import java.util.List;
import java.util.Map;

/**
 * Column-name arrays and their value or condition arrays are paired by position, as the parameter
 * docs describe.
 */
public interface TableObjectDAO {

	/**
	 * 根据dataobject的主键属性和值，加载数据对象完整记录，返回加载结果Map。
	 * Map结构:Map<属性名，属性值>
	 */
	public Map loadRecord(String tableName, String[] tableColumnName, String[] dataobjectname, String[] condition, Object[] pkValue);

	public Map loadRecord(String tableName,String[] tableColumnName,String[] dataobjectname, String[] condition,Object[] pkValue,List extentPkValueList);

	/**
	 * 查询某表或视图的多条数据记录，返回某几个数据库列组成的集合。以关键字组成的几个字段为条件，对于出现的重复项不合并
	 * @param sqlTableName - 表名
	 * @param fieldNames - 要筛选的字段数组
	 * @param conditionFields - 查询条件中的字段数组
	 * @param condition- 查询条件：=,>,<,<=,=>
	 * @param fieldValues - 查询条件字段对应的值数组
	 * @return List of Hashmap
	 */
	public List loadManyRecord(String sqlTableName, String[] fieldNames, String[] conditionFields, String[] condition,
			Object[] fieldValues);

	/**
	 * 查询某表或视图的多条数据记录，返回某几个数据库列组成的集合。以关键字组成的几个字段为条件，对于出现的重复项不合并
	 * @param sqlTableName - 表名
	 * @param fieldNames - 要筛选的字段数组
	 * @param conditionFields - 查询条件中的字段数组
	 * @param condition- 查询条件：=,>,<,<=,=>
	 * @param fieldValues - 查询条件字段对应的值数组
	 * @return List of Hashmap
	 */
	public List loadManyRecordArray(String sqlTableName, String[] fieldNames,
			String[] conditionFields,String[] condition, Object[] fieldValues);
	/**
	 * 在某表(视图视为只读的虚表)中插入一行记录，并把该键值返回
	 * @param tableName - 被插入数据的表名
	 * @param pkFieldName - 主键字段名
	 * @param isSequence - 是否取sequence生产字段的值. true - 按sequence处理 false － 直接插入对象属性中的值
	 * @param sequenceName - 如果是用sequence方式获得pk字段的值，该值保存sequence的名称
	 * @param pkFieldType - 插入记录pk字段的属性值的类型，可以是String,Integer,Decimal
	 * @param colvalue - 要更新的字段属性名和属性变量值，以Map方式传入
	 * @return Object 新插入记录的主键值,返回的对象可为Integer,String或BigDecimal类型
	 */
	public Object insertSequenceKeyRecord(String tableName,
			String pkFieldName,boolean isSequence,String sequenceName,String pkFieldType,Map colvalue);

	/**
	 * 在某表(视图为只读的虚表)中插入一行记录。表的所有主键字段是在程序中指定的。
	 * @param tableName - 被插入数据的表名 
	 * @param colvalue - 更新内容，以Map结构存放
	 * @return 插入数据是否成功
	 */
	public boolean insertAssignKeyRecord(String tableName,
			Map colvalue);

	/**
	 * 删除某表(视图)中的一行或多行记录。执行delete from tableName where pkFieldName=pkFieldValue
	 * @param tableName - 被删除数据的表名
	 * @param pkFieldName - 查询条件字段
	 * @param pkFieldValue - 查询条件字段的值
	 */
	public void deleteRecord(String tableName,
			String[] pkFieldName,Object[] pkFieldValue);
	/**
	 * 更新某表(视图)某一行或多行的记录。执行update tableName set colvalue where pkFieldName=pkFieldValue
	 * @param tableName - 被更新数据的表名
	 * @param pkFieldName - 查询条件字段
	 * @param colvalue - 更新内容，以Map结构存放
	 */
	public void updateRecord(String tableName,
			String[] pkFieldName,Map colvalue);
	/**
	 * 查询修改的字段的描述值，如empid生成empname
	 * @param tableName－表名称
	 * @param pkid-主键值
	 * @return String[]
	 */
	public String[] getDcRecord(String tableName,String pkid);
	/**
	 * 更新某表(视图)某一行或多行记录，再根据传入的属性值更新相关字段id的描述字段
	 * 执行update tableName set colvalue where pkFieldName=pkFieldValue
	 * @param tableName - 被更新数据的表名
	 * @param pkFieldName - 查询条件字段
	 * @param colvalue - 更新内容，以Map结构存放
	 * @param refDzFields 需要根据前台传入的id值找出对应描述的字段名称
	 */
	public void updateRecord(String tableName,
			String[] pkFieldName,Map colvalue,List refDzFields);

	/**
	 * 在业务表中的某一记录是否存在
	 * @param tableName - 被查询数据的表名
	 * @param pkFieldName - 查询条件字段
	 * @param pkFieldValue - 查询条件字段的值
	 * @return 业务表中的某一记录是否存在
	 */
	public boolean isHasSuchRecord(String tableName, String[] pkFieldName,
			Object[] pkFieldValue);
	/**
	 * 更新某业务表从指定dataobject对象，不含过程信息
	 * @param dataObjectVO - 更新的目标dataobject对象
	 */
	public void updateRecord(DataObjectVO dataObjectVO);
	/**
	 * 更新某业务表从指定dataobject对象，含过程信息
	 * @param dataObjectVO - 更新的目标dataobject对象
	 */
	public void updateWFRecord(DataObjectVO dataObjectVO);
	/**
	 * 将对应参数列插入指定的表
	 * @param tableName - 被插入数据的表名
	 * @param atrValue 根据列名排好列值
	 * @param attNames 列名
	 */
	public void insertRecord(String tableName, List atrValue, String[] attNames);
	/**
	 * 将对应参数列插入指定的表,插入主键的值使用sequence
	 * @param tableName - 被插入数据的表名
	 * @param atrValue 根据列名排好列值
	 * @param attNames 列名
	 * @param isWorkFlow 是否是工作流节点
	 */
	public void insertRecord(String tableName, List atrValue, boolean isWorkFlow,
			String[] attNames);
	/**
	 * Takes a ready-made SQL string plus one key value, unlike the methods built from table and
	 * column names.
	 */
	public String getMoreSelectValue(String sql, String pkValue);
	public void addUploadFileInfo(J_SYS_FILEMANAGERVO refFileVo,
			List fileList);
	/**
	 * Removes one upload file record by file id. The next overload removes them by business id and
	 * table.
	 */
	public void delUploadFileInfo(Long fileid);
	public void delUploadFileInfo(String businessid,String business_table);
	
	/**
	 * Unlike the other insertRecord overloads, this one returns a Map rather than void.
	 */
	public Map insertRecord(DataObjectVO dataObjectVO);
	
	public List getUploadFileInfoList(String pkvalue, String refObject);
	
	public J_SYS_FILEMANAGERVO getUploadFileInfo(Long file_id);

	/**
	 * 从某业务表删除指定dataobject对象对应的记录
	 * @param dataObjectVO - 删除的目标dataobject对象
	 */
	public void deleteRecord(DataObjectVO dataObjectVO);
}
