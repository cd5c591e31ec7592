// The tab strip of a tabbed page (aml.module.tabbedpanel.bean.TabbedPanel, and the relation pages of
// the table pages): tabs are the cells with id "tab<i>" (class tab-button), each with a hidden input
// "hreftab<i>" holding its page; a click on a tab marks it active and opens its page in the iframe
// "tabbedpanel_iframe".
function setActiveTab(tab) {
	if (!tab) {
		return;
	}
	var cells = document.getElementsByTagName("td");
	for (var i = 0; i < cells.length; i++) {
		if (/^tab\d+$/.test(cells[i].id)) {
			cells[i].className = cells[i] == tab ? "tab-button-active" : "tab-button";
		}
	}
}

function openTab(tab) {
	setActiveTab(tab);
	var href = document.getElementById("href" + tab.id);
	if (href) {
		document.getElementById("tabbedpanel_iframe").src = href.value;
	}
}

document.onclick = function(e) {
	var el = e ? e.target : window.event.srcElement;
	while (el && !(el.tagName == "TD" && /^tab\d+$/.test(el.id))) {
		el = el.parentNode;
	}
	if (el) {
		openTab(el);
	}
};
