package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.*;

public class JbPropertySetting implements CmtPropertySetting {
}
