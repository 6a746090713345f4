package com.borland.compiler.frontend;

class QueueEntry {
}
