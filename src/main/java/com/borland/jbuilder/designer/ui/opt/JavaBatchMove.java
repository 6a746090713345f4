package com.borland.jbuilder.designer.ui.opt;

public class JavaBatchMove {
}
