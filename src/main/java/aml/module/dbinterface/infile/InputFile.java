package aml.module.dbinterface.infile;

import java.io.InputStream;

/**
 * Loads delimited text lines into the named table, either from a stream or from a file path.
 */
public interface InputFile {

    /**
	 * 以流的形式导入入数据库表中
	 * @param in
	 * @param dbTableName
	 */
   public void importToDB(InputStream in, String dbTableName);
   /**
	 * 以文件路径的形式导入入数据库表中
	 * @param txtFileUrl
	 * @param dbTableName
	 */
   public void importToDB(String txtFileUrl, String dbTableName);

}
