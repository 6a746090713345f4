package com.borland.jbuilder.node.html;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Same positions as ResTable. Entry 13 puts <{1}> before <{0}>; MessageFormat fills by number, so
 * the found and expected tags still land in the right places. The trailing comma adds no element.
 */
public class ResTable_ja extends StringArrayResourceBundle {
	public ResTable_ja() {
		// Japanese resources
		strings = new String[]{
				"Import \u30b7\u30f3\u30dc\u30eb\u306e\u30d6\u30e9\u30a6\u30ba",
				"Package \u30b7\u30f3\u30dc\u30eb\u306e\u30d6\u30e9\u30a6\u30ba",
				"\u30a8\u30e9\u30fc",
				"HTML \u30a8\u30e9\u30fc",
				"Java \u30a8\u30e9\u30fc",
				"Jsp \u5ba3\u8a00",
				"\u30b3\u30e1\u30f3\u30c8\u304c\u9589\u3058\u3089\u308c\u3066\u3044\u307e\u305b\u3093",
				"<APPLET> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"</SERVLET> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"{0} \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"<SELECT> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"<SERVLET> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"<TABLE> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"\u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059\u3002<{1}> \u304c\u5fc5\u8981\u3067\u3059\u304c\u3001<{0}> \u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f",
				"<TEXTAREA> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"root",
				"</APPLET> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"</SELECT> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"</TEXTAREA> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
				"<FORM> \u30bf\u30b0\u306e\u4e0d\u6574\u5408\u3067\u3059",
		};
	}
}
