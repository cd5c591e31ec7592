/*
 * Sorts rendered table-row HTML into per-group buffers so a page can print rows under group
 * headers. The constructor runs init, which builds an ordered list of code and label pairs and a
 * map from each code to an empty StringBuffer, always ending with a catch-all "empty" group.
 * Callers then pass rows to addRowHtml, which appends each to its group's buffer. Both collections
 * are then read back to emit the groups in list order, and getRowID and getPicID give element ids
 * for a group's row block and its plus/minus toggle.
 */
package aml.module.pagination.vo;

import aml.sys.dictionary.vo.DataDictionaryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分组数据VO
 */

public class GroupingDataVO {
	/**
	 * Keyed by group code as a string; each value accumulates the concatenated HTML of that
	 * group's rows.
	 */
	private Map groupingRowHtmlMap = new HashMap();
	/**
	 * Keeps groups in the order init added them, each entry a two-element String array of code
	 * then label.
	 */
	private List groupingParamArrayList = new ArrayList();
	private boolean isGrouping;
	private String groupFieldName;

	//=true 则把空数据部分也显示
	private boolean isShowNullItem;
	
	//输出层面上的表头
	private StringBuffer headHtml;
	/**
	 * 构造方法
	 * @param groupingParamVO
	 */
	public GroupingDataVO(GroupingParamVO groupingParamVO){
		init(groupingParamVO);
	}
	
	public void init(GroupingParamVO groupingParamVO) {
		if(groupingParamVO!=null){
			int i =0;
			//是否分组
			isGrouping = true;
			isShowNullItem = groupingParamVO.getIsShowNullItem();
			//分组字段
			groupFieldName= groupingParamVO.getGroupFieldName();

			Iterator it = groupingParamVO.getGroupingParamList().iterator();
			while(it.hasNext()){
				i++;
				DataDictionaryVO dataDictionaryVO = (DataDictionaryVO)it.next();
				// A code listed twice yields two list entries but only one buffer, since the
				// second put replaces the first.
				groupingParamArrayList.add(new String[] {dataDictionaryVO.getTypecode().toString(),dataDictionaryVO.getTypename().toString()});
				groupingRowHtmlMap.put(dataDictionaryVO.getTypecode().toString(),new StringBuffer());
			}
			groupingParamArrayList.add(new String[] {"empty","其它(未分组)"});
			groupingRowHtmlMap.put("empty",new StringBuffer());	
		}
		else {
			// With no grouping parameters every row lands in the single "empty" bucket, and
			// isShowNullItem is forced to true so that bucket is shown.
			groupingParamArrayList.add(new String[] {"empty","其它(未分组)"});
			groupingRowHtmlMap.put("empty",new StringBuffer());	
			isGrouping = false;
			isShowNullItem = true;
		}
	}
	
	/**
	 * 返回是否分组效果
	 * @return
	 */
	public boolean isHasGrouping(){
		return this.isGrouping;
	}
	
	/**
	 * 取得某个分组的行ID
	 * @param groupCode
	 * @return
	 */
	public String getRowID(Object groupCode){
		if(groupCode==null){
			return "submenu_empty";
		}
		else {
			// Only codes registered by init get their own id; null and unknown codes share the
			// catch-all id.
			if(groupingRowHtmlMap.containsKey(groupCode.toString())){
				return new StringBuffer("submenu_").append(groupCode.toString()).toString();
			}
			else {
				return "submenu_empty";
			}
		}
	}

	/**
	 * 取得某个分组的加减号ID
	 * @param groupCode
	 * @return
	 */
	public String getPicID(Object groupCode){
		if(groupCode==null){
			return "pic_empty";
		}
		else {
			// Unlike getRowID this does not check the map, so an unregistered code "X" gives
			// "pic_X" while its rows use "submenu_empty".
			return new StringBuffer("pic_").append(groupCode.toString()).toString();
		}
	}
	
	/**
	 * @return Returns the groupFieldName.<br>
	 */
	public String getGroupFieldName() {
		return groupFieldName;
	}
	
	/**
	 * @return Returns the isShowNullItem.<br>
	 */
	public boolean getIsShowNullItem() {
		return isShowNullItem;
	}
	/**
	 * 添加行内容
	 * @param groupCode
	 * @param rowHtml
	 */
	public void addRowHtml(Object groupCode,StringBuffer rowHtml){
		String s_groupCode;
		if(groupCode==null){
			s_groupCode="empty";
		}
		else {
			// Rows whose code was not registered, like rows with a null code, fall into the
			// "empty" bucket rather than failing.
			if(groupingRowHtmlMap.containsKey(groupCode.toString())){
				s_groupCode=groupCode.toString();
			}
			else {
				s_groupCode="empty";
			}
		}
		StringBuffer rowsHtmlBuf =(StringBuffer) groupingRowHtmlMap.get(s_groupCode);
		rowsHtmlBuf.append(rowHtml.toString());
		groupingRowHtmlMap.put(s_groupCode,rowsHtmlBuf);
	}
	
	public void addRowHtml(StringBuffer rowHtml){
		String s_groupCode;
		s_groupCode="empty";

		StringBuffer rowsHtmlBuf =(StringBuffer) groupingRowHtmlMap.get(s_groupCode);
		rowsHtmlBuf.append(rowHtml.toString());
		groupingRowHtmlMap.put(s_groupCode,rowsHtmlBuf);
	}
	
	/**
	 * @return Returns the groupingParamArrayList.<br>
	 */
	public List getGroupingParamArrayList() {
		return groupingParamArrayList;
	}
	
	/**
	 * 
	 * @return Returns the groupingRowHtmlMap.<br>
	 */
	public Map getGroupingRowHtmlMap() {
		return groupingRowHtmlMap;
	}
	/**
	 * @return Returns the headHtml.
	 */
	public StringBuffer getHeadHtml() {
		return headHtml;
	}
	/**
	 * @param headHtml The headHtml to set.
	 */
	public void setHeadHtml(StringBuffer headHtml) {
		this.headHtml = headHtml;
	}
}
