package com.borland.jbuilder.designer.inspector;

/**
 * The inspector's menu handler slot: the Properties and Events pages are tabs of the
 * InspectorView, so nothing further is kept here.
 */
class PageTabs {
}
