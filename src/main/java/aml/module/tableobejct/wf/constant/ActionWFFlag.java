/*
 * Fixed values shared by the workflow table-object pages: numeric and string button flags, the
 * names of the request values that carry them, and the Struts dispatch URLs for the plain and
 * XML-configured actions. The class only holds constants, and the private constructor stops it
 * from being instantiated.
 */
package aml.module.tableobejct.wf.constant;

/**
 * <p>Title: 流程 </p>
 */
public class ActionWFFlag
{
    private ActionWFFlag()
    {
    }

    /**
     * BTN_FLAG 按钮标识参数值
     */
    public static final int ADD=1;
    public static final int DEL=2;
    public static final int EDIT=3;
    public static final int SEE=4;

    /**
     * String flags for single-condition queries, kept apart from the numeric flags above.
     */
    public static final String S_ADD="s1";//单条件查询增加按钮 add
    public static final String S_EDIT="s2";// edit
    public static final String S_SEE="s3";// see

    /**
     * Flags for multi-condition queries; m1 covers add, delete and edit together in one flag.
     */
    public static final String M_ADD_DEL_EDIT ="m1" ;//多条件查询 增加删除修改按钮
    public static final String M_SEE ="m2" ;// 多条件查询 查看
    public static final String M_EDIT ="m3" ;//多条件查询 修改

    /**
     * btn_flag属性名称
     */
    public static final String BTN_FLAG="btn_flag";
    /**
     * Name of the value that carries the primary-key location setting.
     */
    public static final String IS_PRIMARYKEY_LOCATION="is_primarykey_location";
    /**
     * 增加的Action,表示按照流程配置信息将增加的添加到表中
     */
    public static final String ADD_ACTION="/dytable/tableObjectWFAction.do?method=getAddPage";
    /**
     * 修改,表示按流程配置信息将修改的修改到表中
     */
    public static final String EDIT_ACTION = "/dytable/tableObjectWFAction.do?method=getUpdatePage";
    /**
     * 删除,表示按流程配置信息删除表中数据
     */
    public static final String DEL_ACTION = "/dytable/tableObjectWFAction.do?method=delRecord";
    /**
     * 查看,表示按流程配置信息读到表数据
     */
    public static final String SEE_ACTION = "/dytable/tableObjectWFAction.do?method=getSeePage";


    /**
     * XML-configured counterparts of the URLs above. The method value selects the DispatchAction
     * handler, matching handler names such as getAddPage and getMorePage in
     * TableXMLObjectWFAction.
     */
    public static final String ADD_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=getAddPage";

    public static final String EDIT_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=getUpdatePage";

    public static final String DEL_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=delRecord";

    public static final String SEE_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=getSeePage";

    public static final String MORE_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=getMorePage";

    public static final String ADD_RELATION_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=getAddRelationPage";

    public static final String EDIT_RELATION_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=getUpdateRelationPage";

    public static final String SEE_RELATION_ACTION_XML = "/dytable/tableXMLObjectWFAction.do?method=getSeeRelationPage";

}
