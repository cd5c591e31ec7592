/*
 * Holds workflow form settings as three lists, each paired with a map for lookup: index pages and
 * query pages by table id, and page lists by step id. The setters fill the maps from the lists.
 * Lookups throw SysException for an absent key, except that an unknown step is registered with an
 * empty page list.
 */
package aml.module.tableobejct.wf.vo;

import aml.module.tableobejct.bean.frm.vo.wf.PageIndexVO;
import aml.module.tableobejct.bean.frm.vo.wf.PageVO;
import aml.module.tableobejct.bean.frm.vo.wf.StepVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.system.ValueObject;

public class WFPageInfoVO extends ValueObject
{
    
   
    
    //创建索引表信息
    private List pageIndexVOList = new ArrayList();
    private Map pageIndexVOMap = new HashMap();
    
    //用户查询信息
    private List queryPageVOList = new ArrayList();
    private Map queryPageVOMap = new HashMap();
    
    //流程展示信息
    private List stepVOList = new ArrayList();
    /**
     * Step id to that step's page list, mirroring the page lists held by the StepVO objects in
     * stepVOList.
     */
    private Map stepPageVOListMap = new HashMap();
    
    /**
     * Indexes each entry by table id before keeping the list. For duplicate ids the later entry
     * wins in the map while the list keeps both. The map is never cleared, so ids from an earlier
     * list stay resolvable.
     */
    public void setPageIndexVOList(List pageIndexVOList)
    {
        for(int i=0;i<pageIndexVOList.size();i++)
        {
            PageIndexVO pageIndexVO = (PageIndexVO) pageIndexVOList.get(i);
            pageIndexVOMap.put(pageIndexVO.getTable_id(), pageIndexVO);
            
        }
        this.pageIndexVOList = pageIndexVOList;
    }
    public List getPageIndexVOList()
    {
        return this.pageIndexVOList;
    }
    
    public PageIndexVO getPageIndexVO(String table_id)
    {
        if(pageIndexVOMap.containsKey(table_id))
        {
            return (PageIndexVO)pageIndexVOMap.get(table_id);
        }
        else
        {
            throw new SysException(new StringBuffer("错误：在流程字段域配置文件里找不到自定表单[").append(table_id).append("]索引信息").toString());
        }
    }
    
    /**
     * Same indexing as setPageIndexVOList, over query pages.
     */
    public void setQueryPageVOList(List queryPageVOList)
    {
        for(int i=0;i<queryPageVOList.size();i++)
        {
            PageVO pageVO = (PageVO) queryPageVOList.get(i);
            queryPageVOMap.put(pageVO.getTable_id(), pageVO);
            
        }
        this.queryPageVOList = queryPageVOList;
    }
    
    public List getQueryPageVOList()
    {
        return this.queryPageVOList;
    }
    
    public PageVO getQueryPageVO(String table_id)
    {
        if(queryPageVOMap.containsKey(table_id))
        {
            return (PageVO)queryPageVOMap.get(table_id);
        }
        else
        {
            throw new SysException(new StringBuffer("错误：缺少配置项，在流程字段域配置文件里查询界面配置中找不到自定表单[").append(table_id).append("]信息").toString());
        }
    }
    
    /**
     * An absent step id is first added with a new empty list, which also appends a StepVO to
     * stepVOList; the recursive call then finds it.
     */
    public List getStepPageVOList(Integer step_id)
    {
        if(stepPageVOListMap.containsKey(step_id))
        {
            return (List)stepPageVOListMap.get(step_id);
        }
        else
        {
            addStepPageVOList(step_id, new ArrayList());
            return getStepPageVOList(step_id);
        }
    }
    
    /**
     * An unknown step throws here only after getStepPageVOList has registered it as empty. Null
     * arises only if a null list was stored through setStepVOList or addStepPageVOList.
     */
    public PageVO getFirstStepPageVO(Integer step_id)
    {
        List listPageVO = getStepPageVOList(step_id);
        if(listPageVO==null || listPageVO.size()==0)
        {
            throw new SysException(new StringBuffer("ID为[").append(step_id).append("]的环节没有配置自定义表单信息").toString());
        }
        return (PageVO)listPageVO.get(0);
    }
    
    /**
     * For a known id, replaces the map entry and the matching StepVO, comparing ids by their text.
     * For a new id, both the map and the list gain an entry.
     */
    public void addStepPageVOList(Integer step_id,List stepPageVOList)
    {
        if(stepPageVOListMap.containsKey(step_id))
        {
            stepPageVOListMap.put(step_id, stepPageVOList);
            StepVO stepVO = new StepVO();
            stepVO.setId(step_id);
            stepVO.setPageVOList(stepPageVOList);
            for(int i=0;i<stepVOList.size();i++)
            {
                StepVO stepVO1 = (StepVO)stepVOList.get(i);
                if(stepVO1.getId().toString().equals(step_id.toString()))
                {
                    // Removing and then appending moves the step to the end of the list; the break
                    // ends the scan because the indexes have shifted.
                    stepVOList.remove(i);
                    stepVOList.add(stepVO);
                    break;
                }
            }
            
        }
        else
        {
            stepPageVOListMap.put(step_id, stepPageVOList);
            StepVO stepVO = new StepVO();
            stepVO.setId(step_id);
            stepVO.setPageVOList(stepPageVOList);
            stepVOList.add(stepVO);
        }
    }
    /**
     * Returns the field list of the first page in the step whose table id matches. An unknown step
     * is registered as empty before the SysException.
     */
    public List getStepPageTableFieldVOList(Integer step_id,String table_id)
    {
        List listPageVO = getStepPageVOList(step_id);
        for(int i=0;i<listPageVO.size();i++)
        {
            PageVO pageVO = (PageVO)listPageVO.get(i);
            if(pageVO.getTable_id().equals(table_id))
            {
                return pageVO.getTableFieldVOList();
            }
        }
        throw new SysException(new StringBuffer("环节[").append(step_id).append("]的没有table_id为[").append(table_id).append("]的表单信息").toString());
   }
    /**
     * Same search as getStepPageTableFieldVOList, returning the page itself.
     */
    public PageVO getStepPageVO(Integer step_id,String table_id)
    {
        List listPageVO = getStepPageVOList(step_id);
        for(int i=0;i<listPageVO.size();i++)
        {
            PageVO pageVO = (PageVO)listPageVO.get(i);
            if(pageVO.getTable_id().equals(table_id))
            {
                return pageVO;
            }
        }
        throw new SysException(new StringBuffer("环节[").append(step_id).append("]的没有table_id为[").append(table_id).append("]的表单信息").toString());
   }
    
	/**
	 * Returns the live list, so edits made through it do not reach stepPageVOListMap.
	 */
	public List getStepVOList() 
	{
	    return this.stepVOList;
	}
    /**
     * Indexes each StepVO's page list by its id. The map is cleared first, so it holds only the
     * ids in the new list.
     */
    public void setStepVOList(List stepVOList) 
    {
        // The list is kept by reference; for duplicate step ids the last entry's page list wins in
        // the map.
        this.stepVOList = stepVOList;
        stepPageVOListMap.clear();
        for(int i = 0;i<stepVOList.size();i++)
        {
            StepVO stepVO = (StepVO)stepVOList.get(i);
            stepPageVOListMap.put(stepVO.getId(), stepVO.getPageVOList());
        }
    }
}
