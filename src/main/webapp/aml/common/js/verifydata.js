/*
 * Check() validates the controls of the page's forms before they are sent; CheckWF(), for the form
 * of a workflow step, only the controls the step may change. A control's id says
 * what it must hold: string, num, date, timestamp or combobox; with the suffix _null it may be
 * left empty, else it is required.
 * Its text is ASCII (\u escapes), as the GBK pages load it without a charset.
 */
function Check(onlyEditable) {
	for (var f = 0; f < document.forms.length; f++) {
		var elements = document.forms[f].elements;
		for (var i = 0; i < elements.length; i++) {
			var e = elements[i];
			if (onlyEditable && (e.readOnly || e.disabled)) {
				continue;
			}
			var id = e.id || "";
			var kind = id.replace(/_null$/, "");
			if (kind != "string" && kind != "num" && kind != "date" && kind != "timestamp" && kind != "combobox") {
				continue;
			}
			var value = (e.value || "").replace(/^\s+|\s+$/g, "");
			var message = null;
			if (value == "") {
				if (id == kind) {
					message = "\u4e0d\u80fd\u4e3a\u7a7a";
				}
			} else if (kind == "num" && isNaN(Number(value))) {
				message = "\u5fc5\u987b\u662f\u6570\u5b57";
			} else if (kind == "date" && !/^\d{4}-?\d{1,2}(-?\d{1,2})?$/.test(value)) {
				message = "\u5fc5\u987b\u662f\u65e5\u671f(yyyy-mm-dd)";
			} else if (kind == "timestamp" && !/^\d{4}-\d{1,2}-\d{1,2}( \d{1,2}:\d{1,2}(:\d{1,2})?)?$/.test(value)) {
				message = "\u5fc5\u987b\u662f\u65f6\u95f4(yyyy-mm-dd hh:mm:ss)";
			}
			if (message != null) {
				alert("[" + checkLabel(e) + "]" + message);
				if (e.focus) {
					e.focus();
				}
				return false;
			}
		}
	}
	return true;
}

/* the label of a control: the text of the table cell before the control's cell, else its name */
function checkLabel(e) {
	var cell = e.parentNode;
	while (cell && cell.tagName != "TD") {
		cell = cell.parentNode;
	}
	var label = cell && cell.previousSibling;
	while (label && label.nodeType != 1) {
		label = label.previousSibling;
	}
	var text = label ? (label.textContent || label.innerText || "").replace(/[\s:\uff1a*]+$/, "").replace(/^[\s*]+/, "") : "";
	return text != "" ? text : e.name;
}

function CheckWF() {
	return Check(true);
}
