package com.borland.jbuilder.debugger;

class ResetAction {}
