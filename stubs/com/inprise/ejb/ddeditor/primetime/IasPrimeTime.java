// Stands in for the application server's deployment descriptor editor OpenTool (not available):
// InpriseAppServer41.isSetup loads this class to learn that the server's tools are installed.
package com.inprise.ejb.ddeditor.primetime;

public class IasPrimeTime {
}
