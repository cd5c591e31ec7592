/*
 * Loads a whole file into memory in one read and decodes it as GBK; failures surface as an
 * unchecked SysException.
 */
package aml.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import tellhow.exception.SysException;

/**
 * 文本文件读取
 */
public class TextFileReader {

    /**
     * 读出整个文本文件（GBK编码）
     * @param fileName 文件路径
     * @return String 文件内容
     */
    public static String outString(String fileName) {
        try {
            // Malformed GBK bytes become replacement characters rather than errors.
            return new String(Files.readAllBytes(new File(fileName).toPath()), "GBK");
        } catch (IOException ex) {
            // The message names the path, and the IOException is kept as the cause.
            throw new SysException(new StringBuffer("读文件").append(fileName)
                    .append("错误.").toString(), ex);
        }
    }
}
