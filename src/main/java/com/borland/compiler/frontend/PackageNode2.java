package com.borland.compiler.frontend;

class PackageNode2 {
}
