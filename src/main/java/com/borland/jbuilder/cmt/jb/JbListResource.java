package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.*;

public class JbListResource extends JbResource {
}
