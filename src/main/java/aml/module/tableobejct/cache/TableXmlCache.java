/*
 * Loads page configuration (one PageInfoVO per table id) and global variables from XML through
 * XMLFileReader into two static maps, on first use and after clear. Every getter is synchronized
 * on the class and runs reload when isReload is false. It throws MessageException for an unknown
 * key and otherwise returns the stored object or one of its properties. clear and reload reset the
 * flag, so the next getter rereads the XML.
 */
package aml.module.tableobejct.cache;

import aml.module.tableobejct.bean.frm.vo.PageInfoVO;
import aml.module.tableobejct.bean.frm.xml.XMLFileReader;
import aml.module.tableobejct.bean.vo.GlobalVariableVO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jdom.JDOMException;

import tellhow.exception.MessageException;
import tellhow.exception.SysException;

public class TableXmlCache {
	private static Map tableXmlCache = new HashMap();

	private static Map globalVariableCache = new HashMap();

	/**
	 * Stays false until a reload completes. reload sets it false first, so a failed read leaves it
	 * false and the next getter tries again.
	 */
	private static boolean isReload = false;

	/**
	 * 从配置系统参数中获取这个系统参数的配置内容
	 * @param var_name
	 * @return
	 */
	public static synchronized GlobalVariableVO getGlobalVariableVO(String var_name) {
		if (!TableXmlCache.isReload) {
			TableXmlCache.reload();
		}
		// Global variables are checked only after the reload above, so a name missing from the XML
		// raises MessageException rather than returning null.
		if (!globalVariableCache.containsKey(var_name)) {
			throw new MessageException("找不到" + var_name + "系统参数配置信息,请查看GlobalVariable.xml文件");
		}
		return (GlobalVariableVO) globalVariableCache.get(var_name);
	}

	/***************************************************************************
	 * 得到某个表的table_auto_id
	 *
	 * @param table_id
	 *
	 * @return
	 */
	public static synchronized String getTable_Auto_ID(String table_id) {
		if (!TableXmlCache.isReload) {
			TableXmlCache.reload();
		}
		if (!tableXmlCache.containsKey(table_id)) {
			throw new MessageException("在XML中找不到" + table_id + "对应信息");
		}
		PageInfoVO pageInfoVO = (PageInfoVO) tableXmlCache.get(table_id);
		return pageInfoVO.getTable_auto_id();
	}


	/**
	 * 该页面是否有自定义js
	 * @param table_id
	 * @return
	 */
	public static synchronized boolean getIsHasJs(String table_id) {
		if (!TableXmlCache.isReload) {
			TableXmlCache.reload();
		}
		if (!tableXmlCache.containsKey(table_id)) {
			throw new MessageException("在XML中找不到" + table_id + "对应信息");
		}
		PageInfoVO pageInfoVO = (PageInfoVO) tableXmlCache.get(table_id);
		return pageInfoVO.getIs_has_js();
	}

	public static synchronized boolean getIsIgnoreSysRight(String table_id) {
		if (!TableXmlCache.isReload) {
			TableXmlCache.reload();
		}
		if (!tableXmlCache.containsKey(table_id)) {
			throw new MessageException("在XML中找不到" + table_id + "对应信息");
		}
		PageInfoVO pageInfoVO = (PageInfoVO) tableXmlCache.get(table_id);
		return pageInfoVO.getIs_ignore_sys_right();
	}

	public static synchronized String getDataSourceName(String table_id) {
        if (!TableXmlCache.isReload) {
            TableXmlCache.reload();
        }
        if (!tableXmlCache.containsKey(table_id)) {
            throw new MessageException("在XML中找不到" + table_id + "对应信息");
        }
        PageInfoVO pageInfoVO = (PageInfoVO) tableXmlCache.get(table_id);
        return pageInfoVO.getDataSourceName();
    }
	/**
	 * 页面配置的js事件
	 * @param table_id
	 * @return
	 */
	public static synchronized String getBtn_js_event(String table_id) {
		if (!TableXmlCache.isReload) {
			TableXmlCache.reload();
		}
		if (!tableXmlCache.containsKey(table_id)) {
			throw new MessageException("在XML中找不到" + table_id + "对应信息");
		}
		PageInfoVO pageInfoVO = (PageInfoVO) tableXmlCache.get(table_id);
		return pageInfoVO.getBtn_js_event();
	}

	/**
	 * 该页面是否有自定义html
	 * @param table_id
	 * @return
	 */
	public static synchronized boolean getIs_has_html(String table_id) {

		if (!TableXmlCache.isReload) {
			TableXmlCache.reload();
		}
		if (!tableXmlCache.containsKey(table_id)) {
			throw new MessageException("在XML中找不到" + table_id + "对应信息");
		}
		PageInfoVO pageInfoVO = (PageInfoVO) tableXmlCache.get(table_id);
		return pageInfoVO.getIs_has_html();
	}

	/**
	 * 取得对外页面配置信息
	 * @param table_id
	 * @return
	 */
	public static synchronized PageInfoVO getPageInfoVO(String table_id) {
		if (!TableXmlCache.isReload) {
			TableXmlCache.reload();
		}
		if (!tableXmlCache.containsKey(table_id)) {
			throw new MessageException("在页面配置信息中找不到table_id为:" + table_id + "的信息");
		}
		PageInfoVO pageInfoVO = (PageInfoVO) tableXmlCache.get(table_id);
		return pageInfoVO;
	}

	public static synchronized void clear() {
		tableXmlCache.clear();
		// Global variables are reread at once here, while table infos wait for the next getter,
		// which reloads both because the flag is now false.
		globalVariableCache = XMLFileReader.readXMLMapForGlobalVar();
		TableXmlCache.isReload = false;
	}
	/**
	 * 当XML发生变化，需要重新加载,刷新高速缓存
	 */
	public static synchronized void reload() {
		XMLFileReader xmlFileReader = new XMLFileReader();
		// 直接将缓存清除
		TableXmlCache.isReload = false;
		// If readXMLForTableInfosMap then throws, this cleared map stays in place and the global
		// variables keep their previous contents.
		tableXmlCache.clear();
		try {
			// The reader's map replaces the field instead of being copied into it.
			tableXmlCache = xmlFileReader.readXMLForTableInfosMap();
			globalVariableCache = XMLFileReader.readXMLMapForGlobalVar();
		} catch (JDOMException ex) {
			throw new SysException("读XML错误：" + ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("读XML错误：" + ex.getMessage());
		}
		// Reached only when both reads succeed; either exception above skips it and leaves the
		// flag false.
		TableXmlCache.isReload = true;
		return;
	}

	public static void main(String[] args) {
		TableXmlCache.getGlobalVariableVO("userEnName");
	}

}
