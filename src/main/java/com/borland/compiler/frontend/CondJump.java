package com.borland.compiler.frontend;

class CondJump extends CodeItem {
}
