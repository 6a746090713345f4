package com.borland.jbuilder.cot;

public interface CotPragma extends CotDirective {
}
