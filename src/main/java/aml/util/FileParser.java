/*
 * Reads text line by line into a List of Strings, either from an open stream or from a named file,
 * optionally dropping lines that are blank after trimming. Both readers use the platform default
 * charset and wrap I/O failures in SysException. The file variant also throws when the path is not
 * a regular file or when no lines are kept, so it never returns an empty list. The main method
 * reads a sample file under the working directory and prints how many lines it kept.
 */
package aml.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.SysException;

/**
 * 文件解析类
 */
public class FileParser {

    /**
     * 读文件流,按行返回内容,读完后关闭流
     *
     * @param in 输入流
     * @param ignoreEmptyLine 忽略空行
     * @return List 文件各行内容
     */
    public static List read(InputStream in, boolean ignoreEmptyLine) {
        // Closing this reader in finally also closes the caller's stream, whether reading succeeds
        // or fails, so the stream cannot be reused afterwards.
        BufferedReader read = new BufferedReader(new InputStreamReader(in));
        List inputList = new ArrayList();
        try {
            String rec = "";
            while ((rec = read.readLine()) != null) {
                if (rec == null) {
                    continue;
                }                
                // A whitespace-only line counts as empty; when kept, it is added untrimmed.
                if (rec.trim().length() == 0) {
                    if(ignoreEmptyLine == false){
                        inputList.add(rec);                    
                    }
                    continue;
                }
                inputList.add(rec);
            }//end while
            // An empty stream gives an empty list here, unlike the file-name variant, which
            // throws.
            return inputList;
        } catch (IOException ex) {
            throw new SysException("读文件流错误。", ex);
        } finally {
            try {
                read.close();
            } catch (IOException ex1) {              
                ex1.printStackTrace();
            }
        }
    }


    /**
     * 读文件操作,按行返回内容,文件不存在或结果为空时抛出异常
     * @param fileName 文件名称
     * @param ignoreEmptyLine 忽略空行
     * @return List 文件各行内容
     */
    public static List read(String fileName,boolean ignoreEmptyLine){
    	    	
        FileReader fileReader = null;
        List inputList = new ArrayList();
        BufferedReader read = null;

        File file = new File(fileName);
        // Both a missing path and a directory fail this check before any reader is opened.
        if(!file.isFile()){
        	throw new SysException(new StringBuffer("找不到文件:[ ")
        		.append(fileName)
        		.append(" ]").toString());
        }
        file = null;
        
        try {
            fileReader = new FileReader(fileName);
            read = new BufferedReader(fileReader);
            String rec = "";
            while ((rec = read.readLine()) != null) {
                if (rec == null) {
                    continue;
                }                
                if (rec.trim().length() == 0) {
                    if(ignoreEmptyLine == false){
                        inputList.add(rec);                    
                    }
                    continue;
                }
                inputList.add(rec);
            }//end while
        } catch (IOException ex) {
            throw new SysException(new StringBuffer("读文件")
            				.append(fileName).append("错误.")
            				.toString(), ex);
        } finally {
            try {
                if (read != null) {
                    read.close();
                }
            } catch (IOException ex1) {
                // A failure to close is only printed, so the lines already read are still checked
                // and returned.
                ex1.printStackTrace();
            }
        }
        // Also throws when every line was blank and ignoreEmptyLine is true, so a file holding
        // only blank lines fails the same way as an empty one.
        if (inputList.size() == 0){
        	throw new SysException(new StringBuffer("不存在文件")
        						.append(fileName)
        						.append("或文件为空。").toString());       	
        }
        return inputList;
    }
    
    public static void main(String[] args){
    	FileParser fileParser = new FileParser();
    	
    	// The path is built from the working directory, so the file found depends on where the
    	// program is started.
    	String url = new StringBuffer(String.valueOf(System.getProperty("user.dir")))    	      
	      .append("/app_config/inputfile/报表url.txt").toString();
    	
    	FileInputStream file;
		try {
			// Only FileNotFoundException is caught; a read failure from FileParser.read surfaces
			// as an uncaught SysException.
			file = new FileInputStream(url);
	    	List inputfile = FileParser.read(file, true);
	    	System.out.println(inputfile.size());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }
  
}
