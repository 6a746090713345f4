package com.borland.compiler.frontend;

interface Codes {
}
