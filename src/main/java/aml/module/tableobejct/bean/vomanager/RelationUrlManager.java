/*
 * Sorts RelationUrlVO link entries into two lists, one for view pages and one for add and edit
 * pages, according to each entry's is_see_page flag.
 */
package aml.module.tableobejct.bean.vomanager;

import aml.module.tableobejct.bean.vo.RelationUrlVO;

import java.util.ArrayList;
import java.util.List;

public class RelationUrlManager {

	private List relationUrlSeeList=new ArrayList();//装载查看页面的链接url对象集合
	private List relationUrlEditList=new ArrayList();//非查看页面(包括新增和编辑)装载的链接url对象集合
	
	public void setRelationUrlList(List relationUrlSeeList,List relationUrlEditList){
		// Both lists are stored by reference, and later setRelationUrlVO calls add into them, so
		// they must be non-null and modifiable.
		this.relationUrlSeeList=relationUrlSeeList;
		this.relationUrlEditList=relationUrlEditList;
	}

	public void setRelationUrlVO(RelationUrlVO relationUrlVO){
		// A true flag routes the entry to the view list, and false routes it to the edit list.
		if(relationUrlVO.getIs_see_page()){
			relationUrlSeeList.add(relationUrlVO);	
		}else{
			relationUrlEditList.add(relationUrlVO);
		}
	}
	
	public List  getRelationUrlSeeList(){
		return relationUrlSeeList;
	}

	public void setRelationUrlSeeList(List relationUrlSeeList) {
		this.relationUrlSeeList = relationUrlSeeList;
	}

	public void setRelationUrlEditList(List relationUrlEditList) {
		this.relationUrlEditList = relationUrlEditList;
	}

	public List getRelationUrlEditList() {
		return relationUrlEditList;
	}
	
}
