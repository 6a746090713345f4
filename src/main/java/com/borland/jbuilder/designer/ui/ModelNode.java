package com.borland.jbuilder.designer.ui;

public class ModelNode {
}
