package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;

/**
 * The OpenTool that the start tests name in place of JBuilderCore: it registers the commands
 * that JBuilderCore.initOpenTool registers once its licence check has passed.
 */
public class BehindLicenceCheck {
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PrimeTime.registerCommand("option", new SetPropertyCommand());
    PrimeTime.registerCommand("license", new ShowInfoCommand());
    PrimeTime.registerCommand("flicker", new DisableDoubleBufferingCommand());
    PrimeTime.registerCommand("info", new SystemPropertiesCommand());
    PrimeTime.registerCommand("nosplash", new DisableSplashCommand());
  }

  public static void main(String[] args) {
    PrimeTime.start("Test", args);
  }
}
