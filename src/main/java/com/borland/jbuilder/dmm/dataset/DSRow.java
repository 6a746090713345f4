package com.borland.jbuilder.dmm.dataset;

public class DSRow {
}
