package com.borland.jbuilder.dmm;

public class ParameterRowDesc {
}
