package aml.module.fee.test;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

/** The window needs a display (e.g. xvfb-run mvn -B package); without one the test is skipped. */
public class TestFrmTest {
	@Test
	public void buttonTellsWhetherTheConfigurationRuns() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		TestFrm frm = new TestFrm();
		frm.textField_dirconfig.setText("test");
		frm.textField_business.setText("100000003479");
		frm.btn_test.doClick();
		assertEquals("测试成功!!!", frm.jTextArea1.getText());
		frm.textField_business.setText("no-such-business");
		frm.btn_test.doClick();
		assertTrue(frm.jTextArea1.getText(), frm.jTextArea1.getText().startsWith("测试失败：\n错误：执行["));
		frm.dispose();
	}
}
