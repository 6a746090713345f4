/*
 * A concrete subclass of the abstract AWT Component that adds nothing, so it can be instantiated.
 */
package com.borland.primetime.util;

import java.awt.Component;

class EmptyComponent extends Component {
}
