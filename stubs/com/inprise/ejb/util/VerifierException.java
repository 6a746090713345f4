// SKELETON
package com.inprise.ejb.util;

public class VerifierException extends Exception {
}
