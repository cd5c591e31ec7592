// Stand-in for WebFX's xTree (WebFXTree, WebFXTreeItem), which no package registry serves: the
// members that aml.module.html.tree.bean.JsTree writes. new WebFXTree(text) is the root,
// new WebFXTreeItem(text[, href]) a node, add(item) hangs a node under another, setBehavior is
// accepted, and document.write(tree) writes the tree as nested lists of links (opening in the
// page's base target); a node with children opens and closes on a click of its +/- sign.
var webFXTreeCount = 0;

function WebFXTreeItem(text, href) {
	this.id = "webfx-tree-" + (webFXTreeCount++);
	this.text = text;
	this.href = href;
	this.childNodes = [];
}

WebFXTreeItem.prototype.add = function (item) {
	this.childNodes[this.childNodes.length] = item;
	return item;
};

WebFXTreeItem.prototype.toString = function () {
	var label = this.href ? "<a href=\"" + this.href + "\">" + this.text + "</a>" : this.text;
	if (this.childNodes.length == 0) {
		return "<li class=\"webfx-tree-item\">" + label + "</li>";
	}
	var html = "<li class=\"webfx-tree-item\"><span class=\"webfx-tree-sign\" onclick=\"webFXTreeToggle('"
		+ this.id + "', this)\">-</span> " + label + "<ul id=\"" + this.id + "\" class=\"webfx-tree-children\">";
	for (var i = 0; i < this.childNodes.length; i++) {
		html += this.childNodes[i].toString();
	}
	return html + "</ul></li>";
};

function WebFXTree(text, href) {
	WebFXTreeItem.call(this, text, href);
}

WebFXTree.prototype = new WebFXTreeItem("");

WebFXTree.prototype.setBehavior = function (behavior) {
	this.behavior = behavior;
};

WebFXTree.prototype.toString = function () {
	return "<ul class=\"webfx-tree\">" + WebFXTreeItem.prototype.toString.call(this) + "</ul>";
};

function webFXTreeToggle(id, sign) {
	var list = document.getElementById(id);
	var open = list.style.display != "none";
	list.style.display = open ? "none" : "";
	sign.innerHTML = open ? "+" : "-";
}
