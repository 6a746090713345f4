package com.borland.compiler.frontend;

public interface FrontEnd {
}
