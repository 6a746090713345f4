package com.borland.compiler.frontend;

interface Backend {
}
