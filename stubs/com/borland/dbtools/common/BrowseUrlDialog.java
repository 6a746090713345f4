// SKELETON
package com.borland.dbtools.common;

public class BrowseUrlDialog extends DefaultDialog {
}
