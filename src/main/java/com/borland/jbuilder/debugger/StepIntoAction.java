package com.borland.jbuilder.debugger;

class StepIntoAction {}
