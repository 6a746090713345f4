package com.borland.jbuilder.jot;

public interface JotAnonymousClass extends JotInnerClass {
}
