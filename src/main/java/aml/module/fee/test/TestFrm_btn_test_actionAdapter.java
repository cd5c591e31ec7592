/*
 * Forwards the test button's click to TestFrm.btn_test_actionPerformed.
 */
package aml.module.fee.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestFrm_btn_test_actionAdapter implements ActionListener {
	TestFrm adaptee;

	TestFrm_btn_test_actionAdapter(TestFrm adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btn_test_actionPerformed(e);
	}
}
