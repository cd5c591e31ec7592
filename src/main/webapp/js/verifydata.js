// Checks the fields of the page's forms before they are sent; the id of a field names its kind:
// string, num, date, combobox must be filled; num(_null) must be a number and date(_null) a date
// (yyyy-mm-dd) when filled. Check() alerts the first wrong field and returns false, else true.
function Check() {
	for (var f = 0; f < document.forms.length; f++) {
		var els = document.forms[f].elements;
		for (var i = 0; i < els.length; i++) {
			var el = els[i];
			var kind = el.id || "";
			var canNull = kind.indexOf("_null") > 0;
			if (canNull) {
				kind = kind.substring(0, kind.indexOf("_null"));
			}
			if (kind != "string" && kind != "num" && kind != "date" && kind != "combobox") {
				continue;
			}
			var value = el.value == null ? "" : String(el.value).replace(/^\s+|\s+$/g, "");
			var message = null;
			if (value == "") {
				if (!canNull) {
					message = "\u4e0d\u80fd\u4e3a\u7a7a"; // must not be empty
				}
			} else if (kind == "num" && isNaN(Number(value))) {
				message = "\u5fc5\u987b\u662f\u6570\u5b57"; // must be a number
			} else if (kind == "date" && !/^\d{4}-\d{1,2}-\d{1,2}( \d{1,2}:\d{1,2}(:\d{1,2})?)?$/.test(value)) {
				message = "\u5fc5\u987b\u662f\u65e5\u671f(yyyy-mm-dd)"; // must be a date
			}
			if (message != null) {
				alert(el.name + ": " + message);
				try {
					el.focus();
				} catch (e) {
				}
				return false;
			}
		}
	}
	return true;
}
