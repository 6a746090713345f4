package com.borland.jbuilder.insight.java;

public class MemberRenderer$UnitTest {
  public MemberRenderer$UnitTest() {
  }

  /**
   * Running this test only opens the member popup demo.
   */
  public static void main(String[] args) {
    MemberPopup.main(args);
  }
}
