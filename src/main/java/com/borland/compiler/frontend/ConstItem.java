package com.borland.compiler.frontend;

class ConstItem extends CodeItem {
}
