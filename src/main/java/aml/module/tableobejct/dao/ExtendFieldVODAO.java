/*
 * Contract for loading and updating the extended fields that an ExtendFieldVO describes, with a
 * settable transaction connection.
 */
package aml.module.tableobejct.dao;

import aml.module.tableobejct.bean.vo.extendfield.ExtendFieldVO;

import java.sql.Connection;
import java.util.Map;

public interface ExtendFieldVODAO {
	public void setTransactionConnection(Connection conn);
	public void update( ExtendFieldVO  fieldValueVO);
	//return Map
	public Map load( ExtendFieldVO  fieldValueVO);
}
