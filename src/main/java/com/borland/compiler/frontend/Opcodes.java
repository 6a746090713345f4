package com.borland.compiler.frontend;

interface Opcodes {
}
