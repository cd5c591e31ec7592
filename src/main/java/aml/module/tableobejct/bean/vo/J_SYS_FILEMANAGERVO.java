package aml.module.tableobejct.bean.vo;

import aml.module.pagination.entity.tableobject.FileManagerVO;

/**
 * 附件表 JXEPC_FILE.J_SYS_FILEMANAGER 的一行，字段同 FileManagerVO
 */
public class J_SYS_FILEMANAGERVO extends FileManagerVO {
}
