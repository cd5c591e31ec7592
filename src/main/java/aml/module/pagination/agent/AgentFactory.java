package aml.module.pagination.agent;

/**
 * Every call builds a new PaginationAgent; no agent is cached or shared between callers.
 */
public class AgentFactory {
	/**
	 * 获得默认的数据源的分页对象
	 * 
	 * @return PaginationAgent
	 */
	public static PaginationAgent getPaginationAgent() {
		return new PaginationAgent();
	}

	/**
	 * 获得有数据原的分页对象
	 * 
	 * @param dataSourceName
	 *            String 数据源
	 * @return PaginationAgent
	 */
	public static PaginationAgent getPaginationAgent(String dataSourceName) {
		return new PaginationAgent(dataSourceName);
	}
}
