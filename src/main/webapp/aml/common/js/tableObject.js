/*
 * The functions that the table pages (servlet_id=tableObjectAction) call on their form controls.
 * Controls are found by name; the form fields are named ____<field>.
 */
function setObjectValue(name, value) {
	var controls = document.getElementsByName(name);
	for (var i = 0; i < controls.length; i++) {
		var c = controls[i];
		if (c.type == "radio") {
			c.checked = (c.value == value);
		} else if (c.type == "checkbox") {
			c.checked = (value == "1" || value == "true");
		} else {
			c.value = value;
		}
	}
}

/* read-only: text keeps being sent with the form, lists and buttons can't be changed */
function setObjectDisabled(name) {
	setObjectReadOnly(name, true);
}

function setObjectEdit(name) {
	setObjectReadOnly(name, false);
}

function setObjectReadOnly(name, readOnly) {
	var controls = document.getElementsByName(name);
	for (var i = 0; i < controls.length; i++) {
		var c = controls[i];
		if (c.tagName == "SELECT" || c.type == "radio" || c.type == "checkbox") {
			c.disabled = readOnly;
		} else {
			c.readOnly = readOnly;
		}
	}
	var pictures = document.getElementsByName(name + "_pic");
	for (var i = 0; i < pictures.length; i++) {
		pictures[i].style.display = readOnly ? "none" : "";
	}
}

/* a dictionary list that holds only the chosen entry: text and code */
function setComboxValue(text, value, select) {
	for (var i = select.options.length - 1; i >= 0; i--) {
		if (select.options[i].value != "") {
			select.remove(i);
		}
	}
	var option = new Option(text, value);
	select.add(option);
	option.selected = true;
}

/* a checked box is sent as 1 */
function switchControl() {
	var inputs = document.getElementsByTagName("input");
	for (var i = 0; i < inputs.length; i++) {
		if (inputs[i].type == "checkbox") {
			inputs[i].value = "1";
		}
	}
}

function resetList(select) {
	if (select.tagName == "SELECT") {
		setComboxValue("", "", select);
		select.remove(select.options.length - 1);
	} else {
		select.value = "";
	}
}

/*
 * The dictionary picker of an open_dc field: the view pagination.DcTableView of this page's field,
 * given the values of the controls its SQL names. The chosen [name, code] comes back through
 * return.js of the picker window, which hands its returnValue to onPickerReturn.
 */
function openDcPicker(table_id, field_name, params, callback) {
	var keys = "TABLE_ID;field_name";
	var values = table_id + ";" + field_name;
	for (var i = 0; i < params.length; i++) {
		var c = document.getElementsByName(params[i])[0];
		keys += ";" + params[i];
		values += ";" + (c ? c.value : "");
	}
	window.onPickerReturn = callback;
	window.open("/aml/servlet.jsp?servlet_id=tableViewAction&servlet_method=load&viewname=pagination.DcTableView"
		+ "&sys_tv_key=" + encodeURIComponent(keys) + "&sys_tv_value=" + encodeURIComponent(values),
		"dc_picker", "width=600,height=450,scrollbars=yes,resizable=yes");
	return true;
}

function openDcWindows(table_id, field_name, params) {
	var select = document.getElementsByName("____" + field_name)[0];
	return openDcPicker(table_id, field_name, params, function(chosen) {
		setComboxValue(chosen[0], chosen[1], select);
	});
}

function openDcWindowsAndReturnText(table_id, field_name, params) {
	var input = document.getElementsByName("____" + field_name)[0];
	return openDcPicker(table_id, field_name, params, function(chosen) {
		input.value = chosen[0];
	});
}

/* the hint beside a list shows its chosen text, which may be wider than the list */
function selComboBoxMouseOver(select) {
	var hint = document.getElementById("div_hint");
	if (hint && select.selectedIndex >= 0) {
		hint.innerHTML = select.options[select.selectedIndex].text;
		hint.style.left = (select.offsetLeft + select.offsetWidth) + "px";
		hint.style.top = select.offsetTop + "px";
		hint.style.display = "";
	}
}

function selComboBoxMouseOut(element) {
	var hint = document.getElementById("div_hint");
	if (hint) {
		hint.style.display = "none";
	}
}
