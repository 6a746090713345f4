// SKELETON
package com.inprise.ejb.deployment;

public class ResourceReference {
}
