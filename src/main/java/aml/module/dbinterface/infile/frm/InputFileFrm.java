/*
 * A Swing window that imports a chosen file into a chosen database table. The constructor places
 * every component by absolute bounds, then fills the table combo box with ConfigVO entries from
 * ConfigXMLReader. The "..." button opens a load dialog and writes the picked path into the text
 * field. The import button passes that path and the selected ConfigVO's table name to the shared
 * InputFile instance, then reports success or the exception message in the red log area. Clicks
 * reach the two package-private handlers through the adapter classes.
 */
package aml.module.dbinterface.infile.frm;

import aml.module.dbinterface.infile.InputFile;
import aml.module.dbinterface.infile.bean.ConfigVO;
import aml.module.dbinterface.infile.bean.ConfigXMLReader;
import aml.module.dbinterface.infile.bean.InputFileBean;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class InputFileFrm extends JFrame {
  JButton btn_ok = new JButton();
  JTextField tf_url = new JTextField();
  JLabel jLabel1 = new JLabel();
  JButton btn_query = new JButton();
  /**
   * Typed as the InputFile interface, and the one InputFileBean instance serves every import
   * click.
   */
  InputFile inputFile = new InputFileBean();
  JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JTextArea log = new JTextArea();
  public InputFileFrm() {
    try {
      jbInit();
    }
    catch (Exception e) {
      // Setup failures are only printed, so the frame can still be shown with some components
      // missing.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    btn_ok.setBounds(new Rectangle(294, 61, 73, 25));
    btn_ok.setText("导入");
    btn_ok.addActionListener(new InputFileFrm_btn_ok_actionAdapter(this));
    // With a null layout, only setBounds decides placement, and a component added without bounds
    // has zero size.
    getContentPane().setLayout(null);
    this.setSize(400, 300);
    tf_url.setText("");
    tf_url.setBounds(new Rectangle(14, 81, 211, 22));
    jLabel1.setText("文件路径");
    jLabel1.setBounds(new Rectangle(14, 63, 62, 16));
    btn_query.setBounds(new Rectangle(226, 80, 40, 24));
    btn_query.setText("...");
    btn_query.addActionListener(new InputFileFrm_btn_query_actionAdapter(this));
    jComboBox1.setBounds(new Rectangle(13, 40, 212, 22));
    jLabel2.setText("选择导入表");
    jLabel2.setBounds(new Rectangle(13, 21, 72, 16));
    log.setFont(new java.awt.Font("Dialog", 1, 12));
    log.setForeground(Color.red);
    log.setText("");
    log.setBounds(new Rectangle(14, 114, 373, 178));
    getContentPane().add(tf_url, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(btn_query, null);
    getContentPane().add(jComboBox1, null);
    getContentPane().add(jLabel2, null);
    getContentPane().add(log, null);
    getContentPane().add(btn_ok, null);
    // Runs last, so the combo box is already on the content pane when it is filled.
    initControl();
  }

  void initControl(){
    // Every element is cast to ConfigVO, so any other type throws ClassCastException, which
    // reaches the constructor's catch.
    List list = ConfigXMLReader.getConfigVOList();
    for(int i = 0 ;i<list.size();i++){
      jComboBox1.addItem((ConfigVO)list.get(i));
    }
  }

  void btn_query_actionPerformed(ActionEvent e) {
    FileDialog fileDialog = new FileDialog(this);
    fileDialog.setMode(FileDialog.LOAD);
    // FileDialog is modal, so this call returns only after the user picks a file or cancels.
    fileDialog.show();
    String file=fileDialog.getFile();// takes Filename from the dialog
    // getFile is null on cancel, which leaves the current path in the text field unchanged.
    if (file==null) return ;
    String directory=fileDialog.getDirectory();//gets just Directory name
    tf_url.setText(directory+file);
  }

  public static void main(String[] args) {
    InputFileFrm inputFileFrm1 = new InputFileFrm();
    inputFileFrm1.setVisible(true);
  }

  void btn_ok_actionPerformed(ActionEvent e) {
    try{
      // With an empty combo box the selected item is null and getTable_name throws, which lands in
      // the catch below.
      ConfigVO configVO = (ConfigVO)jComboBox1.getSelectedItem();
      String tableName = configVO.getTable_name();
      String url = tf_url.getText();
      inputFile.importToDB(url, tableName);
      // Reached only when importToDB returns without throwing.
      log.setText("导入完成");
    }catch(Exception ex){
      ex.printStackTrace();
      // The log shows only the message text, which some exceptions leave null.
      log.setText(ex.getMessage());
    }
  }
}
