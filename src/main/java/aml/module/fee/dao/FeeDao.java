package aml.module.fee.dao;

import java.util.List;
import java.util.Map;

/**
 * 计费数据访问
 */
public interface FeeDao {
	/**
	 * @param itemSQL 收费项目sql，其中的?为业务编号
	 * @return 收费项目编号到该行各列值（String[]）
	 */
	public Map getFeeItemMap(String itemSQL, String business_id);

	/**
	 * @param paramVOList 计费参数配置（aml.util.resources.ParamVO），sql中的?为业务编号
	 * @return 参数名到参数值
	 */
	public Map getFeeParamMap(List paramVOList, String business_id);
}
