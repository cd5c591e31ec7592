<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>操作成功</title></head>
<body>
<p>操作成功</p>
</body>
</html>
