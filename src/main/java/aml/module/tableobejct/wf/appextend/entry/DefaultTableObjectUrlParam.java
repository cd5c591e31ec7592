/*
 * Builds the output from the input by filling both the single-row pair and the multi-row pair with
 * the same key name and value.
 */
package aml.module.tableobejct.wf.appextend.entry;

import aml.module.tableobejct.wf.appextend.TableObjectUrlParam;
import aml.module.tableobejct.wf.appextend.param.ObjectInParam;
import aml.module.tableobejct.wf.appextend.param.ObjectOutUrlParam;

public class DefaultTableObjectUrlParam implements TableObjectUrlParam{

	@Override
	public ObjectOutUrlParam getObjectUrlParam(ObjectInParam objectInParam) {
		ObjectOutUrlParam objectOutUrlParam = new ObjectOutUrlParam();
		String[] primaryKey = objectInParam.getTablePrimaryKey();
		// Only the first key column is used, so a composite key contributes only its first name;
		// an empty array makes this index throw.
		objectOutUrlParam.setOneRowPrimaryKey(primaryKey[0]);
		objectOutUrlParam.setOneRowPrimaryValue(objectInParam.getBusiness_pk_value());

		objectOutUrlParam.setMoreRowPrimaryKey(primaryKey[0]);
		objectOutUrlParam.setMoreRowPrimaryValue(objectInParam.getBusiness_pk_value());
		
		return objectOutUrlParam;
	}

}
