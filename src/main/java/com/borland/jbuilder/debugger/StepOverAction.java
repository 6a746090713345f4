package com.borland.jbuilder.debugger;

class StepOverAction {}
