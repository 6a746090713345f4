// SKELETON
package com.inprise.ejb.util;

public class EjbJarDescriptor {
}
