/*
 * Manual test of GlobalArrayProperty that sets a series of arrays, including null twice, prints
 * each stored value in encoded form, then writes all global properties to standard output.
 */
package com.borland.primetime.properties;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.util.Strings;

import javax.swing.UIManager;

/**
 *  Basic property test
 */
public class UnitTest {

	public static void main(String[] args) {
		try {
			// An empty catch ignores look-and-feel failures, because the test only prints values.
			csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
		}
		GlobalArrayProperty tst = new GlobalArrayProperty("category", "name");
		final String[] array1 = {"one", "two", "three"};
		final String[] array2 = {"this", "that", "the", "other", "thing"};
		tst.setValues(new String[] {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"});
		System.out.println(Strings.encodeArray(tst.getValues()));
		// This array is shorter than the seven entries set before it, so the output shows what the
		// property holds after shrinking.
		tst.setValues(array1);
		System.out.println(Strings.encodeArray(tst.getValues()));
		// Null is set twice in a row, so the output shows the stored value after a clear and after
		// a repeated clear.
		tst.setValues(null);
		System.out.println(Strings.encodeArray(tst.getValues()));
		tst.setValues(null);
		System.out.println(Strings.encodeArray(tst.getValues()));
		tst.setValues(array2);
		System.out.println(Strings.encodeArray(tst.getValues()));
		GlobalProperty.writeProperties(System.out);
	}
}
