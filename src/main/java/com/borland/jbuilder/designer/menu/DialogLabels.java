package com.borland.jbuilder.designer.menu;

public class DialogLabels {
}
