/*
 * Sorting of a table view in the browser: <table onclick="sortColumn(event)">. A click on a header
 * cell of the table's thead sorts the rows of its tbody by that column, ascending, then descending
 * on the next click. The cell's type attribute (Number, String, Date, Timestamp) says how the
 * values compare; cells with name='noSort' don't sort.
 */
function sortColumn(e) {
	e = e || window.event;
	var cell = e.target || e.srcElement;
	while (cell && cell.tagName != "TD" && cell.tagName != "TH") {
		cell = cell.parentNode;
	}
	if (!cell || cell.getAttribute("name") == "noSort" || !cell.parentNode.parentNode
			|| cell.parentNode.parentNode.tagName != "THEAD") {
		return;
	}
	var table = cell.parentNode.parentNode.parentNode;
	var body = table.tBodies[0];
	if (!body) {
		return;
	}
	var index = cell.cellIndex;
	var type = cell.getAttribute("type") || "String";
	var descending = table.getAttribute("sortIndex") == String(index) && table.getAttribute("sortOrder") != "desc";
	var rows = [];
	for (var i = 0; i < body.rows.length; i++) {
		rows.push(body.rows[i]);
	}
	rows.sort(function(a, b) {
		var x = sortKey(a.cells[index], type), y = sortKey(b.cells[index], type);
		var c = x < y ? -1 : (x > y ? 1 : 0);
		return descending ? -c : c;
	});
	for (var j = 0; j < rows.length; j++) {
		body.appendChild(rows[j]);
	}
	table.setAttribute("sortIndex", String(index));
	table.setAttribute("sortOrder", descending ? "desc" : "asc");
}

/* the value of a cell to compare: a number for Number, Date and Timestamp, else the text */
function sortKey(cell, type) {
	var text = cell ? (cell.textContent || cell.innerText || "").replace(/^\s+|\s+$/g, "") : "";
	if (type == "Number") {
		var n = parseFloat(text);
		return isNaN(n) ? -Infinity : n;
	}
	if (type == "Date" || type == "Timestamp") {
		var d = text.match(/\d+/g);
		if (!d) {
			return -Infinity;
		}
		return new Date(d[0], (d[1] || 1) - 1, d[2] || 1, d[3] || 0, d[4] || 0, d[5] || 0).getTime();
	}
	return text;
}
