/*
 * Swing window for trying a fee configuration by hand. The user types a configuration directory
 * name and a business id. The button, through its adapter, calls FeeCalculateImpl.calculate on the
 * event thread and shows either a success text or the exception message. Controls are placed with
 * absolute bounds, and closing the window ends the JVM.
 */
package aml.module.fee.test;

import aml.module.fee.FeeCalculateImpl;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TestFrm extends JFrame {
	Dimension screenSize;
	JPanel contentPane = new JPanel();
	JButton btn_test = new JButton();
	JTextField textField_dirconfig = new JTextField();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField textField_business = new JTextField();
	JTextArea jTextArea1 = new JTextArea();

	/**
	 * A layout failure is only printed, so the frame can still appear with whatever controls were
	 * added.
	 */
	public TestFrm() {
		// 这段代码使得Frame具有监测和处理窗口事件的能力
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 控件初始化
	private void jbInit() throws Exception {
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Replaces the field's initial JPanel with the frame's real content pane, so the controls
		// land in the visible pane. The cast holds because JFrame's default content pane is a
		// JPanel.
		contentPane = (JPanel) this.getContentPane();
		btn_test.setBounds(new Rectangle(329, 45, 73, 25));
		btn_test.setText("测试");
		btn_test
				.addActionListener(new TestFrm_btn_test_actionAdapter(this));
		// With a null layout, each control's setBounds rectangle (x, y, width, height) alone fixes
		// its place and size.
		contentPane.setLayout(null);
		// Font style 0 is Font.PLAIN and 1 is Font.BOLD.
		textField_dirconfig.setFont(new java.awt.Font("Dialog", 0, 14));
		textField_dirconfig.setBounds(new Rectangle(146, 33, 131, 22));
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
		jLabel1.setText("配置文件目录名：");
		jLabel1.setBounds(new Rectangle(22, 36, 127, 16));
		jLabel2.setBounds(new Rectangle(22, 74, 127, 16));
		jLabel2.setText("业务编号：");
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
		textField_business.setFont(new java.awt.Font("Dialog", 0, 14));
		textField_business.setBounds(new Rectangle(147, 72, 131, 22));
		jTextArea1.setFont(new java.awt.Font("Dialog", 1, 14));
		jTextArea1.setLineWrap(true);
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBounds(new Rectangle(22, 100, 408, 476));
		this.setLocale(Locale.getDefault());
		this.setResizable(false);
		this.setState(Frame.NORMAL);
		contentPane.add(jLabel1, null);
		contentPane.add(textField_dirconfig, null);
		contentPane.add(jLabel2, null);
		contentPane.add(textField_business, null);
		contentPane.add(jTextArea1, null);
		contentPane.add(btn_test, null);
		// The fixed size leaves room for the text area, which ends at y=576 (100+476), plus the
		// window decorations. Resizing is turned off above.
		this.setSize(new Dimension(450, 610));
		this.setTitle("测试计费配置文件");

	}

	/**
	 * The superclass runs first so registered window listeners still see the event before the JVM
	 * exits.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {// 如果当前事件是关闭事件.则退出程序
			System.exit(0);
		}
	}

	public static void main(String arg[]) {
		TestFrm frm = new TestFrm();
		frm.setVisible(true);
	}

	void btn_test_actionPerformed(ActionEvent e) {
		jTextArea1.setText("测试中....");
		String dirConfig = this.textField_dirconfig.getText();
		String business_id = this.textField_business.getText();
		FeeCalculateImpl feeCalculateImpl = new FeeCalculateImpl();
		try {
			// The business id goes first and the directory name second. Empty fields are passed
			// through as empty strings.
			feeCalculateImpl.calculate(business_id, dirConfig);			
			jTextArea1.setText("测试成功!!!");
		} catch (Exception ee) {
			// The area is cleared first so the failure text replaces the in-progress message
			// instead of following it.
			jTextArea1.setText("");
			jTextArea1.append("测试失败：\n");
			jTextArea1.append(ee.getMessage());
		}
	}

}
