/*
 * Struts action that streams a table view as an xls, txt or html download. It uses the viewname
 * carried by TableViewActionForm to find a class name in the same properties file, instantiates
 * that class as TableViewOutFileInerface and takes its OutFileDataVO. The data is then converted
 * to an OutParamVO, the response headers are set, and an OutputFile from OutputFileFactory writes
 * to the response stream. A missing or unknown viewname is reported through Struts errors and the
 * "error" forward; failures after that point throw SysException.
 */
package aml.module.pagination.struts;

import aml.module.outfile.OutParamVO;
import aml.module.outfile.OutputFile;
import aml.module.outfile.OutputFileFactory;
import aml.module.pagination.TableViewOutFileInerface;
import aml.module.pagination.vo.OutFileDataVO;
import aml.util.resources.Configuration;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tellhow.exception.SysException;

/**
 * <p>
 * Title:输出报表
 * </p>
 */

public class TableViewOutFileAction extends Action {

    /**
     * Read when the action is created; each viewname key maps to the fully qualified name of a
     * class that must have a public no-argument constructor.
     */
    Configuration configuration = new Configuration(
            System.getProperty("user.dir")
            + "/app_config/tableview/TableViewEntityConfig.properties");

    public TableViewOutFileAction() {
    }



    /**
     * The cast assumes that the mapping binds TableViewActionForm to this action.
     */
    public ActionForward execute(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {


        //把表单强制转成TableViewActionForm
        TableViewActionForm tableViewActionForm = (TableViewActionForm)
                                                actionForm;
        ActionErrors errors = new ActionErrors();

        String forward = null;

        //取传送过来的参数
        if (tableViewActionForm.getViewname() == null) { //出现异常

            // The error keys are looked up in the application's message resources, and the mapping
            // must define an "error" forward for this return to lead anywhere.
            errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("sys.bean.tableview.nogetname"));
            forward = "error";
            this.saveErrors(request, errors);

            return actionMapping.findForward(forward);
        }

        // Reached only with a non-null viewname; a value with no configuration key takes the same
        // error path with a different message key.
        if (!configuration.isHasValue(tableViewActionForm.getViewname())) { //传递过程中错误
            errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("sys.bean.tableview.name.error"));
            forward = "error";
            this.saveErrors(request, errors);
            return actionMapping.findForward(forward);
        }

        //环境配置
        String viewName = configuration.getValue(tableViewActionForm.getViewname());

        try {


            // A class that does not implement TableViewOutFileInerface fails with a
            // ClassCastException, which is not wrapped like the reflection exceptions below.
            TableViewOutFileInerface tableViewOutFileInerface =
                    (TableViewOutFileInerface)Class.forName(viewName).newInstance();
            tableViewOutFileInerface.setServletParam(request, response);
            OutFileDataVO outFileDataVO = tableViewOutFileInerface.getOutFileDataVO();

            // An unsupported or missing type is rejected in setResponseInfo with a SysException.
            String report_type = request.getParameter("param5"); //需要输出的类型

            //通过转换后得到传送到输出文件的操作
            OutParamVO outParamVO = this.getOutParamVO(outFileDataVO,
                    report_type);
            // Must come before any write to the output stream, since headers can no longer be
            // changed once the body is committed.
            this.setResponseInfo(response, outParamVO);
            OutputFile outputFile = this.getOutputFile(outParamVO.getReport_type());
            try {
                outputFile.outputStream(outParamVO, response.getOutputStream());
            } catch (IOException ex) {
                throw new SysException("错误IO：" + ex.getMessage());
            }

        } catch (ClassNotFoundException ex1) {
            throw new SysException("实例化类错误", ex1);
        } catch (IllegalAccessException ex1) {
            throw new SysException("实例化类错误", ex1);
        } catch (InstantiationException ex1) {
            throw new SysException("实例化类错误", ex1);
        }
        // Returning null tells Struts the response has already been written, so no forward is
        // followed.
        return null;

    }

    /**
     * 把OutFileDataVO里的数据转换成输出文件的VO父类。
     * @param outFileDataVO OutFileDataVO
     * @param report_type String
     * @return OutParamVO
     */
    private OutParamVO getOutParamVO(OutFileDataVO outFileDataVO,
                                     String report_type) {
        // Copies the report name, separator and header from OutFileParamVO, takes the rows from
        // getData, and appends the type as the extension of the file name.
        OutParamVO outParamVO = new OutParamVO();
        outParamVO.setReport_name(outFileDataVO.getOutFileParamVO().
                                  getReport_name());
        outParamVO.setText_splitchar(outFileDataVO.getOutFileParamVO().
                                     getText_splitchar());
        outParamVO.setHeader(outFileDataVO.getOutFileParamVO().getHeader());
        outParamVO.setOut_filename(getOutFileName(outFileDataVO.getOutFileParamVO().
                                                  getOut_filename(),
                                                  report_type));
        outParamVO.setReport_data(outFileDataVO.getData());
        outParamVO.setReport_type(report_type);
        return outParamVO;
    }

    /**
     * 通过按格输出的规则构造文件名
     * @param out_filename String
     * @param report_type String
     * @return String
     */
    private String getOutFileName(String out_filename, String report_type) {
        // "sales" with type "txt" becomes "sales.txt"; with no configured name the result is the
        // current millisecond count followed by ".txt".
        if (out_filename == null) {
            out_filename = String.valueOf(System.currentTimeMillis());
        }
        return out_filename + "." + report_type;
    }

    /**
     * 依据输出的类型构造OutputFile类
     * @param out_type String
     * @return OutputFile
     */
    private OutputFile getOutputFile(String out_type) {
        // execute only calls this after setResponseInfo has accepted the type, so out_type is
        // never null here.
        if (out_type.equals("xls")) {
            return OutputFileFactory.getOutputExcelFile();
        } else if (out_type.equals("txt")) {
            return OutputFileFactory.getOutputTextFile();
        } else if (out_type.equals("html")) {
            return OutputFileFactory.getOutputHtmlFile();
        } else {
            throw new SysException("错误：不支持[" + out_type + "]报表输出");
        }
    }

    /**
     * Maps each of the three accepted types to its content type and an attachment
     * Content-disposition header with the built file name; any other type throws before any header
     * is set.
     */
    private void setResponseInfo(HttpServletResponse response,
                                 OutParamVO outParamVO) {
        System.out.println("outParamVO.getReport_type()" +
                           outParamVO.getReport_type());
        if ("xls".equals(outParamVO.getReport_type())) {
            response.setContentType("application/vnd.ms-excel");
            String out_filename = outParamVO.getOut_filename();
            String attachmentName = "attachment;filename=" + out_filename; //设置文件保存名称
            response.setHeader("Content-disposition", attachmentName);
        } else if ("txt".equals(outParamVO.getReport_type())) {
            response.setContentType("text/plain");
            response.setHeader("Content-disposition",
                               "attachment;filename=" +
                               outParamVO.getOut_filename());
        } else if ("html".equals(outParamVO.getReport_type())) {
            response.setContentType("text/html");
            response.setHeader("Content-disposition",
                               "attachment;filename=" +
                               outParamVO.getOut_filename());
        } else {
            throw new SysException("错误：不支持[" + outParamVO.getReport_type() +
                                   "]报表输出");
        }
    }

}
