/*
 * Value object with getters and setters for a workflow's id, name, type id and is_suit_case value.
 */
package aml.module.pagination.entity.test;

import tellhow.system.ValueObject;

/**
 *         <p>
 *         ClassName:工作流值对象
 *         </p>
 */
public class WorkFlowVO 
    extends ValueObject  {

	public Integer getWorkflow_id() {
		return workflow_id;
	}


	public void setWorkflow_id(Integer workflow_id) {
		this.workflow_id = workflow_id;
	}


	public String getWorkflow_name() {
		// Appends is_suit_case to the name; "a" with 888888 gives "a888888", and a null name or
		// value each contributes the text "null".
		return new StringBuffer(workflow_name+"").append(is_suit_case).toString();
	}


	public void setWorkflow_name(String workflow_name) {
		this.workflow_name = workflow_name;
	}


	private String workflow_name;
	private Integer is_suit_case;
	private Integer workflow_id;
  private Integer flow_type_id;

	/**
	 * toString
	 * @return String
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Returns the stored name without the is_suit_case suffix, and returns null if the name
		// was never set.
		return workflow_name;
	}


	public Integer getIs_suit_case() {
		return is_suit_case;
	}


	public void setIs_suit_case(Integer is_suit_case) {
		this.is_suit_case = is_suit_case;
	}


  public Integer getFlow_type_id() {
      return flow_type_id;
  }


  public void setFlow_type_id(Integer flow_type_id) {
      this.flow_type_id = flow_type_id;
  }
}
