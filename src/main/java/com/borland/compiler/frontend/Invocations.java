package com.borland.compiler.frontend;

class Invocations {
}
