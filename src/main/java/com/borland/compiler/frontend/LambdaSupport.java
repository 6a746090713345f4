package com.borland.compiler.frontend;

class LambdaSupport {
}
