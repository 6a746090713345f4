package com.borland.compiler.frontend;

class SyntheticNames {
}
