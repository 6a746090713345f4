package com.borland.compiler.frontend;

class Messages {
}
