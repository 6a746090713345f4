package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.*;

public interface ResourceCallback {
}
