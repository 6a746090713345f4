// SKELETON
package com.borland.dbtools.dsserver;

public class Server {
}
