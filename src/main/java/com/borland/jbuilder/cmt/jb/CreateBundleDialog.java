package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.*;

public class CreateBundleDialog extends javax.swing.JDialog {
}
