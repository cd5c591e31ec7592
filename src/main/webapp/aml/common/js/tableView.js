/*
 * The functions the table view pages (aml.module.pagination.bean.HtmlBuilder) call.
 * Its text is ASCII (\u escapes), as the GBK pages load it without a charset.
 */

/*
 * A value for the query string that postqueryform() and outFile() build: escapes the characters that
 * would end or change the parameter (% & # +); the browser encodes the others in the page's charset.
 */
function tableView_escape(value) {
	return value.replace(/[%&#+]/g, function(c) {
		return "%" + c.charCodeAt(0).toString(16).toUpperCase();
	});
}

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
		alert("\u8bf7\u9009\u62e9\u8bb0\u5f55");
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

/* shows or hides the query form (table tableId) and names the link btnId after what it does next */
function showQueryPage(tableId, btnId) {
	var table = document.getElementById(tableId);
	var btn = document.getElementById(btnId);
	var hidden = table.style.display != "none";
	table.style.display = hidden ? "none" : "";
	btn.innerHTML = hidden ? "\u663e\u793a" : "\u9690\u85cf";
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
			alert("\u8bfb\u6570\u636e\u9519\u8bef");
			return;
		}
		target.options.length = 0;
		target.options.add(new Option("\u8bf7\u9009\u62e9", ""));
		var options = xml.getElementsByTagName("option");
		for (var j = 0; j < options.length; j++) {
			var key = options[j].getElementsByTagName("key")[0];
			var value = options[j].getElementsByTagName("value")[0];
			target.options.add(new Option(value.textContent, key.textContent));
		}
	};
	xhr.send(null);
}
