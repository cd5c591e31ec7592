/*
 * Serves table views selected by the request's viewname parameter, which the properties file under
 * the working directory maps to a class name. Each entry point instantiates that class by
 * reflection and casts it to the interface it needs: load renders HTML, ajax returns combobox
 * options as XML, and outFile streams a report file. ajax takes its SQL from the view class, fills
 * in placeholders from the request, queries through the data dictionary DAO and builds the XML in
 * getDoc. outFile turns the view's data into an OutParamVO, sets the download headers and hands
 * the response stream to an OutputFile writer. The request and response are held in fields, so
 * initServlet must run before any entry point.
 */
package aml.module.pagination.struts;

import aml.common.servlet.ServletAction;
import aml.module.outfile.OutParamVO;
import aml.module.outfile.OutputFile;
import aml.module.outfile.OutputFileFactory;
import aml.module.pagination.TableViewAjaxInerface;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.TableViewOutFileInerface;
import aml.module.pagination.vo.AjaxComboboxVO;
import aml.module.pagination.vo.OutFileDataVO;
import aml.sys.dictionary.dao.DataDictionaryDAO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;
import aml.sys.dictionary.vo.DataDictionaryVO;
import aml.util.TypeSwitch;
import aml.util.request.RequestSafetyCheck;
import aml.util.resources.Configuration;

import com.jspsmart.upload.SmartUpload;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * 一个汇总所有表格视图的Action
 * 提供三个功能:
 * <ul><li>显示表格视图</li>
 * <li>显示ajax下拉选择框</li>
 * <li>输出报表</li>
 * </ul>
 * 此类是实现tableView的重要的一步。
 * 通过配置文件中的viewname对应不同的业务类。
 * viewname的值唯一
 */
public class TableViewAction implements ServletAction {

    /**
     * Set only by initServlet; every entry point reads this field and the response, so they stay
     * null until initServlet has run.
     */
    HttpServletRequest request = null;

    HttpServletResponse response = null;

    SmartUpload mySmartUpload = null;

    /**
     * Read when the action is created; each key is a viewname and each value the fully qualified
     * name of a class with a public no-argument constructor, as newInstance requires.
     */
    Configuration configuration = new Configuration(
            System.getProperty("user.dir")
            + "/app_config/tableview/TableViewEntityConfig.properties");


    public void initServlet(HttpServletRequest request,
                            HttpServletResponse response, SmartUpload mySmartUpload) {
        this.request = request;
        this.response = response;
        this.mySmartUpload = mySmartUpload;
    }


    /**
     * Runs RequestSafetyCheck on the request before anything else, then resolves the view class
     * and lets it write the HTML itself. A configured class that does not implement
     * TableViewEnittyInerface fails with a ClassCastException, which is not wrapped in
     * SysException.
     */
    public void load() {
        RequestSafetyCheck.check(request);
        String viewname = request.getParameter("viewname"); //标识试图
        if (viewname == null) {
            throw new SysException("viewname参数不能为空");
        }
        // Only a null viewname is rejected above; any other value, including an empty string, must
        // be a key in the configuration or this check throws.
        if (!configuration.isHasValue(viewname)) {
            throw new SysException("配置文件中找不到viewname为[" + viewname + "]的信息");
        }
        String className = configuration.getValue(viewname);
        TableViewEnittyInerface tableViewEnittyInerface =
                null;
        //通过设置的类名，调用相应的方法
        //所以系统只能调用实现了接口TableViewEnittyInerface的类
        //为了避免受Java反射机制的影响,如果报错弹出异常
        try {
            //实例化类
            tableViewEnittyInerface =
                    (TableViewEnittyInerface) Class.forName(className).
                    newInstance();
            // setServletParam must come before outHtml, because the view class reads the request
            // and writes to the response that it is given here.
            tableViewEnittyInerface.setServletParam(request, response);
            tableViewEnittyInerface.outHtml();
        } catch (ClassNotFoundException e) {
            throw new SysException("实例化类错误", e);
        } catch (IllegalAccessException e) {
            throw new SysException("实例化类错误", e);
        } catch (InstantiationException e) {
            throw new SysException("实例化类错误", e);
        }
    }

    /**
     * Every failure in this method, including the SysExceptions thrown for missing parameters, is
     * caught by the outer catch and answered with an error XML document, so ajax itself does not
     * throw to its caller.
     */
    public void ajax() {
        //取得所需参数
        try {
            // Set before any check, so the success reply and the error reply both go out as UTF-8
            // XML.
            response.setContentType("text/xml;charset=UTF-8");
            String sql = "";
            String myQueryFieldName = request.getParameter(
                    "myQueryFieldName"); //queryType的值，下拉框名称
            String sys_tv_key_ = request.getParameter(
                    "sys_tv_key"); //要做为的参数名称
            String sys_tv_value_ = request.getParameter("sys_tv_value");
            if (myQueryFieldName == null || myQueryFieldName.equals("")) {
                throw new SysException("myQueryFieldName参数不能为空");
            }
            if (sys_tv_key_ == null || sys_tv_key_.equals("")) {
                throw new SysException("sys_tv_key参数不能为空");
            }
            if (sys_tv_value_ == null || sys_tv_value_.equals("")) {
                throw new SysException("sys_tv_value参数不能为空");
            }

            // Keys and values are paired by position after splitting on ";". If there are fewer
            // values than keys, the loop below reads past the end of the value array and the
            // request ends in the error reply.
            String[] sys_tv_key = StringUtil.tokenize1(sys_tv_key_, ";", true,
                    true);
            String[] sys_tv_value = StringUtil.tokenize1(sys_tv_value_, ";",
                    true, true);

            String viewname = request.getParameter("viewname"); //标识试图
            if (viewname == null) {
                throw new SysException("viewname参数不能为空");
            }
            if (!configuration.isHasValue(viewname)) {
                throw new SysException("配置文件中找不到viewname为[" + viewname + "]的信息");
            }
            String className = configuration.getValue(viewname);

            TableViewAjaxInerface tableViewAjaxInerface =
                    null;

            String dataSourceName;

            try {
                //实例化
                tableViewAjaxInerface =(TableViewAjaxInerface)
                        Class.forName(className).newInstance();
                tableViewAjaxInerface.setServletParam(request, response);
                AjaxComboboxVO ajaxComboboxVO = tableViewAjaxInerface.
                        getAjaxComboboxVO(myQueryFieldName);

                // A null data source name selects the DAO's default data source further down.
                dataSourceName = ajaxComboboxVO.getDataSourceName();
                sql = ajaxComboboxVO.getSql();
            } catch (ClassNotFoundException e1) {
                throw new SysException("实例化类错误", e1);
            } catch (IllegalAccessException e1) {
                throw new SysException("实例化类错误", e1);
            } catch (InstantiationException e1) {
                throw new SysException("实例化类错误", e1);
            }

            //替换sql中参数
            //有多少个参数
            for (int i = 0; i < sys_tv_key.length; i++) {
                // Each key is looked for in its bracketed form: with sys_tv_key "a;b" and
                // sys_tv_value "1;2", "[a]" is replaced by 1 and then "[b]" by 2.
                sql = TypeSwitch.replaceSqlValue(sql, "[" + sys_tv_key[i] + "]",
                                         sys_tv_value[i]);
                System.out.println("ajax:" + sql);

            }
            //从数据库查询资料
            //指定数据源，如果不指定取得默认的数据源
            DataDictionaryDAO dataDictionaryDAO;
            // The no-argument DAO uses the default data source; otherwise the name the view class
            // supplied is used.
            if(dataSourceName==null){
                dataDictionaryDAO  =new DataDictionaryDAOEntity();
            }else{
               dataDictionaryDAO  =new DataDictionaryDAOEntity(dataSourceName);
            }
            // getDoc casts each row to DataDictionaryVO, so the rows getRecord returns must be of
            // that type.
            List v = dataDictionaryDAO.getRecord(sql);
            XMLOutputter XMLOut = new XMLOutputter();
            XMLOut.setEncoding("UTF-8");
            PrintWriter out = null;
            out = response.getWriter();
            //使用XMLOutputter的output方法输出
            XMLOut.output(getDoc(v), out);
            out.close();
        } catch (Exception e) {
            // Error reply: an <error> root holding one <message> element.
            e.printStackTrace();
            //出现异常抛出错误消息
            Element root = new Element(
                    "error");
            Document doc = new Document(root);

            Element message = new Element("message").setText("读数据错误");
            root.addContent(message);

            XMLOutputter XMLOut = new XMLOutputter();
            XMLOut.setEncoding("UTF-8");
            PrintWriter out = null;
            // A failure while writing the error reply is only printed, and what gets printed is
            // the message of the first exception, e.
            try {
                out = response.getWriter();
                XMLOut.output(doc, out);
                out.close();
                //释放该变量所占的内存
                doc = null;
            } catch (Exception ex) {
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * 取得一个当前XML文档
     * @param v 数据库中查询的数据
     * @return Document 返回格式化后的XML文档
     */
    private Document getDoc(List v) {
        //创建select为根
        Element root = new Element(
                "select");
        // Builds <select> holding one <option> per row, each with a <key> from typecode and a
        // <value> from typename; an empty list yields a bare <select/>.
        Document doc = new Document(root);
        //取得根
        root = doc.getRootElement();
        //添加元素
        for (int i = 0; i < v.size(); i++) {
            // toString is called on typecode and typename, so a null in either column throws, and
            // ajax then sends the error reply.
            DataDictionaryVO DataDictionaryVO = (DataDictionaryVO) v.get(i);
            Element option = new Element("option");
            //key
            Element key = new Element("key").setText(
                    DataDictionaryVO.getTypecode().toString());
            //value
            Element value = new Element("value").setText(
                    DataDictionaryVO.getTypename().toString());
            option.addContent(key);
            option.addContent(value);
            root.addContent(option);
        }
        return doc;
    }

    /**
     * <p>
     * Title:下载 处理导出报表操作
     * </p>
     */

    public void outFile() {
        String forward = null;

        // Unlike load, this path does not call RequestSafetyCheck; viewname is resolved the same
        // way, and the configured class must implement TableViewOutFileInerface.
        String viewname = request.getParameter("viewname"); //标识试图
        if (viewname == null) {
            throw new SysException("viewname参数不能为空");
        }
        if (!configuration.isHasValue(viewname)) {
            throw new SysException("配置文件中找不到viewname为[" + viewname + "]的信息");
        }
        String className = configuration.getValue(viewname);
        try {
            TableViewOutFileInerface tableViewOutFileInerface =
                    (TableViewOutFileInerface)Class.forName(className).newInstance();
            tableViewOutFileInerface.setServletParam(request, response);
            OutFileDataVO outFileDataVO = tableViewOutFileInerface.getOutFileDataVO();
            // Expected values are xls, txt or html. A null or other value is rejected by
            // setResponseInfo, which runs before getOutputFile.
            String report_type = request.getParameter("param5"); //需要输出的类型
            //通过转换后得到传送到输出文件的操作
            OutParamVO outParamVO = getOutParamVO(outFileDataVO, report_type);
            // The headers have to be set before anything is written to the output stream, because
            // the response is committed once the body starts.
            this.setResponseInfo(response, outParamVO);
            OutputFile outputFile = getOutputFile(outParamVO.getReport_type());
            try {
                // A SysException thrown here wraps only the IOException's message, not the
                // exception itself.
                outputFile.outputStream(outParamVO, response.getOutputStream());
            } catch (IOException ex) {
                throw new SysException("错误IO：" + ex.getMessage());
            }

        } catch (ClassNotFoundException e) {
            throw new SysException("实例化类错误", e);
        } catch (IllegalAccessException e) {
            throw new SysException("实例化类错误", e);
        } catch (InstantiationException e) {
            throw new SysException("实例化类错误", e);
        }
    }


    /**
     * 把OutFileDataVO里的数据转换成输出文件的VO父类。
     * @param outFileDataVO OutFileDataVO
     * @param report_type String
     * @return OutParamVO
     */
    private OutParamVO getOutParamVO(OutFileDataVO outFileDataVO,
                                     String report_type) {
        // The report name, text separator and header are copied from the view's OutFileParamVO,
        // and the data comes from the OutFileDataVO itself.
        OutParamVO outParamVO = new OutParamVO();
        outParamVO.setReport_name(outFileDataVO.getOutFileParamVO().getReport_name());
        outParamVO.setText_splitchar(outFileDataVO.getOutFileParamVO().getText_splitchar());
        outParamVO.setHeader(outFileDataVO.getOutFileParamVO().getHeader());
        outParamVO.setOut_filename(getOutFileName(outFileDataVO.getOutFileParamVO().getOut_filename(),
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
        // With no configured name, the current time in milliseconds is used, so "report" with type
        // "xls" gives "report.xls" and null gives "<millis>.xls".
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
        // A null out_type would throw a NullPointerException here; outFile never passes null,
        // because setResponseInfo has already rejected it.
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
     * Each accepted type sets a content type and an attachment Content-disposition header carrying
     * the built file name; any other type throws before a header is set.
     */
    private void setResponseInfo(HttpServletResponse response,
                                 OutParamVO outParamVO) {
        System.out.println("outParamVO.getReport_type()" + outParamVO.getReport_type());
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
            throw new SysException("错误：不支持[" + outParamVO.getReport_type() + "]报表输出");
        }
    }

}
