/*
 * Loads the parameter file once, on first use, from the working directory's app_config folder
 * through SystemParametersParser, and answers lookups by name from the resulting Map.
 */
package tellhow.system;

import java.io.File;
import java.util.Map;

import tellhow.system.support.SystemParametersParser;

/**
 * 系统参数：读取 ${user.dir}/app_config/systemparameter.xml
 */
public class SystemParameters {
	private static SystemParameters instance;

	private final Map parameters;

	private SystemParameters() {
		// The path is resolved against the user.dir property, the JVM's working directory, and
		// then passed on as a file: URL.
		File file = new File(System.getProperty("user.dir"),
				"app_config/systemparameter.xml");
		parameters = SystemParametersParser.getSystemParametersMap(file.toURI()
				.toString());
	}

	/**
	 * synchronized so that concurrent first calls parse the file only once. If parsing throws,
	 * instance stays null and the next call tries again.
	 */
	public static synchronized SystemParameters getInstance() {
		if (instance == null) {
			instance = new SystemParameters();
		}
		return instance;
	}

	/**
	 * @return 参数值，不存在时为 null
	 */
	public String getSystemParameter(String name) {
		return (String) parameters.get(name);
	}
}
