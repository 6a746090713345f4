package com.borland.compiler.frontend;

class TreeAndEnv {
}
