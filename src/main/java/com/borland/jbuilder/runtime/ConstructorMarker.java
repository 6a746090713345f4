package com.borland.jbuilder.runtime;

// Marker type that only distinguishes the package-visible constructor
// of ProcessOutputMouseListener.
//
interface ConstructorMarker {
}
