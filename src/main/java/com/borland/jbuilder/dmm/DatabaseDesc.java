package com.borland.jbuilder.dmm;

public class DatabaseDesc {
}
