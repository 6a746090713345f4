package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.*;

public class JbPropertyState implements CmtPropertyState {
}
