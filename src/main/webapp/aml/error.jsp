<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" isErrorPage="true"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<head><title>错误</title></head>
<body>
<html:errors/>
<% if (exception != null) { %>
<p><%= org.apache.struts.util.ResponseUtils.filter(String.valueOf(
        tellhow.exception.ExceptionUtil.getLastExceptionCause(exception).getMessage())) %></p>
<% } %>
</body>
</html>
