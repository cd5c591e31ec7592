package aml.util.request;

import javax.servlet.http.HttpServletRequest;

import tellhow.system.Constants;

/**
 * request安全鉴别类
 */
public class RequestSafetyCheck {
	/**
	 * 安全性校验
	 * @param request
	 */
	public static void check(HttpServletRequest request){
		if(!Constants.IS_DEVELOPING_NOW){
			String referrer=request.getHeader("referer");
			String siteInfo=new StringBuffer("http://").append(request.getServerName()).toString();
			// A request without a Referer header skips the comparison.
			if(referrer!=null){
				if(referrer.startsWith(siteInfo)){
					//referer与站点不一致的情况暂不处理
				}
			}
		}
	}
	
}
