/*
 * The tabs of a relation page: cells of class tab-button, each with a hidden input href<id> that
 * holds the page it shows in the frame tabbedpanel_iframe.
 */
function setActiveTab(tab) {
	var cells = document.getElementsByTagName("td");
	for (var i = 0; i < cells.length; i++) {
		if (cells[i].className == "tab-button" || cells[i].className == "tab-button-active") {
			cells[i].className = (cells[i] == tab) ? "tab-button-active" : "tab-button";
			cells[i].onclick = function() {
				setActiveTab(this);
				document.getElementById("tabbedpanel_iframe").src = document.getElementById("href" + this.id).value;
			};
		}
	}
}
