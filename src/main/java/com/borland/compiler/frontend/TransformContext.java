package com.borland.compiler.frontend;

class TransformContext {
}
