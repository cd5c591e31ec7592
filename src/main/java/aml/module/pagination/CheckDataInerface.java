/*
 * Declares one check that decides from a FiledValueManager whether a link is shown.
 */
package aml.module.pagination;

import aml.module.tableobejct.bean.FiledValueManager;

/**
 * 用于判断是否显示
 */
public interface CheckDataInerface {
    public boolean isShowHref(FiledValueManager filedValueManager);
}
