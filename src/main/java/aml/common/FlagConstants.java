/*
 * Integer codes for form actions; doDic switches on ADD, DEL and EDIT.
 */
package aml.common;

public class FlagConstants {
    public static final  int BUTTON_ADD=0;    
    public static final  int BUTTON_DEL=1;    
    public static final  int BUTTON_EDIT=2;   
    public static final  int BUTTON_SEE=3;  
}
