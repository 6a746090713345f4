// Stands in for the maker's com.borland.dx.dataset.Designable (library not available):
// marks a class whose data sets the designer may open and show.
package com.borland.dx.dataset;

public interface Designable {
}
