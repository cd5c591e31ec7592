<%@ page contentType="text/html; charset=GBK"%><%new aml.module.pagenavigation.bean.PageNavigation().printNavigation(out, request);%>
