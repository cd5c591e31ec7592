/*
 * The functions the table view pages (aml.module.pagination.bean.HtmlBuilder) call.
 */

/* ticks or clears every row's box as the box in the header is */
function tableView_SelectAll() {
	var form = document.tableview_form;
	var all = form.tableveiw_checkbox_all;
	var boxes = tableView_checkboxes();
	for (var i = 0; i < boxes.length; i++) {
		boxes[i].checked = all.checked;
	}
}

function tableView_checkboxes() {
	var boxes = document.tableview_form.tableveiw_checkbox;
	if (!boxes) {
		return [];
	}
	return boxes.length == null ? [boxes] : boxes;
}

/* the values of the ticked rows; alerts and gives null when none is ticked */
function tableView_checkedValues() {
	var values = [];
	var boxes = tableView_checkboxes();
	for (var i = 0; i < boxes.length; i++) {
		if (boxes[i].checked) {
			values.push(boxes[i].value);
		}
	}
	if (values.length == 0) {
		alert("请选择记录");
		return null;
	}
	return values;
}

/* opens href with one tableveiw_checkbox=<keys of the row> per ticked row, the pairs joined by split */
function do_moreSelect(href, split) {
	var values = tableView_checkedValues();
	if (values == null) {
		return false;
	}
	var params = [];
	for (var i = 0; i < values.length; i++) {
		params.push("tableveiw_checkbox=" + encodeURIComponent(values[i]));
	}
	window.location.href = href + params.join(split);
	return false;
}

/* posts the table's form, with its ticked tableveiw_checkbox boxes, to href */
function do_moreSelect_noFormat(href) {
	if (tableView_checkedValues() == null) {
		return false;
	}
	var form = document.tableview_form;
	form.action = href;
	form.method = "post";
	form.submit();
	return false;
}

/* shows or hides the query form (table tableId); the link btnId reads 隐藏 or 显示 */
function showQueryPage(tableId, btnId) {
	var table = document.getElementById(tableId);
	var btn = document.getElementById(btnId);
	var hidden = table.style.display != "none";
	table.style.display = hidden ? "none" : "";
	btn.innerHTML = hidden ? "显示" : "隐藏";
	if (document.queryform && document.queryform.isHiddenQueryPage) {
		document.queryform.isHiddenQueryPage.value = hidden ? "true" : "false";
	}
}

/* opens or closes the rows of a group */
function showsubmenu(rowId, picId) {
	var rows = document.getElementById(rowId);
	rows.style.display = rows.style.display == "none" ? "" : "none";
}

/*
 * Cascading select: fills the select targetField of the query form with the options that url
 * returns (<select><option><key/><value/></option>...</select>). Each [name] in url is first
 * replaced by the value of the query form's field name, for each name of relationFields (; apart).
 */
function doAjax(url, relationFields, targetField) {
	var names = relationFields.split(";");
	for (var i = 0; i < names.length; i++) {
		if (names[i] != "") {
			url = url.split("[" + names[i] + "]").join(encodeURIComponent(document.queryform[names[i]].value));
		}
	}
	var target = document.queryform[targetField];
	var xhr = new XMLHttpRequest();
	xhr.open("GET", url, true);
	xhr.onreadystatechange = function() {
		if (xhr.readyState != 4) {
			return;
		}
		var xml = xhr.responseXML;
		if (xhr.status != 200 || !xml || !xml.documentElement || xml.documentElement.nodeName != "select") {
			alert("读数据错误");
			return;
		}
		target.options.length = 0;
		target.options.add(new Option("请选择", ""));
		var options = xml.getElementsByTagName("option");
		for (var j = 0; j < options.length; j++) {
			var key = options[j].getElementsByTagName("key")[0];
			var value = options[j].getElementsByTagName("value")[0];
			target.options.add(new Option(value.textContent, key.textContent));
		}
	};
	xhr.send(null);
}
