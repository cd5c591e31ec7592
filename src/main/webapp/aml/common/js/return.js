/*
 * A picker window sets window.returnValue and closes itself; when it was opened with window.open,
 * the value goes back to the opener's onPickerReturn.
 */
(function() {
	var close = window.close;
	window.close = function() {
		if (window.opener && window.opener.onPickerReturn && window.returnValue) {
			window.opener.onPickerReturn(window.returnValue);
		}
		close.call(window);
	};
})();
