package com.borland.jbuilder.debugger;

class RemoteProcess {}
