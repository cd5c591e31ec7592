package aml.module.ftp;

import aml.module.ftp.bean.FtpBean;
import aml.module.ftp.bean.FtpParameter;

/**
 * ftp工厂
 */

public class FtpFactory {
    /**
     * 得到ftp操作实例
     * @return FtpAction ftp操作接口
     */
    public static FtpAction getFtpAction(){
    	return new FtpBean();
    }
    
    /**
     * 得到指定ftp远程连接操作的ftp实例
     * @param ftpParameter 指定的ftp远程连接参数
     * @return FtpAction ftp操作接口
     */
    public static FtpAction getFtpAction(FtpParameter ftpParameter){
    	return new FtpBean(ftpParameter);
    }
    
    public static void main(String[] args) {
    	getFtpAction().upload("c://barcode.jpg", "\\upload_dir\\barcode.jpg");
	}

}
