/*
 * Forwards clicks on the "..." button to InputFileFrm.btn_query_actionPerformed.
 */
package aml.module.dbinterface.infile.frm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputFileFrm_btn_query_actionAdapter implements ActionListener {
  InputFileFrm adaptee;

  InputFileFrm_btn_query_actionAdapter(InputFileFrm adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btn_query_actionPerformed(e);
  }
}
