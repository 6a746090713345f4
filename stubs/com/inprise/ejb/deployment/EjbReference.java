// SKELETON
package com.inprise.ejb.deployment;

public class EjbReference {
}
