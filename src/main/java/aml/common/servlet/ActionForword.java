/*
 * Routes a request to an action class named by its parameters. The constructor maps the
 * parameters, merging multipart fields parsed by SmartUpload, resolves servlet_id to a class name
 * via ServletBeanCache, instantiates it as a ServletAction and calls initServlet; execute then
 * invokes the method named by servlet_method, so it needs a completed constructor.
 */
package aml.common.servlet;

import aml.common.servlet.xml.ServletBeanCache;
import aml.util.request.RequestParamUtil;

import com.jspsmart.upload.SmartUpload;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import tellhow.exception.SysException;
import tellhow.util.VOParseSysException;

/**
 * 
 * @功能 接收请求，将其转发到配置的Action中调用方法
 * 
 * 
 */
public class ActionForword {
	private ServletAction servletAction;
	private String servlet_method = null;
	private String servlet_class_name = null;

	/**
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 */
	public ActionForword(HttpServletRequest request,
			HttpServletResponse response, PageContext pageContext) {
		try {
			/**
			 * 将request中的请求参数拿出
			 */
			Map map = null;

			String contentType = request.getContentType();

			SmartUpload mySmartUpload = new SmartUpload();
			// Only multipart bodies go through SmartUpload, which needs pageContext initialized
			// before upload(); other requests leave mySmartUpload unparsed, but it is still passed
			// to initServlet.
			if (contentType != null
					&& contentType.indexOf("multipart/form-data") >= 0) {
				try {
					mySmartUpload.initialize(pageContext);
					mySmartUpload.upload();
				} catch (Exception ex) {
					throw new SysException(ex);
				}
				map = RequestParamUtil.switchRequestParamToMap(request, "");

				Map map1 = RequestParamUtil.switchRequestParamToMap(
						mySmartUpload, "");

				// putAll lets a SmartUpload field overwrite a request parameter with the same
				// name.
				map.putAll(map1);

				System.out.println("aaaaaaaaaaaaaa:" + map.size());
			} else {
				map = RequestParamUtil.switchRequestParamToMap(request, "");

			}

			/**
			 * 检查是否含有servlet_id参数
			 */
			if (!map.containsKey(FLAG_BEAN)) {
				throw new SysException("缺少" + FLAG_BEAN + "参数");
			}
			/**
			 * 检查是否含有servlet_method参数
			 */
			if (!map.containsKey(FLAG_BEAN) || !map.containsKey(FLAG_METHOD)) {
				// Reaching here means servlet_id exists, so only a missing servlet_method triggers
				// this.
				throw new SysException("缺少" + FLAG_METHOD + "参数");
			}
			String servlet_id = (String) map.get(FLAG_BEAN);
			servlet_method = (String) map.get(FLAG_METHOD);

			servlet_class_name = ServletBeanCache.getServletBeanName(servlet_id);

			/**
			 * 得到servlet并调用初始化方法，防止Action需要对request,response进行操作
			 */
			try {
				// The named class needs an accessible no-argument constructor and must implement
				// ServletAction, or the cast fails; either error is wrapped in SysException.
				servletAction = (ServletAction) Class.forName(
						servlet_class_name).newInstance();
				servletAction.initServlet(request, response, mySmartUpload);
			} catch (Exception e) {
				throw new SysException(e);
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SysException(e);
		}

	}

	/**
	 * 调用servlet_id对应的servlet_class_name类的servlet_method方法
	 */
	public void execute() {
		try {
			Object o = servletAction;
			// 调用相应Action方法
			Class c = Class.forName(servlet_class_name);
			// getMethod finds only public methods with no parameters, including inherited ones.
			Method m = c.getMethod(servlet_method);
			// Rejects methods declared by Object, such as toString or getClass, so a request
			// cannot invoke them.
			if (m.getDeclaringClass() == Object.class) {
				throw new NoSuchMethodException(servlet_method);
			}
			m.invoke(o);

		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw new VOParseSysException(
					"ServletAction执行错误！  类[" + servlet_class_name + "]找不到", ex);
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
			throw new VOParseSysException("ServletAction执行错误！  类["
					+ servlet_class_name + "]中的方法[" + servlet_method + "]找不到",
					ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new VOParseSysException(ex);

		}
	}

	/**
	 * 定义servlet请求参数中的标志参数名，调用request中参数servlet_id和servlet_method
	 */
	public static final String FLAG_BEAN = "servlet_id";
	public static final String FLAG_METHOD = "servlet_method";

	public static void main(String[] args) {
		ActionForword ext = new ActionForword(null, null, null);
		ext.execute();
	}
}
