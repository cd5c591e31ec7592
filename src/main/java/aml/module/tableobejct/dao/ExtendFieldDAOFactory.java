/*
 * Creates ExtendFieldVODAO instances, each one an OracleClobDAOEntity. The overloads that take
 * dataSourceName pass it to the entity's constructor, and the others use its no-argument
 * constructor.
 */
package aml.module.tableobejct.dao;

import aml.module.tableobejct.dao.entity.extendfield.OracleClobDAOEntity;

import tellhow.exception.SysException;

public class ExtendFieldDAOFactory {

	public static ExtendFieldVODAO getOracleClobDAO(){
		return new OracleClobDAOEntity();
	}
	public static ExtendFieldVODAO getOracleClobDAO(String dataSourceName){
		return new OracleClobDAOEntity(dataSourceName);
	}
	public static ExtendFieldVODAO getExtendFieldDAO(String extendFieldType){
		// Only the exact code ORACLE_COLB_TEXT is accepted. Any other value throws SysException,
		// and a null code throws NullPointerException from equals.
		if(extendFieldType.equals("ORACLE_COLB_TEXT"))
			return new OracleClobDAOEntity();
		else
			throw new SysException("不支持["+extendFieldType+"]扩展字段类型");
	}
	public static ExtendFieldVODAO getExtendFieldDAO(String extendFieldType,String dataSourceName){
		if(extendFieldType.equals("ORACLE_COLB_TEXT"))
			return new OracleClobDAOEntity(dataSourceName);
		else
			throw new SysException("不支持["+extendFieldType+"]扩展字段类型");
	}

}
