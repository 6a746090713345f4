package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.*;

public class JbEventSet extends JbFeature {
}
