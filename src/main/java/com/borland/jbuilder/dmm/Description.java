package com.borland.jbuilder.dmm;

public class Description {
}
