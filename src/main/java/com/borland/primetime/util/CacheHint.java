package com.borland.primetime.util;

// Marker type used only as a parameter type of a package-private constructor overload.
interface CacheHint {
}
