/*
 * Pairs a boxed integer step id with a step name; an unset id reads back as null rather than zero.
 */
package aml.module.tableobejct.bean.frm.vo.wf.out;

import tellhow.system.ValueObject;

/**
 * 工作流的一个步骤
 */
public class WFStepVO extends ValueObject {
	private Integer step_id;
	private String step_name;

	public Integer getStep_id() {
		return step_id;
	}

	public void setStep_id(Integer step_id) {
		this.step_id = step_id;
	}

	public String getStep_name() {
		return step_name;
	}

	public void setStep_name(String step_name) {
		this.step_name = step_name;
	}
}
