// SKELETON
package com.inprise.ejb.xml;

public class BaseDataSource {
}
