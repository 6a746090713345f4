package com.borland.jbuilder.cmt.editors;

public class PalettePropertiesDialog {
}
