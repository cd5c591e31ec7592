package aml.module.pagination.vo;

import java.util.List;

/**
 * 供分组显示数据分组所需要的参数VO
 */

public class GroupingParamVO {
	/**
	 * Null until set. GroupingDataVO iterates this list without a null check, so set it before
	 * passing this VO there.
	 */
	private List groupingParamList;
	private String groupFieldName;
	private boolean isShowNullItem;
	/**
	 * Both flags default to false. GroupingDataVO uses true for the null-item flag only when it
	 * gets no parameter VO at all.
	 */
	private boolean isExpandItem=false;
	
	/**
	 * @return Returns the groupFieldName.<br>
	 */
	public String getGroupFieldName() {
		return groupFieldName;
	}
	/**
	 * @param groupFieldName The groupFieldName to set.<br>
	 */
	public void setGroupFieldName(String groupFieldName) {
		this.groupFieldName = groupFieldName;
	}
	/**
	 * @return Returns the groupingParamList.<br>
	 */
	public List getGroupingParamList() {
		return groupingParamList;
	}
	/**
	 * @param groupingParamList The groupingParamList to set.<br>
	 */
	public void setGroupingParamList(List groupingParamList) {
		this.groupingParamList = groupingParamList;
	}
	/**
	 * @return Returns the isShowNullItem.<br>
	 */
	public boolean getIsShowNullItem() {
		return isShowNullItem;
	}
	/**
	 * @param isShowNullItem The isShowNullItem to set.<br>
	 */
	public void setIsShowNullItem(boolean isShowNullItem) {
		this.isShowNullItem = isShowNullItem;
	}
	/**
	 * @return Returns the isExpandItem.<br>
	 * 是否展开项   true=展开/false=不展开
	 */
	public boolean getIsExpandItem() {
		return isExpandItem;
	}
	/**
	 * @param isExpandItem The isExpandItem to set.<br>
	 * 是否展开项   true=展开/false=不展开
	 */
	public void setIsExpandItem(boolean isExpandItem) {
		this.isExpandItem = isExpandItem;
	}
}
