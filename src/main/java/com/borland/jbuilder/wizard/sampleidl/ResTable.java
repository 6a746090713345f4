/*
 * English strings for the sample IDL wizard, read by array index as the numbered comments show.
 * Indices 05, 11 and 15 hold single letters that the wizard code reads with charAt(0) as
 * mnemonics, and 17 is the base of generated file names.
 */
package com.borland.jbuilder.wizard.sampleidl;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
   public ResTable()
   {
        strings = new String[]{
            /* 00 */ "Creates a new sample IDL", 
/* 01 */ "Enter sample IDL filename", 
/* 02 */ "Enterprise", 
/* 03 */ "Error", 
/* 04 */ "File name:", 
/* 05 */ "F", 
/* 06 */ "Invalid file name: ", 
/* 07 */ "Invalid package name: ", 
/* 08 */ "No file name provided.", 
/* 09 */ "Overwrite existing file?", 
/* 10 */ "Package:", 
/* 11 */ "P", 
/* 12 */ "Sample IDL", 
/* 13 */ "Fill in the following fields to quickly define and create a new sample IDL file. ", 
/* 14 */ "The IDL file will consist of a module and an interface containing a single method that you can customize.", 
/* 15 */ "D", 
/* 16 */ "Sample IDL Wizard", 
/* 17 */ "sample" 
   };
   }

} // end ResTable
