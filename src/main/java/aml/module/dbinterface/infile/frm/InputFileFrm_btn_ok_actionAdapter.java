/*
 * Forwards clicks on the import button to InputFileFrm.btn_ok_actionPerformed.
 */
package aml.module.dbinterface.infile.frm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputFileFrm_btn_ok_actionAdapter implements ActionListener {
  InputFileFrm adaptee;

  InputFileFrm_btn_ok_actionAdapter(InputFileFrm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btn_ok_actionPerformed(e);
  }
}
