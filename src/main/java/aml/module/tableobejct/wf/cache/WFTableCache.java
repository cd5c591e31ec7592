/*
 * Caches workflow configuration read from XML in two static maps. The name-to-location index is
 * loaded once when the class initializes. The name-to-page-info map is filled lazily, one name at
 * a time, on first lookup. Every public method synchronizes on the class, so lookups, lazy loads
 * and clear() never interleave. clear() empties both maps and reloads only the index, so page info
 * is reread on the next demand. I/O and JDOM parse failures are rethrown wrapped in SysException;
 * thrown from the static block, they fail class initialization.
 */
package aml.module.tableobejct.wf.cache;

import aml.module.tableobejct.bean.frm.vo.wf.WFIndexVO;
import aml.module.tableobejct.bean.frm.xml.wf.XMLReader;
import aml.module.tableobejct.wf.vo.WFPageInfoVO;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.JDOMException;

import tellhow.exception.SysException;

/**
 * <p>Title: 流程内的表对象 </p>
 * <p>Description: 缓存内容</p>
 */
public class WFTableCache
{
    /**
     * Filled by getXmlWFPageVO; a null result is stored too and still counts as present, so
     * getWFPageVO then returns that null without rereading the XML.
     */
    protected static Map wfPageVOMap = new HashMap();//流程分页页面信息MAP
    /**
     * Maps workflow name to location; filled whole at class load and again by clear(), and only
     * read by getWFLocation.
     */
    protected static Map wfIndexMap = new HashMap();//run.xml内容
    /**
     * 静态代码块
     */
    static
    {
        try
        {//取启动项目时要加载的进Map的WFINDEXVO内容 加到map中
            List list = XMLReader.readXMLForWFIndex();
            for (int i = 0; i < list.size(); i++)
            {
                WFIndexVO wfIndexVO = (WFIndexVO) list.get(i);
                // A repeated name keeps the last location read, because put overwrites the earlier
                // entry.
                wfIndexMap.put(wfIndexVO.getName(), wfIndexVO.getLocation());
            }
        }
        catch (IOException e)
        {
            throw new SysException(e);
        }
        catch (JDOMException e)
        {
            throw new SysException(e);
        }
    }

    /**
     * 取流程分页url的VO信息列表
     * @param wf_name 流程配置标注 流程标识名们
     * @return
     */
    public static synchronized WFPageInfoVO getWFPageVO(String wf_name)
    {
        // Uses containsKey rather than a null test on get, so cached null entries are served as
        // well.
        if (wfPageVOMap.containsKey(wf_name))
        {
            return (WFPageInfoVO) wfPageVOMap.get(wf_name);
        }
        return getXmlWFPageVO(wf_name);
    }

    /**
     * 取xml中流程及分页中的流程及分页信息VO
     * @param wf_name 流程配置标注
     * @return
     */
    public static synchronized WFPageInfoVO getXmlWFPageVO(String wf_name)
    {
        WFPageInfoVO wfPageInfoVO = null;
        try
        {
            wfPageInfoVO = XMLReader.readXMLForWfPageForWeb(wf_name);
        }
        catch (IOException e)
        {
            throw new SysException(e);
        }
        catch (JDOMException e)
        {
            throw new SysException(e);
        }
        wfPageVOMap.put(wf_name, wfPageInfoVO);
        return wfPageInfoVO;
    }

    /**
     * 取流程中的配置信息
     * @return
     */
    public static synchronized String getWFLocation(String wf_name)
    {
        if (wfIndexMap.containsKey(wf_name))
        {
            return (String) wfIndexMap.get(wf_name);
        }
        else
        {
            // An unknown name fails with an error instead of returning null, so callers never
            // receive an absent location.
            throw new SysException("在run.xml中找不到" + wf_name + "流程");
        }
    }

    /**
     * 清空表对象中缓存的内容
     */
    public static synchronized void clear()
    {
        // Both maps are emptied before the reload; if the reload throws, the index stays empty
        // until a later clear() succeeds.
        wfIndexMap.clear();
        wfPageVOMap.clear();

        //重新加载所有xml配置 MAP信息
        try
        {//取启动项目时要加载的进Map的WFINDEXVO内容 加到map中
            List list = XMLReader.readXMLForWFIndex();
            for (int i = 0; i < list.size(); i++)
            {
                WFIndexVO wfIndexVO = (WFIndexVO) list.get(i);
                wfIndexMap.put(wfIndexVO.getName(), wfIndexVO.getLocation());
            }
        }
        catch (IOException e)
        {
            throw new SysException(e);
        }
        catch (JDOMException e)
        {
            throw new SysException(e);
        }
    }

}
