/*
 * Keeps one parameter map per configuration URL, parsed once by SystemParametersParser and reused
 * through getInstance. Lookups return a single value or a value split on semicolons.
 */
package aml.sys.config;

import java.util.HashMap;
import java.util.Map;

import tellhow.system.support.SystemParametersParser;
import tellhow.util.StringUtil;

/**
 *系统配置参数
 */
public class ConfigParameters {
	private Map sysParametersMap; // 系统参数map

	/**
	 * Instance cache keyed by URL; getInstance is synchronized on the class, so concurrent calls
	 * for one URL share a single instance.
	 */
	private static Map urlMap = new HashMap();

	private ConfigParameters(String url) {
		
		sysParametersMap = SystemParametersParser.getSystemParametersMap(url);
		
	}

	// 返回的为系统参数配置中的systemparameter字段中的内容
	public String getConfigParameter(String systemParameterName) {
		String sysPar = (String) sysParametersMap.get(systemParameterName);
		if (sysPar == null) {
			System.out.println("警告：systemparamter.xml中 "
					+ systemParameterName + "对应的参数不存在。");
		}
		return sysPar;
	}

	// 配置文件中配置参数使用;分隔
	public String[] getConfigParameters(String systemParameterName) {
		String sysPar = (String) sysParametersMap.get(systemParameterName);
		if (sysPar == null) {
			System.out.println("警告：systemparamter.xml中 "
					+ systemParameterName + "对应的参数不存在。");
		}
		// A missing name prints the warning and still passes null on to tokenize.
		return StringUtil.tokenize(sysPar, ";", true, true);

	}

	// singleton pattern

	public static synchronized ConfigParameters getInstance(String url) {
		if (!urlMap.containsKey(url)) {
			ConfigParameters configParameters = new ConfigParameters(url);
			urlMap.put(url, configParameters);
			return configParameters;
		} else {
			return (ConfigParameters) urlMap.get(url);
		}
	}
}
