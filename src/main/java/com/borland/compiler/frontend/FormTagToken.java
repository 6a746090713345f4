package com.borland.compiler.frontend;

class FormTagToken extends Emitter {
}
