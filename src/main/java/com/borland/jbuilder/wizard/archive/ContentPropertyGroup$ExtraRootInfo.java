package com.borland.jbuilder.wizard.archive;
