/*
 * Contract that maps an ObjectInParam to an ObjectOutUrlParam of key names and key values.
 */
package aml.module.tableobejct.wf.appextend;

import aml.module.tableobejct.wf.appextend.param.ObjectInParam;
import aml.module.tableobejct.wf.appextend.param.ObjectOutUrlParam;

public interface TableObjectUrlParam {

	public ObjectOutUrlParam getObjectUrlParam(ObjectInParam in);
}
