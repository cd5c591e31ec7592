/*
 * Appends exception reports to one text file per day under the configured exception log directory.
 * doHandleMessage first drops throwables whose deepest cause, as returned by
 * ExceptionUtil.getLastExceptionCause, has a class name listed in filterExceptionMap. Otherwise
 * init picks today's file, the report is built in memory and written in GBK at the end of that
 * file. The open handle, the path and the isInit flag are shared between calls; closing after a
 * write clears isInit, so the next write recomputes the path.
 */
package aml.module.log;

import aml.common.AppConfigPath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import tellhow.exception.ExceptionUtil;
import tellhow.exception.SysException;

/**
 * <p>说明: 异常日志记录</p>
 */
public class ExceptionLogger {
    private RandomAccessFile logout; //日志句柄.
    private boolean isInit = false; //是否已初始化

    private String fileUrl; //文件路径

    /**
     * Only the keys matter: lookups use containsKey on exact class names, so subclasses of these
     * exceptions are not filtered.
     */
    private static Map filterExceptionMap = new HashMap(); //需要过滤的异常集合
    //初始化
    static {
        filterExceptionMap.put("aml.common.exception.sys.NoLoginSysException", null);
        filterExceptionMap.put("tellhow.exception.MessageException", null);
        filterExceptionMap.put("aml.common.exception.sys.RightSysException", null);
    }

    /**
     *日志记录方法初始化
     */
    public void init() {
        //已经初始化
        if (isInit && fileUrl.endsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt")) {
            // The current path is kept only while it still ends with today's date plus .txt; once
            // the day changes the check fails and a new file is chosen.
            return;
        }
        // An open handle belongs to the previous path, and the handle is only reopened when null,
        // so without this close later writes would keep going into the old file.
        closeLog();
        // The file name is the current day as yyyy-MM-dd plus ".txt". It is recomputed when the
        // day changes or after the handle is closed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(new java.util.Date().getTime());
        String fileName = format.format(date);
        fileUrl = new StringBuffer(String.valueOf(AppConfigPath.PATH_LOG_EXCEPTION)).append(fileName).append(".txt").toString();
        isInit = true;
    }

    /**
     * 异常捕获.
     * @param e Throwable
     */
    public void doHandleMessage(Throwable e) {
        //直接关闭文件句柄
        doHandleMessage(e, true);
    }

    /**
    * 异常捕获.
    * @param e Throwable
    * @param isCloseFile boolean 是否在写入日志后关闭文件句柄
    */
   public synchronized void  doHandleMessage(Throwable e, boolean isCloseFile) {
       //判断是否需要过滤
       if (isFilteException(e)) {
           return;
       }
       try {
           //初始化变量
           this.init();
           // The stack trace is printed into a byte buffer so it can be placed inside the report
           // text.
           ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
           PrintStream printStream = new PrintStream(arrayOut);
           e.printStackTrace(printStream);
           SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
           Date date = new Date(new java.util.Date().getTime());
           String currDate = format.format(date);
           StringBuffer logContent = new StringBuffer();
           logContent.append("----------------------------------");
           logContent.append(new StringBuffer("\r\n").append(currDate).toString());
           // A throwable with no message adds the text null here.
           logContent.append(new StringBuffer("\r\n").append(e.getMessage()).toString());
           logContent.append("\r\n");
           logContent.append("----------------------------------");
           logContent.append("\r\n");
           logContent.append(arrayOut.toString());
           logContent.append("\r\n");
           //加入同步块
           synchronized (this) {
               File logFile = new File(fileUrl);
               // The handle is opened lazily and stays open across calls made with isCloseFile
               // false.
               if (logout == null) {
                   logout = new RandomAccessFile(logFile, "rwd");
               }
               // Seeking to the current length makes each write an append; mode rwd also writes
               // the file content to the device synchronously.
               logout.seek(logout.length());
               logout.write(logContent.toString().getBytes("GBK"));
               if (isCloseFile) {
                   if (!isInit) {
                       return;
                   }
                   try {
                       logout.close();
                   } catch (IOException ex) {
                       //忽略
                   } finally {
                       // Clearing isInit forces the next call's init to rebuild the path for the
                       // current day.
                       isInit = false;
                       logout = null;
                   }
               }
           }
       } catch (IOException ioe) {
           // The path stays set, so the exception message names the file that failed.
           closeLog();
           ioe.printStackTrace();
           throw new SysException(new StringBuffer("I/O error occurred in ").append(
                   fileUrl).toString());
       }
   }


   private void closeLog() {
       if (logout != null) {
           try {
               logout.close();
           } catch (IOException ex) {
               //忽略
           }
           logout = null;
       }
   }

   public boolean isFilteException(Throwable e) {
       Throwable lastException = ExceptionUtil.getLastExceptionCause(e);
       String exceptionName = lastException.getClass().getName();
       return filterExceptionMap.containsKey(exceptionName);
   }
}
