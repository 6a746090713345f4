package com.borland.jbuilder.debugger;

class EditorAddWatchAction {}
