package com.borland.compiler.frontend;

class JsrChain {
}
