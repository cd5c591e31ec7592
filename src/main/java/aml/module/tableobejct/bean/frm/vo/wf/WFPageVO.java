/*
 * Holds the page layout of a workflow form: the page index entries, the query pages and a list of
 * PageVO for each step. Step lists are kept twice, in stepPageVOListMap by step id and in
 * stepVOList as StepVO objects that wrap the same list. addStepPageVOList and setStepVOList keep
 * the two in line. getStepPageVOList creates an empty step on first use, and
 * getStepPageTableFieldVOList then picks a page in that step by table id.
 */
package aml.module.tableobejct.bean.frm.vo.wf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.system.ValueObject;

public class WFPageVO extends ValueObject {
    //用于保存自主选单的信息
    private List pageIndexVOList;
    //保存查询模式的信息
    private List queryPageVOList;
    //步骤信息,元素为StepVO
    private List stepVOList;
    /**
     * 用于保存步骤中自主选单的信息
     * key--step_id;
     * value--List PageVO
     */
    private Map stepPageVOListMap = new HashMap();

    public WFPageVO() {
        pageIndexVOList = new ArrayList();
        queryPageVOList = new ArrayList();
        stepVOList = new ArrayList();
    }

    /**
     * @param pageIndexVOList 设置 pageIndexVOList
     */
    public void setPageIndexVOList(List pageIndexVOList) {
        this.pageIndexVOList = pageIndexVOList;
    }

    /**
     * @return pageIndexVOList
     */
    public List getPageIndexVOList() {
        return pageIndexVOList;
    }

    /**
     * @param queryPageVOList 设置 queryPageVOList
     */
    public void setQueryPageVOList(List queryPageVOList) {
        this.queryPageVOList = queryPageVOList;
    }

    /**
     * @return queryPageVOList
     */
    public List getQueryPageVOList() {
        return queryPageVOList;
    }

    /**
     * @function 获取该步骤中的自主选单
     */
    public List getStepPageVOList(Integer step_id) {
        // An unknown step id is first registered with a new empty list, which also appends a
        // StepVO for it; the recursive call then finds the key and returns that list.
        if (!stepPageVOListMap.containsKey(step_id)) {
            addStepPageVOList(step_id, new ArrayList());
            return getStepPageVOList(step_id);
        } else {
            return (List) stepPageVOListMap.get(step_id);
        }
    }

    /**
     * @function 添加该步骤中的自主选单
     */
    public void addStepPageVOList(Integer step_id, List stepPageVOList) {
        if (!stepPageVOListMap.containsKey(step_id)) {
            stepPageVOListMap.put(step_id, stepPageVOList);

            StepVO stepVO = new StepVO();
            stepVO.setId(step_id);
            stepVO.setPageVOList(stepPageVOList);
            stepVOList.add(stepVO);
        } else {
            // For a known id the map entry is replaced and the StepVO with that id is swapped for
            // a new one appended at the end, so that step moves to the last place in stepVOList.
            stepPageVOListMap.put(step_id, stepPageVOList);

            StepVO stepVO = new StepVO();
            stepVO.setId(step_id);
            stepVO.setPageVOList(stepPageVOList);

            for (int i = 0; i < stepVOList.size(); i++) {
                StepVO stepVO1 = (StepVO) stepVOList.get(i);
                // Ids are compared by their string form, so both must be non-null.
                if (stepVO1.getId().toString().equals(step_id.toString())) {
                    stepVOList.remove(i);
                    stepVOList.add(stepVO);
                    break;
                }

            }

        }
    }

    /**
     * @function 获取步骤中自主选单的字段信息
     */
    public List getStepPageTableFieldVOList(Integer step_id, String table_id) {
        // Only the first page with a matching table_id is used; if none matches, even for a step
        // just created empty, a SysException is thrown.
        List list = getStepPageVOList(step_id);
        for (int i = 0; i < list.size(); i++) {
            PageVO pageVO = (PageVO) list.get(i);
            if (pageVO.getTable_id().equals(table_id)) {
                return pageVO.getTableFieldVOList();
            }
        }
        throw new SysException("\u627e\u4e0d\u5230\u8be5\u73af\u8282\u7684\u4fe1\u606f");
    }

    /**
     * @return stepVOList
     */
    public List getStepVOList() {
        return stepVOList;
    }

    /**
     * @param stepVOList 设置 stepVOList
     */
    public void setStepVOList(List stepVOList) {
        this.stepVOList = stepVOList;

        // The map is cleared first, so it holds only the ids in the new list.
        this.stepPageVOListMap.clear();
        // If two StepVO share an id, the later one's list wins in the map.
        for (int i = 0; i < stepVOList.size(); i++) {
            StepVO stepVO = (StepVO) stepVOList.get(i);
            this.stepPageVOListMap.put(stepVO.getId(), stepVO.getPageVOList());
        }

    }


}
