package com.borland.jbuilder.debugger;

class AddWatchAction4 {}
